/*
 * Shows one bank card's details and, for cards that are not member cards, offers to delete it.
 * initData reads a BankCardItem from the Bundle under "bankCard_info" and finishes at once if it
 * is absent. Otherwise it fills the logo, background, watermark, name, type and limit texts from
 * the card. The toolbar's more icon opens a one-item list dialog and then a confirm dialog, whose
 * confirmation asks CardVerifyPresenter to delete the card. The result comes back through
 * onDeleteSuccess, which posts a BankCardDeleteEvent and closes the screen, or through onError.
 */
package com.garneren.business.ewallet.bankcard.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.common.event.BankCardDeleteEvent;
import com.garneren.business.ewallet.common.event.EventManager;
import com.garneren.business.ewallet.common.util.WalletStringUtils;
import com.garneren.business.ewallet.module.card.model.BankCardItem;
import com.garneren.business.ewallet.card.presenter.CardVerifyPresenter;
import com.garneren.business.ewallet.module.bankcard.view.CardVerifyView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.ui.confirm.ConfirmDialog;
import com.garneren.business.ewallet.ui.dialog.DialogCancelListener;
import com.garneren.business.ewallet.ui.dialog.OnItemClickListener;
import com.garneren.business.ewallet.ui.dialog.list.ListDialog;
import com.garneren.lib.image.ImageLoadUtils;
import com.garneren.lib.widget.toast.util.ToastHelper;

import java.util.ArrayList;

public class BankCardDetailActivity extends BaseMvpActivity implements CardVerifyView {
    private View topLayout;
    private ImageView logoIv;
    private TextView bankNameTv;
    private TextView typeNameTv;
    private TextView bankNoTv;
    private TextView userNameTv;
    private TextView singleLimitTv;
    private TextView dayLimitTv;
    private ImageView waterMarkIv;
    private ImageView bgIv;

    /**
     * Set in initData and non-null from then on, because a null card finishes the screen first.
     * The delete confirmation reads its card key.
     */
    BankCardItem bankCard;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    public FragmentActivity getActivity() {
        return super.getHostActivity();
    }

    /**
     * The delete confirmation casts presenter to CardVerifyPresenter, so an override must return
     * that type.
     */
    protected CardVerifyPresenter newPresenter() {
        return new CardVerifyPresenter();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return "银行卡详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_bankcard_detail;
    }

