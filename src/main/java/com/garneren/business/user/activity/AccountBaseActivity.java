package com.garneren.business.user.activity;

import com.garneren.business.user.view2.BaseView;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.ToastUtils;

/**
 * An account page: shows the loading state around its requests and a server error as a toast.
 */
public abstract class AccountBaseActivity extends BaseActivity implements BaseView {

    @Override
    public void showLoadings() {
        showLoading();
    }

    @Override
    public void dismissLoadings() {
        dismissLoading();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtils.toastMsg(msg);
    }
}
