/*
 * Shows the privacy agreement screen that must be accepted before the app starts. The text has two
 * tappable titles, and each opens its agreement page in a browser. Agreeing stores the authorized
 * flag, initializes the application and moves on to the permission tips screen. Rejecting only
 * shows a toast. Back moves the task to the background, so the screen cannot be skipped.
 */
package com.pingan.smt.ui.activity.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garneren.lib.base.util.StatusBarUtils;
import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.smt.ui.activity.PermissionTipsActivity;

/**
 * 隐私政策（协议）弹窗实现
 */
public class PrivacyPolicyActivity extends Activity {
    private TextView agreeButton;
    private TextView rejectButton;
    private TextView policyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, true, true);
        setContentView(R.layout.activity_privacy_policy);

        policyText = (TextView) findViewById(R.id.privacy_policy);
        // LinkMovementMethod is required for the ClickableSpans below to receive taps.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton = (TextView) findViewById(R.id.agree);
        rejectButton = (TextView) findViewById(R.id.reject);

        // The flag is persisted before the application is initialized and the next screen opens,
        // so later checks through PrivacyHelper see the consent.
        agreeButton.setOnClickListener((view) -> {
            PrivacyHelper.setAuthorized(this, true);
            // 初始化应用
            ((TheApplication)getApplication()).init(false);

            goToPermissionTips();
            finish();
        });

        // Rejecting leaves the user on this screen; there is no path forward without agreeing.
        rejectButton.setOnClickListener((view) -> {
            Toast toast = android.widget.Toast.makeText(this, "您需要同意《服务协议》和《用户隐私协议》，才能继续使用我们的服务。", Toast.LENGTH_LONG);
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
            toast.show();
        });

        String policyMessage = String.format("亲爱的用户，欢迎使用掌上黄山！我们非常重视及保护您的个人隐私，依据相关法律制定了%s和%s，请您在点击同意之前仔细阅读并充分理解相关条款。", "《服务协议》", "《用户隐私协议》");

        SpannableString ss = new SpannableString(policyMessage);
        // The span range is found by searching the formatted message for the title text. For
        // example, "《服务协议》" is 6 characters, so the span covers its first index up to that index
        // plus 6.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                PrivacyHelper.openUrl(PrivacyPolicyActivity.this,"https://www.app-portal.example/prod/app/feature/provision/#/detail");
            }
            // 去掉文字默认的下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, policyMessage.indexOf("《服务协议》"),policyMessage.indexOf("《服务协议》") + "《服务协议》".length(), android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                PrivacyHelper.openUrl(PrivacyPolicyActivity.this,"https://www.app-portal.example/prod/app/feature/provision/#/privacy");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        },  policyMessage.indexOf("《用户隐私协议》"),policyMessage.indexOf("《用户隐私协议》") + "《用户隐私协议》".length(), android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        policyText.setText(ss);
        policyText.setHighlightColor(Color.parseColor("#00ffffff")); //设置点击后的颜色为透明

    }

    private void goToPermissionTips() {
        Intent intent = new Intent(this, PermissionTipsActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Consuming Back and moving the task to the background hides the app without finishing
            // this screen or reaching the app behind it.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