    @Override
    protected void initView() {
        topLayout = findViewById(R.id.ewallet_bank_detail_top_layout);
        logoIv = findViewById(R.id.ewallet_bank_detail_logo);
        bankNameTv = findViewById(R.id.ewallet_bank_name);
        typeNameTv = findViewById(R.id.ewallet_bank_type_name);
        bankNoTv = findViewById(R.id.ewallet_bank_no);
        userNameTv = findViewById(R.id.ewallet_bank_user_name);

        singleLimitTv = findViewById(R.id.ewallet_single_limit_money);
        dayLimitTv = findViewById(R.id.ewallet_day_limit_money);

        waterMarkIv = findViewById(R.id.ewallet_water_mark);
        bgIv = findViewById(R.id.ewallet_bank_detail_bg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bankCard = (BankCardItem) savedInstanceState.getSerializable("bankCard_info");
        // Returning right after finish keeps the rest of initData from dereferencing a null card.
        if (bankCard == null) {
            finish();
            return;
        }
        // Member cards get no more icon, so the delete menu can't be reached for them.
        if (!bankCard.isMemberCard()) {
            toolbar.setRightIcon(R.drawable.ewallet_ic_toolbar_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }

        ImageLoadUtils.load(this, logoIv, bankCard.getBankLogo(), R.drawable.ewallet_ic_no_bank_card, R.drawable.ewallet_ic_no_bank_card);
        bankNameTv.setText(bankCard.getBankName());
        bankNoTv.setText(bankCard.getBankAcctNo());
        // For a member card, the cached user name is shown when the account name is empty, and the
        // masked account name otherwise. Other cards show the account name as given.
        String userName = bankCard.isMemberCard() ? (WalletStringUtils.isEmpty(bankCard.getBankAcctName()) ? AccountCache.getInstance().getUserName() : WalletStringUtils.maskName(bankCard.getBankAcctName())) : bankCard.getBankAcctName();
        userNameTv.setText(userName);
        ImageLoadUtils.load(this, bgIv, bankCard.getBackground(), R.drawable.ewallet_bg_no_bank_card, R.drawable.ewallet_bg_no_bank_card);

        ImageLoadUtils.load(this, waterMarkIv, bankCard.getWatermark(), R.drawable.ewallet_ic_bank_card_bg_logo, R.drawable.ewallet_ic_bank_card_bg_logo);
        typeNameTv.setText(bankCard.getCardTypeLabel());
        singleLimitTv.setText(bankCard.getPayLimitPerOrderText());
        dayLimitTv.setText(bankCard.getPayLimitPerDayText());
        // An empty watermark hides its view. Otherwise the view is made visible and the watermark
        // is loaded again with the same placeholder images.
        if (WalletStringUtils.isEmpty(bankCard.getWatermark())) {
            waterMarkIv.setVisibility(View.GONE);
        } else {
            waterMarkIv.setVisibility(View.VISIBLE);
            ImageLoadUtils.load(this, waterMarkIv, bankCard.getWatermark(), R.drawable.ewallet_ic_bank_card_bg_logo, R.drawable.ewallet_ic_bank_card_bg_logo);
        }

    }

    void showMoreMenu() {
        ListDialog.Builder builder = new ListDialog.Builder();

        // The list holds a single entry: the delete label, coloured with the error highlight
        // colour across its full length.
        ArrayList<CharSequence> items = new ArrayList<>();
        String text = getResources().getString(R.string.ewallet_delete_bankcard);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ewallet_error_highlight_text)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(sp);

        builder.setItems(items)
                .setCancelText(getString(R.string.ewallet_cancel))
                .setOnItemClickListener(new OnItemClickListener<ListDialog>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onItemClick(ListDialog dialog, int position) {
                        // position is not checked because the only item is delete. The list dialog
                        // closes before the confirm dialog opens.
                        dialog.dismiss();
                        new ConfirmDialog(getHostActivity())
                                .setMessage(getString(R.string.ewallet_is_really_delete_bankcard))
                                .setCancelButton(getString(R.string.ewallet_cancel), "#22C8D8")
                                .setConfirmButton(getString(R.string.ewallet_delete_sure))
                                .setListener(new ConfirmDialog.OnConfirmListener() {
                                    // Deletion is requested through deleteCard with the card id
                                    // and user id. The outcome comes back through onDeleteSuccess
                                    // or onError.
                                    @Override
                                    public void onConfirm() {
                                        ((CardVerifyPresenter) presenter).deleteCard(bankCard.getCardKey(), AccountCache.getInstance().getUserId());
                                    }
                                }).show();
                    }
                })
                .setCancelListener(new DialogCancelListener() {
                    // Cancelling just dismisses the list dialog; no request is sent.
                    @Override
                    public void onCancel(DialogFragment dialogFragment) {
                        ((ListDialog) dialogFragment).dismiss();
                    }
                })
                .build().show(getSupportFragmentManager(), "deleteDialogTag");

    }

    @Override
    public void onDeleteSuccess() {
        // Listeners of BankCardDeleteEvent are notified before this screen finishes.
        EventManager.getDefault().post(new BankCardDeleteEvent());
        finish();
        ToastHelper.showWithIcon(R.drawable.ewallet_toast_success, "删卡成功");
    }
    @Override
    public void onError(String errorCode, String errorMsg) {
        // A failed delete shows its message as a toast and leaves the screen open.
        ToastHelper.show(errorMsg);
    }
}
