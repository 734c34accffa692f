/*
 * Withdraw page: it shows the card money goes to and the withdrawable balance, takes an amount,
 * and runs a preview, a password dialog and the final request through WithdrawPresenter. On start
 * it takes an optional balance from the bundle, then loads cards and a fresh balance together
 * behind a StatusView that offers retry on failure. Committing a valid amount within the balance
 * starts a preview. Its fee and arrival amount fill a PayPasswordDialog, and the entered password
 * triggers the withdrawal. Cards bound elsewhere come back through a BankCardsEvent and replace
 * the list.
 */
package com.garneren.business.ewallet.cashflow.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseActivity;
import com.garneren.business.ewallet.base.BaseMvpActivity;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawPreviewResp;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawResult;
import com.garneren.business.ewallet.cashflow.presenter.PayPasswordDialog;
import com.garneren.business.ewallet.cashflow.presenter.WithdrawPresenter;
import com.garneren.business.ewallet.business.cashflow.view.WithdrawView;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.module.EwalletNavigator.BankCardNavigator;
import com.garneren.business.ewallet.module.EwalletNavigator.CertificationNavigator;
import com.garneren.business.ewallet.business.util.ErrorHandler;
import com.garneren.business.ewallet.business.util.MoneyParser;
import com.garneren.business.ewallet.common.event.BankCardsEvent;
import com.garneren.business.ewallet.common.event.Event;
import com.garneren.business.ewallet.common.event.EventDispatcher;
import com.garneren.business.ewallet.common.event.LogoutEvent;
import com.garneren.business.ewallet.common.input.AmountInputWatcher;
import com.garneren.business.ewallet.common.util.KeyboardUtil;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.common.widget.StatusView;
import com.garneren.business.ewallet.common.widget.TryListener;
import com.garneren.lib.image.ImageLoader;
import com.garneren.lib.paypassword.PayPasswordView;
import com.garneren.lib.widget.toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity extends BaseMvpActivity implements View.OnClickListener, WithdrawView {

    private ImageView bankIcon;
    private TextView bankNameView;
    private EditText amountInput;
    private TextView balanceRemindView;
    private TextView allButton;
    private View commitButton;

    /**
     * Withdrawable balance in yuan, compared against typed amounts and shown in the balance line;
     * it stays 0 until a balance arrives from the bundle or the server.
     */
    private double availableBalance = 0;
    AmountInputWatcher inputWatcher;
    View balanceLayout;
    View arrowView;
    TextView tipView;
    StatusView statusView;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected WithdrawPresenter newPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initData(Bundle bundle) {
        // The bundle balance only pre-fills the text; onBalanceLoaded overwrites it once the
        // zipped request succeeds. This method dereferences views, so initView must have run
        // already.
        balance = (BalanceResponse) bundle.getSerializable("balance");
        // When this flag is true, a successful withdrawal posts a LogoutEvent before leaving the
        // page.
        notifyOnSuccess = bundle.getBoolean("flag_tag", false);
        if (balance != null) {
            availableBalance = balance.getWithdrawAmtYuan();
            refreshBalanceText();
        } else {
            // Without a balance there is nothing to fill in, so the all-amount button stays
            // hidden.
            allButton.setVisibility(View.GONE);
        }
        loadBankCards();
    }

    void loadBankCards() {
        // The loading state is left only through onBankCardsLoaded, which shows content, or
        // onBankCardsFailed, which shows the retry state.
        statusView.showLoading();
        ((WithdrawPresenter) presenter).loadBankCardsAndBalance(AccountCache.getInstance().getUserId());
    }

    void setCommitEnabled(boolean enabled) {
        commitButton.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_withdraw_activity;
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        arrowView = findViewById(R.id.ewallet_withdraw_arrow);
        findViewById(R.id.ewallet_withdraw_title_root).setOnClickListener(this);
        statusView.setContentView(findViewById(R.id.ewallet_withdraw_root));
        tipView = findViewById(R.id.ewallet_withdraw_tip);
        balanceLayout = findViewById(R.id.ewallet_withdraw_balance_ll);
        bankIcon = findViewById(R.id.ewallet_withdraw_bank_iv);
        bankNameView = findViewById(R.id.ewallet_withdraw_bank_tv);
        amountInput = findViewById(R.id.ewallet_withdraw_num_et);
        balanceRemindView = findViewById(R.id.ewallet_withdraw_balance_remind_tv);
        allButton = findViewById(R.id.ewallet_withdraw_balance_all_tv);
        commitButton = findViewById(R.id.ewallet_withdraw_commit_btn);
        // Hidden until refreshBalanceText finds a nonzero balance.
        allButton.setVisibility(View.GONE);
        inputWatcher = new AmountInputWatcher();
        inputWatcher.bind(amountInput, new AmountInputWatcher.AmountInputListener() {
            @Override
            public void onInvalidInput() {
                setCommitEnabled(false);
                refreshBalanceText();
            }

            @Override
            public void onValidInput() {
                setCommitEnabled(true);
                refreshBalanceText();
            }

            @Override
            public void onAmountChanged(double amount) {
                // An amount above the balance replaces the balance line with a warning and
                // disables commit; with 100.0 available, typing 100.01 disables it while 100 keeps
                // it enabled.
                if (amount > availableBalance) {
                    balanceRemindView.setText(Html.fromHtml("<font color='#FF4D4F'>该金额已超过可提现余额</font>"));
                    allButton.setVisibility(View.GONE);
                    setCommitEnabled(false);
                } else {
                    // The button is hidden here, but refreshBalanceText, called next, shows it
                    // again whenever the balance is nonzero.
                    allButton.setVisibility(View.GONE);
                    setCommitEnabled(true);
                    refreshBalanceText();
                }
            }
        });
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf gives "50.0" for 50, which is padded below to "50.00"; a value
                // such as 12.5 keeps its single decimal.
                String s = String.valueOf(availableBalance);
                // show whole amounts with two decimals
                if (s.endsWith(".0")) {
                    s = s + "0";
                }
                amountInput.setText(s);
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card check comes first, so without a bound card even a valid amount only
                // shows a toast.
                if (!hasBankCard()) {
                    ToastUtils.toastMsg("请绑定提现银行卡");
                    return;
                }
                String s = amountInput.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                double money = MoneyParser.parse(s);
                if (money == 0) {
                    ToastUtils.toastRes(R.string.ewallet_toast_input_money_zero);
                    return;
                }
                // The amount goes to the presenter in cents through Math.round, since money *
                // 100.0 can land just below the true value, as 0.29 * 100.0 gives
                // 28.999999999999996, which rounds to 29.
                KeyboardUtil.hideKeyboard(amountInput, getHostActivity());
                ((WithdrawPresenter) presenter).previewWithdraw(AccountCache.getInstance().getUserId(), Math.round(money * 100.0));
            }
        });

        setCommitEnabled(false);

        // Retry reruns the combined card and balance load.
        statusView.setTryListener(new TryListener() {
            @Override
            public void onTry() {
                loadBankCards();
            }
        });
    }

    @Override
    protected BaseActivity.ActivityEventListener createEventListener() {
        return new BaseActivity.ActivityEventListener() {
            @Override
            public void onEvent(Event event) {
                if (event instanceof BankCardsEvent) {
                    BankCardsEvent cardsEvent = (BankCardsEvent) event;
                    // Null or empty lists are ignored, so a card-less event leaves the current
                    // cards and selection untouched.
                    if (cardsEvent.list != null && cardsEvent.list.size() > 0) {
                        List<MemberBankCard> cards = new ArrayList<MemberBankCard>();
                        for (BankCardInfo bankCardInfo : cardsEvent.list) {
                            // Cards from the event are converted to the same MemberBankCard type
                            // the server load yields, so refreshBankCard treats both alike.
                            cards.add(bankCardInfo.toMemberCard());
                        }
                        bankCards = cards;
                        if (bankCards.size() > 0) {
                            // As in onBankCardsLoaded, the first card becomes the withdrawal
                            // target.
                            selectedCard = bankCards.get(0);
                        } else {
                            selectedCard = null;
                        }
                        refreshBankCard();
                    }
                }
            }
        };
    }

    /**
     * Takes the requested amount, arrival amount and fee as the long values from the preview and
     * formats each with two decimals for display. The dialog's password triggers confirmWithdraw,
     * which sends arrival and keeps amount for the result.
     */
    void showConfirmDialog(long amount, final long arrival, long fee) {
        String amountText = "¥" + StringUtils.formatAmount(amount, 2);
        String arrivalText = "¥" + StringUtils.formatAmount(arrival, 2);
        String feeText = "¥" + StringUtils.formatAmount(fee, 2);
        PayPasswordDialog dialog =
                new PayPasswordDialog(this).setAmount(amountText).setArrivalText("实际到账：" + arrivalText + " (扣除服务费" + feeText + "）").setActionText("提现");
        // Each completed entry calls confirmWithdraw with the cached user id.
        dialog.setPasswordListener(new PayPasswordView.OnPasswordInputListener() {
            @Override
            public void onPasswordInput(String password) {
                ((WithdrawPresenter) presenter).confirmWithdraw(AccountCache.getInstance().getUserId(), arrival, password, amount);
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the balance line from a prefix string and the balance formatted by a resource
     * pattern, which also replaces any over-balance warning. The line is visible either way; the
     * all-amount button shows only for a nonzero balance.
     */
    private void refreshBalanceText() {
        balanceRemindView.setText(getString(R.string.ewallet_withdraw_money_num_pre) +
                String.format(getResources().getString(R.string.ewallet_money_num), availableBalance));
        if (availableBalance == 0) {
            balanceRemindView.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.GONE);
        } else {
            balanceRemindView.setVisibility(View.VISIBLE);
            allButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected CharSequence getPageTitle() {
        return "提现";
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    BalanceResponse balance;
    List<MemberBankCard> bankCards;
    MemberBankCard selectedCard;
    private boolean notifyOnSuccess = false;

    @Override
    public void onPreviewLoaded(long amount, WithdrawPreviewResp resp) {
        // The preview supplies the fee and arrival amount; the requested amount comes back from
        // the presenter as it was passed in.
        showConfirmDialog(amount, resp.arrivalAmount, resp.fee);
    }

    @Override
    public void onPreviewFailed(String errorCode, String errorMsg) {
        ToastUtils.toastMsg(errorMsg);
    }

    @Override
    public void onBankCardsLoaded(List<MemberBankCard> bankCards) {
        // Cards arriving mean the zipped request succeeded, so the content replaces the loading
        // view; an empty list leaves no selection, and refreshBankCard shows the add-card prompt.
        statusView.showContent();
        this.bankCards = bankCards;
        if (bankCards.size() > 0) {
            selectedCard = bankCards.get(0);
        } else {
            selectedCard = null;
        }
        refreshBankCard();
    }

    @Override
    public void onBankCardsFailed(String errorCode, String errorMsg) {
        // Shows the error state, whose retry calls loadBankCards again; the error code and message
        // are not shown.
        statusView.showError();
    }

    @Override
    public void onWithdrawSuccess(WithdrawResult result, long amount) {
        if (notifyOnSuccess) {
            EventDispatcher.getDefault().post(new LogoutEvent());
        }
        // The page finishes before the result page is opened, so it is not kept beneath the result
        // page.
        finish();
        CertificationNavigator.showWithdrawResult(this, result);
    }

    @Override
    public void onWithdrawFailed(String errorCode, String errorMsg) {
        // ErrorHandler gets the first chance at the error; the message is toasted only when it
        // reports that it did not handle the code.
        if (!ErrorHandler.handle(this, errorCode, errorMsg)) {
            ToastUtils.toastMsg(errorMsg);
        }
    }

    @Override
    public void onBalanceLoaded(BalanceResponse object) {
        balance = object;
        // The server balance replaces the bundle one, and the keyboard opens on the amount field
        // once the balance is shown.
        availableBalance = balance.getWithdrawAmtYuan();
        refreshBalanceText();
        KeyboardUtil.showKeyboard(this, amountInput);
    }

    /**
     * With a card it loads the logo, falling back to the no-card image, shows the card name and
     * hides the arrow; without one it shows the add-card prompt and the arrow.
     */
    void refreshBankCard() {
        if (selectedCard != null) {
            ImageLoader.loadImage(this, bankIcon, selectedCard.bankLogo, R.drawable.ewallet_ic_no_bank_card,
                    R.drawable.ewallet_ic_no_bank_card);
            tipView.setText("提现至");
            bankNameView.setText(selectedCard.getDisplayName());
            arrowView.setVisibility(View.GONE);
        } else {
            bankIcon.setImageResource(R.drawable.ewallet_add_icon);
            tipView.setText("请添加银行卡完成提现");
            bankNameView.setText("添加银行卡");
            arrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered only on the title row in initView; the other buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {
        // the card row only leads to binding a card while none is bound
        if (bankCards != null && bankCards.size() > 0) {
            return;
        }
        BankCardNavigator.addBankCard(this);
    }

    private boolean hasBankCard() {
        // The same test the card row click uses; true only once the card list is loaded and
        // non-empty.
        return bankCards != null && bankCards.size() > 0;
    }

    public FragmentActivity getActivity() {
        return super.getHostActivity();
    }
}
