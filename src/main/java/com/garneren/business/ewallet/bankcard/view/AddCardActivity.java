/*
 * Lets the user bind a bank card by typing a card number and a phone number on custom keyboards,
 * then submits both through AddCardPresenter. Each text change strips spaces into the cardNo or
 * phone field, resets any error colouring and recomputes whether the next button is enabled. A
 * click on the next button validates both values again and submits only when both pass. On success
 * the loading state is dismissed and the card verify page opens with the same card and phone. A
 * FinishEvent or CloseEvent delivered to the event listener ends the screen.
 */
package com.garneren.business.ewallet.bankcard.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.base.listener.ActivityEventListener;
import com.garneren.business.ewallet.common.event.CloseEvent;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.FinishEvent;
import com.garneren.business.ewallet.common.filter.CardNumberFilter;
import com.garneren.business.ewallet.common.filter.PhoneNumberFilter;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.common.util.WalletStringUtils;
import com.garneren.business.ewallet.common.widget.InputEditText;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.bankcard.presenter.AddCardPresenter;
import com.garneren.business.ewallet.module.bankcard.view.CardBindView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.keyboard.CustomKeyboardView;
import com.garneren.lib.widget.toast.util.ToastHelper;

public class AddCardActivity extends BaseMvpActivity implements View.OnClickListener, CardBindView {
    protected EwalletToolbar toolbar;
    protected Button nextBtn;
    protected TextView tvInfoName;
    protected InputEditText etCard;
    protected InputEditText etPhone;
    protected ImageView delCardIv;
    protected ImageView delPhoneIv;
    protected RelativeLayout tipLayout;
    protected RelativeLayout inputCardLayout;
    protected RelativeLayout inputPhoneLayout;
    protected LinearLayout llLayout;
    protected TextView tipTv;
    protected TextView supportCardTv;
    protected View checkLayout;
    /**
     * Read from the Bundle in initData and only written to the log.
     */
    protected boolean openSecondCard;

    /**
     * Card number with its spaces removed, rewritten on every change of the card field. The empty
     * default keeps updateNextButton from seeing null before the first edit.
     */
    protected String cardNo = "";
    /**
     * Phone number with its spaces removed, rewritten on every change of the phone field and sent
     * with the card number.
     */
    protected String phone = "";
    /**
     * Account holder name shown, coloured and enlarged, between the prefix and suffix strings in
     * tvInfoName.
     */
    protected String name = "";
    /**
     * Read from the Bundle in initData and written to the log only in masked form.
     */
    protected String validateCode = "";

    @Override
    protected Presenter createPresenter() {
        // newPresenter is protected, so a subclass can supply its own presenter. onClick casts
        // presenter to AddCardPresenter, so whatever is returned must be that type.
        return newPresenter();
    }

    public FragmentActivity getActivity() {
        return super.getHostActivity();
    }

