/*
 * Hosts the cashier steps as fragments in a FrameLayout built in code. onCreate reads the order
 * from the intent extras, adds PayMainFragment as the base page and starts the pay-context
 * request. goToStep swaps later steps in, each on the back stack under its step number, and goBack
 * pops them either one at a time or all the way back to the base page. Step views share the order
 * through stepArguments, and they read the pay type, card and token set through this activity's
 * setters and getters. The loading dialog, the bank-app pay helper and the pending requests live
 * with the activity, and onDestroy clears the requests.
 */
package com.garneren.business.ewallet.pay.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.model.PayContext;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.pay.main.ui.BaseEwalletView;
import com.garneren.business.ewallet.pay.main.ui.PayMainFragment;
import com.garneren.business.ewallet.pay.main.ui.PayingView;
import com.garneren.business.ewallet.pay.main.ui.PwdSendVerifyCodeView;
import com.garneren.business.ewallet.pay.main.ui.SendVerifyCodeView;
import com.garneren.business.ewallet.pay.main.ui.SignSendVerifyCodeView;
import com.garneren.business.ewallet.payment.network.PaymentApi;
import com.garneren.business.ewallet.payment.network.PaymentUrls;
import com.garneren.business.ewallet.payment.network.request.PayContextRequest;
import com.garneren.business.ewallet.widget.dialog.loading.LoadingDialog;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.ErrorConsumer;
import com.garneren.lib.widget.toast.util.ToastUtils;

import cmbapi.CMBApi;
import cmbapi.CMBRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The cashier. It loads the pay context of the order from the wallet server
 * (api/getPayContext) into PayMainFragment, keeps what the chosen pay type needs, and moves
 * between the steps: 0 choose the pay type, 1 verify (SMS code, or the password for BALANCE),
 * 2 paying, 3 sign.
 */
public class PayResultActivity extends AppCompatActivity {

    /**
     * onCreate creates the container with this id, so every fragment add, replace and lookup
     * targets it.
     */
    private static final int CONTAINER_ID = R.id.ewallet_pay_container;

    /**
     * memberNo, token, mchOrderNo and merchantNo identify the order and session. They are read
     * from the intent extras in onCreate and sent with the pay-context request.
     */
    private String memberNo;
    private String token;
    private String mchOrderNo;
    private String merchantNo;
    /**
     * Amount from the extras, 0 when absent. It replaces an order amount of 0 from the server.
     */
    private long amount;
    private String merchantName;

    /**
     * Everything the chosen pay type needs is set through the setters below. payType decides which
     * page step 1 shows, and cardKey backs both getCardNo and getCardId.
     */
    private String payType;
    private String payTypeName;
    private String cardKey;
    private String bindMobile;
    private String displayName;
    private String unionOrderId;
    private String payDate;

    /**
     * The base page. It is added without a back-stack entry, so popping every entry returns to it.
     */
    private PayMainFragment mainFragment;
    /**
     * Inner-class helper, bound to this activity, that reports bank-app results to mainFragment.
     */
    private final CmbPayHelper cmbPayHelper = new CmbPayHelper();
    /**
     * Holds the pay-context request until onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built on the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Extras for paying a merchant order. The keys match what onCreate reads.
     */
    public static Bundle payArguments(String memberNo, String token, String mchOrderNo, String merchantNo) {
        Bundle bundle = new Bundle();
        bundle.putString("memberNo", memberNo);
        bundle.putString("token", token);
        bundle.putString("mchOrderNo", mchOrderNo);
        bundle.putString("merchantNo", merchantNo);
        return bundle;
    }

