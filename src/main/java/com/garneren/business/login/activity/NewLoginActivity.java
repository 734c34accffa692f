/*
 * Runs one sign-in screen. A tap on the login button sends the trimmed mobile to LoginApi.signIn.
 * A success hands the user and properties to UserManager and closes the page, while an error shows
 * its message and lets the user try again. onDestroy reports to UserManager only when no success
 * came, passing whether a sign-in was refused.
 */
package com.garneren.business.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garneren.business.login.LoginApi;
import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.lib.base.activity.BaseActivity;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.net.transform.RespV2Transformer;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Sign-in page (plain stand-in for the sign-in service): signs the mobile in and hands the user to
 * UserManager; leaving without signing in ends the login as failed (after a refused sign-in) or
 * cancelled.
 */
public class NewLoginActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText mobileEdit;
    /**
     * Set on success so that onDestroy does not also report the login as ended.
     */
    private boolean ended;
    /**
     * Once true it stays true, so an earlier refusal followed by backing out is reported as a
     * failure, not a cancel.
     */
    private boolean lastFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_new_login;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mobileEdit = findViewById(R.id.login_et_mobile);
        findViewById(R.id.login_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is still sent, and the server's answer decides what happens.
                signIn(mobileEdit.getText().toString().trim());
            }
        });
    }

    private void signIn(String mobile) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        showLoading();
        disposables.add(ApiGenerator.createApi(LoginApi.class)
                .signIn(body)
                .compose(RespV2Transformer.<LoginApi.LoginResp>newInstance())
                .subscribe(new Consumer<LoginApi.LoginResp>() {
                    @Override
                    public void accept(LoginApi.LoginResp resp) {
                        dismissLoading();
                        // Set before finish() so that the onDestroy which finish leads to already
                        // sees it.
                        ended = true;
                        UserManager.getInstance().onLoginSucceed(resp.user, resp.properties);
                        finish();
                    }
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onV2Error(String code, String msg) {
                        dismissLoading();
                        lastFailed = true;
                        ToastUtils.toastMsg(msg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing first keeps a late response from calling dismissLoading or UserManager on a
        // destroyed page.
        disposables.clear();
        if (!ended) {
            UserManager.getInstance().onLoginEnded(lastFailed);
        }
        super.onDestroy();
    }
}