    @Override
    protected ActivityEventListener createEventListener() {
        return new ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                // Both event types end this screen in the same way; any other event is ignored.
                if (event instanceof FinishEvent) {
                    finish();
                } else if (event instanceof CloseEvent) {
                    finish();
                }
            }
        };
    }

    protected AddCardPresenter newPresenter() {
        return new AddCardPresenter();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_account_add_card;
    }

    @Override
    protected void initView() {

        toolbar = findViewById(R.id.ewallet_activity_toolbar);
        setupToolbar();
        checkLayout = findViewById(R.id.ewallet_addcard_check_rl);

        tvInfoName = findViewById(R.id.ewallet_addcard_info_name);
        etCard = findViewById(R.id.ewallet_addcard_et_card);
        delCardIv = findViewById(R.id.ewallet_addcard_et_del_card);
        nextBtn = findViewById(R.id.ewallet_addcard_next);
        CustomKeyboardView kvCard = findViewById(R.id.ewallet_addcard_kv_card);
        CustomKeyboardView kvPhone = findViewById(R.id.ewallet_addcard_kv_phone);
        tipLayout = findViewById(R.id.ewallet_addcard_tip_rl);
        inputCardLayout = findViewById(R.id.ewallet_addcard_input_card_rl);
        etPhone = findViewById(R.id.ewallet_addcard_et_phone);
        delPhoneIv = findViewById(R.id.ewallet_addcard_et_del_phone);
        inputPhoneLayout = findViewById(R.id.ewallet_addcard_input_phone_rl);
        llLayout = findViewById(R.id.ewallet_addcard_ll);
        tipTv = findViewById(R.id.ewallet_addcard_tip);
        supportCardTv = findViewById(R.id.ewallet_addcard_tv_support_card);

        nextBtn.setOnClickListener(this);
        delCardIv.setOnClickListener(this);
        delPhoneIv.setOnClickListener(this);
        supportCardTv.setOnClickListener(this);

        // Each CustomKeyboardView is bound to its own field, so card digits and phone digits come
        // from separate keyboards.
        kvPhone.bindEditText(this, etPhone);
        kvCard.bindEditText(this, etCard);

        // The clear icon shows only while the card keyboard has focus and the field holds text.
        // Losing focus always hides it.
        kvCard.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etCard.getText().length() > 0) {
                        delCardIv.setVisibility(View.VISIBLE);
                    } else {
                        delCardIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    delCardIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The group sizes 4+4+4+4+3 add up to 19 digits. onCardChanged strips the spaces between
        // groups before storing the number.
        etCard.setFilters(new InputFilter[]{new CardNumberFilter()});
        etCard.setGroupSizes(4, 4, 4, 4, 3);
        etCard.setTextChangeListener(new InputEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                onCardChanged(text);
            }
        });

        // Same rule as for the card field: the phone clear icon is visible only with focus and
        // non-empty text.
        kvPhone.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etPhone.getText().length() > 0) {
                        delPhoneIv.setVisibility(View.VISIBLE);
                    } else {
                        delPhoneIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    delPhoneIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPhone.setFilters(new InputFilter[]{new PhoneNumberFilter()});
        // updateNextButton needs the stripped phone to be exactly 11 characters before it enables
        // the button.
        etPhone.setMaxLength(12);
        etPhone.setTextChangeListener(new InputEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                onPhoneChanged(text);
            }
        });
    }

    protected void setupToolbar() {
        toolbar.setTitle(getString(R.string.ewallet_add_bankcard));
        // The back button is hidden here; if it is shown, a click on it finishes the activity.
        toolbar.setBackVisible(false);
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A missing or null name falls back to the user name cached in AccountCache.
        validateCode = savedInstanceState.getString("validateCode");
        name = savedInstanceState.getString("name", AccountCache.getInstance().getUserName());
        openSecondCard = savedInstanceState.getBoolean("key_open_second_card_flag");

        // the validate code itself is kept out of the log
        LogUtil.info(getSimpleName() + " name: " + name + " , validateCode: "
                + (TextUtils.isEmpty(validateCode) ? "" : "******") +
                " , isOpenSecondClassCard: " + openSecondCard);

        // The name span runs from prefix.length() to sp.length() - suffix.length(). For example, a
        // 3-char prefix, 2-char name and 4-char suffix give 9 chars and a span over [3,5). With no
        // name the span is empty and only prefix and suffix appear.
        String prefix = getString(R.string.ewallet_add_prefix);
        String suffix = getString(R.string.ewallet_bankcard_suffix);
        StringBuilder nameSb = new StringBuilder();
        nameSb.append(prefix);
        if (!TextUtils.isEmpty(name)) {
            nameSb.append(name);
        }
        nameSb.append(suffix);

        String nameText = nameSb.toString();
        SpannableString sp = new SpannableString(nameText);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ewallet_third_text)), prefix.length(), sp.length() - suffix
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With dip set to true, the name is drawn at 17dp.
        sp.setSpan(new AbsoluteSizeSpan(17, true), prefix.length(), sp.length() - suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfoName.setText(sp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ewallet_addcard_next) {
            // Both checks run before any highlighting, so a bad card and a bad phone are marked
            // together. The request goes out only when both pass, with the user id from
            // AccountCache.
            boolean isPhoneValid = WalletStringUtils.isPhoneValid(phone);
            boolean isCardValid = WalletStringUtils.isCardValid(cardNo);
            if (!isCardValid) {
                highlightCardError();
            }
            if (!isPhoneValid) {
                highlightPhoneError();
            }

            if (isCardValid && isPhoneValid) {
                ((AddCardPresenter) presenter).submitCard(AccountCache.getInstance().getUserId(), cardNo, phone);
            }
        } else if (v.getId() == R.id.ewallet_addcard_et_del_card) {
            etCard.setText("");
            // Emptying the field also hides its clear icon right away.
            delCardIv.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ewallet_addcard_et_del_phone) {
            etPhone.setText("");
            delPhoneIv.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.ewallet_addcard_tv_support_card) {
            openSupportCardPage();
        }
    }

    /**
     * The error colour on the field and the tip text lasts until the next card edit, when
     * onCardChanged restores the normal colours.
     */
    void highlightCardError() {
        etCard.setTextColor(getResources().getColor(R.color.ewallet_error_highlight_text));
        tipTv.setTextColor(getResources().getColor(R.color.ewallet_error_highlight_text));
    }

    /**
     * Only the phone field turns red; the next phone edit resets it in onPhoneChanged.
     */
    void highlightPhoneError() {
        etPhone.setTextColor(getResources().getColor(R.color.ewallet_error_highlight_text));
    }

    void openSupportCardPage() {
        // Opens the supported-bank list from EwalletConfig.BANK_LIST_URL in a web page with an
        // empty title.
        EwalletNavigator.openWebPage(this, "", EwalletConfig.BANK_LIST_URL);
    }

    void onCardChanged(String fullText) {
        // Spaces from the grouping are removed, so "1234 5678 9012 3456" becomes the 16-character
        // "1234567890123456", which is long enough for the next button.
        cardNo = fullText.replace(" ", "");
        etCard.setTextColor(getResources().getColor(R.color.ewallet_color_333333));
        tipTv.setTextColor(getResources().getColor(R.color.ewallet_color_999999));
        // This check uses the text length, not focus, so typing always shows the clear icon.
        if (fullText.length() > 0) {
            delCardIv.setVisibility(View.VISIBLE);
        } else {
            delCardIv.setVisibility(View.INVISIBLE);
        }
        updateNextButton();
    }

    void onPhoneChanged(String fullText) {
        // For example, "123 4567 8901" becomes "12345678901": 11 characters, the exact length
        // updateNextButton requires.
        phone = fullText.replace(" ", "");
        etPhone.setTextColor(getResources().getColor(R.color.ewallet_color_333333));
        if (fullText.length() > 0) {
            delPhoneIv.setVisibility(View.VISIBLE);
        } else {
            delPhoneIv.setVisibility(View.INVISIBLE);
        }
        updateNextButton();
    }

    /**
     * Only a length gate: a card of 16 or more characters and a phone of exactly 11. A 15-digit
     * card keeps the button disabled even with a valid phone. Full validity is checked again on
     * click.
     */
    void updateNextButton() {
        if (!WalletStringUtils.isEmpty(cardNo) && cardNo.length() >= 16 &&
                !WalletStringUtils.isEmpty(phone) && phone.length() == 11) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    /** The card is bound: its SMS verify step follows. */
    @Override
    public void showSuccess(String message) {
        // The loading state shown by submitCard is dismissed before leaving for the verify step.
        dismissLoading();
        openVerifyPage();
    }

    @Override
    public void openVerifyPage() {
        // Passes the stripped values currently held in cardNo and phone.
        EwalletNavigator.BankCardNavigator.openCardVerify(this, cardNo, phone, false);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Only the message is shown; the error code is not used.
        ToastHelper.show(errorMsg);
    }
}