    /**
     * Extras for a recharge. With no mchOrderNo, loadPayContext picks the recharge scene, and each
     * step sees recharge mode. The user id is stored under memberNo.
     */
    public static Bundle rechargeArguments(String userId, String accountId, long amount) {
        Bundle bundle = new Bundle();
        bundle.putString("memberNo", userId);
        bundle.putString("accountId", accountId);
        bundle.putLong("amount", amount);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // A launch without extras gets an empty bundle, so every field falls back to null, and
        // amount to 0.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        memberNo = extras.getString("memberNo");
        // When the extras hold no token, the session token cached in AccountCache is used.
        token = extras.getString("token", AccountCache.getInstance().getToken());
        mchOrderNo = extras.getString("mchOrderNo");
        merchantNo = extras.getString("merchantNo");
        amount = extras.getLong("amount");

        mainFragment = new PayMainFragment();
        mainFragment.setArguments(stepArguments());
        // commitNow adds the base page synchronously, so it is in place before the request below
        // starts and before any step replaces it.
        getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, mainFragment).commitNow();
        loadPayContext();
    }

    /**
     * Every step gets the same two values. For a recharge, mchOrderNo is null, which
     * BaseEwalletView reads as recharge mode.
     */
    private Bundle stepArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("mchOrderNo", mchOrderNo);
        bundle.putLong("amount", amount);
        return bundle;
    }

    private void loadPayContext() {
        // Same rule as BaseEwalletView.getPayMode. For example, a launch from rechargeArguments
        // has no mchOrderNo and is sent as RECHARGE.
        String scene = StringUtils.isEmpty(mchOrderNo) ? BaseEwalletView.PAY_MODE_RECHARGE : BaseEwalletView.PAY_MODE_PAY;
        disposables.add(ApiGenerator.createApi(PaymentApi.class)
                .getPayContext(PaymentUrls.getPayContextUrl(),
                        new BaseParam<>(new PayContextRequest(merchantNo, memberNo, mchOrderNo, scene)))
                .compose(RequestTransformers.<PayContext>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayContext>() {
                    @Override
                    public void accept(PayContext payContext) {
                        merchantName = payContext.merchantName;
                        // A zero amount from the server is replaced by the launch amount. For
                        // example, orderAmount 0 with an extras amount of 5000 is shown as 5000.
                        if (payContext.orderAmount == 0) {
                            payContext.orderAmount = amount;
                        }
                        mainFragment.showPayInfo(payContext, payContext.userAuthFlag);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.showToast(msg);
                        // The base page still gets a context after a failure: the launch amount,
                        // the merchant name currently held, and false for the second argument.
                        mainFragment.showPayInfo(emptyContext(), false);
                    }
                }));
    }

    private PayContext emptyContext() {
        PayContext payContext = new PayContext();
        payContext.orderAmount = amount;
        payContext.merchantName = merchantName;
        return payContext;
    }

    public CmbPayHelper getCmbPayHelper() {
        return cmbPayHelper;
    }

    /**
     * Step 0 pops back to the base page. Step 1 shows the password page when payType is BALANCE,
     * ignoring case, and the SMS page otherwise, including when payType is null. Step 2 shows the
     * paying page, and any other number shows the sign page. For example, goToStep(1) with payType
     * "balance" shows PwdSendVerifyCodeView.
     */
    public void goToStep(int step) {
        if (step == 0) {
            goBack(0);
            return;
        }
        BaseEwalletView view;
        if (step == 1) {
            view = "BALANCE".equalsIgnoreCase(payType) ? new PwdSendVerifyCodeView() : new SendVerifyCodeView();
        } else if (step == 2) {
            view = new PayingView();
        } else {
            view = new SignSendVerifyCodeView();
        }
        view.setArguments(stepArguments());
        // replace plus addToBackStack keeps earlier steps poppable, with each entry named by its
        // step number.
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, view)
                .addToBackStack(String.valueOf(step)).commit();
        // Runs the commit right away, so the new view is attached before its visible hint is set.
        getSupportFragmentManager().executePendingTransactions();
        view.setUserVisibleHint(true);
    }

    /** Leaves the cashier from the first step, or goes back to it from a later one. */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            goBack(0);
        } else {
            finish();
        }
    }

    /**
     * Step 0 pops every entry, inclusive with a null name, so only the base page is left; any
     * other value pops just the top step. For example, after goToStep(1) and goToStep(2),
     * goBack(0) returns to the base page and goBack(1) returns to step 1.
     */
    public void goBack(int step) {
        if (step == 0) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void closeWithResult(boolean paid) {
        finish();
    }

    public void finishPay() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A step view in the container handles back itself; any other fragment gets the default
        // behaviour.
        Fragment current = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (current instanceof BaseEwalletView) {
            ((BaseEwalletView) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void showLoading(String message) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built only once, so it keeps the message from the first call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().message(message).build();
        }
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pay-context request keeps its callbacks from reaching mainFragment after
        // the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setCardKey(String cardKey) {
        this.cardKey = cardKey;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUnionOrderId(String unionOrderId) {
        this.unionOrderId = unionOrderId;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /** The phone the chosen card is bound to. */
    public String getPhone() {
        return bindMobile;
    }

    /** The chosen card: its key on the wallet server. */
    public String getCardNo() {
        return cardKey;
    }

    public String getCardId() {
        return cardKey;
    }

    /**
     * Returns the name set through setPayTypeName.
     */
    public String getBankName() {
        return payTypeName;
    }

    /** How the chosen pay type is shown: bank and card tail, or the balance. */
    public String getChannelDesc() {
        return displayName;
    }

    public String getToken() {
        return token;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Pays through the bank's app (or its H5 page) and tells the first step how it went.
     */
    public class CmbPayHelper {

        /**
         * The result comes back in the callback. CODE_PAID passes the merchant order number to the
         * base page. Any other code passes the message, with a flag that is true only for
         * CODE_CANCELLED.
         */
        public void startPay(CMBRequest request) {
            CMBApi.pay(PayResultActivity.this, request, new CMBApi.Callback() {
                @Override
                public void onResult(int code, String message) {
                    if (code == CMBApi.CODE_PAID) {
                        mainFragment.onCmbPaySuccess(mchOrderNo);
                    } else {
                        mainFragment.onCmbPayError(message, code == CMBApi.CODE_CANCELLED);
                    }
                }
            });
        }
    }
}
