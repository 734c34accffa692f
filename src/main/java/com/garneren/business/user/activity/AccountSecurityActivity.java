/*
 * Account security menu: three rows each open a route through ARouter, and the bound mobile is
 * reread from UserManager on every resume.
 */
package com.garneren.business.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.userbase.base.view.CommonTitleView;

/**
 * Account security page ("/user/account_security/act"): shows the bound mobile and opens the change
 * of phone, the account retrieval (certification) and the account cancellation pages.
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_account_security;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        CommonTitleView titleView = findViewById(R.id.user_ctv_title);
        titleView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row gets its own click listener through open; each path must match the route of the
        // page it should open.
        open(R.id.user_ll_change_phone, "/user/account_change_phone/act");
        open(R.id.user_ll_certification, "/user/account/certification/act");
        open(R.id.user_ll_cancel_account, "/user/account_calce/act");
    }

    @Override
    protected void onResume() {
        // Set in onResume rather than onInit, so returning from the change-of-phone page shows the
        // current state; after a logout the getter gives "" and the field shows empty.
        super.onResume();
        TextView mobileView = findViewById(R.id.user_tv_mobile);
        mobileView.setText(UserManager.getInstance().getMobileNo());
    }

    /**
     * path is final so the anonymous listener can capture it; rowId must exist in this layout.
     */
    private void open(int rowId, final String path) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(path).navigation(AccountSecurityActivity.this);
            }
        });
    }
}
