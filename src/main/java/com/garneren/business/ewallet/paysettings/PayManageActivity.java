/*
 * Payment-settings menu screen with three rows: change the pay password, recover a forgotten one,
 * or cancel the account. The first two rows open routed screens and record an analytics click. The
 * cancel row first asks the member repository whether the current member may cancel, and only then
 * picks the next screen. That single subscription lives in a CompositeDisposable that is cleared
 * in onDestroy, so its callbacks no longer run once the activity is gone.
 */
package com.garneren.business.ewallet.paysettings;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.base.BaseTitleActivity;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;
import com.garneren.business.ewallet.logout.repository.MemberRepository;
import com.garneren.business.ewallet.module.EwalletNavigator.EwalletRouter;
import com.garneren.business.ewallet.module.EwalletNavigator.LogoutNavigator;
import com.garneren.business.ewallet.common.util.AnalyticsTracker;
import com.garneren.business.ewallet.widget.toolbar.EwalletToolbar;
import com.garneren.lib.net.rx.ErrorConsumer;
import com.garneren.lib.widget.toast.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PayManageActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Holds the cancel-eligibility subscription started by logout(); emptied in onDestroy.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.ewallet_activity_pay_manage_pay;
    }

    @Override
    protected void initView() {
        EwalletToolbar toolbar = findViewById(R.id.ewallet_activity_toolbar);
        RelativeLayout modifyPayPwdRl = findViewById(R.id.ewallet_pay_manage_modify_rl);
        RelativeLayout forgotPayPwdRl = findViewById(R.id.ewallet_pay_manage_forgot_rl);
        toolbar.setTitle(getString(R.string.ewallet_manager_for_pay));
        toolbar.setDividerVisible(true);
        // The toolbar back arrow closes the screen directly, with no confirmation step.
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        modifyPayPwdRl.setOnClickListener(this);
        forgotPayPwdRl.setOnClickListener(this);
        findViewById(R.id.ewallet_pay_manage_logout_rl).setOnClickListener(this);
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Dispatches on the clicked row's view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ewallet_pay_manage_modify_rl) {
            EwalletRouter.toPwdModify(this);
            AnalyticsTracker.onModifyPwdClick();

        } else if (v.getId() == R.id.ewallet_pay_manage_forgot_rl) {
            EwalletRouter.toPwdForgot(getCurrentActivity());
            AnalyticsTracker.onForgotPwdClick();
        } else if (v.getId() == R.id.ewallet_pay_manage_logout_rl) {
            logout();
        }
    }


    void logout() {
        // The spinner shown here is dismissed on both the success and error paths, so any new
        // branch must also dismiss it or the spinner stays up.
        showLoading();
        // 先校验当前账户是否允许注销
        disposables.add(MemberRepository.checkCancelValid(AccountCache.getInstance().getMemberNo()).subscribe(
                new Consumer<MemberValidInfo>() {
                    @Override
                    public void accept(MemberValidInfo validInfo) {
                        dismissLoading();
                        // allowCancel alone picks the route; the denied screen receives the whole
                        // validInfo, presumably so it can show the reasons.
                        if (validInfo.allowCancel) {
                            LogoutNavigator.toLogout(getCurrentActivity());
                        } else {
                            LogoutNavigator.toLogoutDenied(getCurrentActivity(), validInfo);
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        dismissLoading();
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending check while keeping the container usable.
        disposables.clear();
    }
}
