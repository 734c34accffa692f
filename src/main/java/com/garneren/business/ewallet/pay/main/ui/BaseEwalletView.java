/*
 * Base class for the cashier's step fragments. onCreateView inflates the subclass layout, reads
 * the order from the arguments, creates and attaches an optional presenter, and then calls
 * initView, in that order. Subclasses reach the hosting PayResultActivity through getNavigator for
 * navigation, the pay type and the loading dialog. The presenter is destroyed together with the
 * view.
 */
package com.garneren.business.ewallet.pay.main.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.Presenter;
import com.garneren.business.ewallet.common.util.StringUtils;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.lib.widget.toast.util.ToastUtils;

/**
 * A step of the cashier (PayResultActivity). Its arguments name the order: "mchOrderNo" (a
 * merchant payment, the pay mode) or "amount" in fen (a recharge), plus "orderNo" and "payExtra".
 */
public abstract class BaseEwalletView extends Fragment {

    /**
     * Mode values. PayResultActivity also sends them as the pay-context scene.
     */
    public static final String PAY_MODE_PAY = "PAY";
    public static final String PAY_MODE_RECHARGE = "RECHARGE";

    /**
     * Filled from the arguments in onCreateView. amount stays 0 when the argument is missing.
     */
    protected String mchOrderNo;
    protected String orderNo;
    protected String payExtra;
    protected long amount;
    /**
     * Stays null unless a subclass overrides createPresenter or createAdapter.
     */
    protected Presenter presenter;
    private View rootView;

    /**
     * By default this delegates to createAdapter, so overriding either method supplies the
     * presenter. When both return null, the attach and destroy steps are skipped.
     */
    protected Presenter createPresenter() {
        return createAdapter();
    }

    protected Presenter createAdapter() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned first, so findViewById works inside initView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mchOrderNo = arguments.getString("mchOrderNo");
            orderNo = arguments.getString("orderNo");
            payExtra = arguments.getString("payExtra");
            amount = arguments.getLong("amount");
        }
        // The arguments are read before the presenter and initView run, so both already see
        // mchOrderNo and amount.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        return rootView;
    }

    public View findViewById(int id) {
        // Looks only inside this step's layout. rootView is null until onCreateView has run.
        return rootView.findViewById(id);
    }

    public PayResultActivity getNavigator() {
        // The cast requires the host to be PayResultActivity. showLoading and dismissLoading check
        // the host type first.
        return (PayResultActivity) getActivity();
    }

    public void onBackPressed() {
        // Pops back to the base page when any step is stacked; otherwise it closes the cashier.
        getNavigator().goBack();
    }

    /** A merchant order is paid (pay mode); otherwise the wallet is recharged. */
    public boolean isPayMode() {
        // For example, a null or empty mchOrderNo gives recharge mode.
        return !StringUtils.isEmpty(mchOrderNo);
    }

    public boolean isRecharge() {
        return isPayMode();
    }

    public String getPayMode() {
        return isPayMode() ? PAY_MODE_PAY : PAY_MODE_RECHARGE;
    }

    /** Paying is possible while the cashier is open and the device is online. */
    public boolean canSubmit() {
        // Offline, this shows the retry toast and returns false without looking at the activity.
        if (!StringUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.ewallet_toast_network_error_and_retry);
            return false;
        }
        // True only while the fragment is attached and its activity is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    public String getCardType() {
        return getNavigator().getPayType();
    }

    public void showLoading(String message) {
        // Does nothing when the fragment is detached or hosted by another activity.
        if (getActivity() instanceof PayResultActivity) {
            getNavigator().showLoading(message);
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof PayResultActivity) {
            getNavigator().dismissLoading();
        }
    }

    public void onQueryError(String code, String message) {
    }

    /** A pay step that failed on the server: its message is shown. */
    public void onPayResult(String methodName, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // The presenter attached in onCreateView is destroyed with the view; a recreated view
            // creates a new one.
            presenter.onDestroy(true);
        }
        super.onDestroyView();
    }
}
