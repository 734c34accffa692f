/*
 * Shows a permission notice before the main screen, made of a list from PermissionTipAdapter, a
 * footer sentence whose two protocol names open web pages, and an acknowledge button. Pressing the
 * button stores PERMISSION_HAS_READ as true through SPUtils. It then opens the main screen through
 * PrivacyHelper, finishes this activity and records the permission as granted. Page views, the
 * button and each protocol tap also log EventUtils events.
 */
package com.pingan.smt.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.mine.util.EventUtils;
import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.userbase.user.config.ProtocolUrlManager;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.privacy.PrivacyHelper;
import com.pingan.smt.ui.adapter.PermissionTipAdapter;

/**
 * 权限提示页面( 在这个页面弹出提示）
 */
public class PermissionTipsActivity extends AppCompatActivity implements View.OnClickListener {
    //权限阅读版本key
    public static final String PERMISSION_VERSION_KEY = "permission_version_key";
    //权限是否有阅读的key
    public static final String PERMISSION_HAS_READ = "permission_has_read";
    private RecyclerView permissionListView;
    private PermissionTipAdapter permissionAdapter;
    private TextView permissionOkButton;
    private TextView bottomTipsView;
    /**
     * Filled in by applyProtocolSpans with the formatted footer sentence.
     */
    private String protocolTipsText = "";
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_permission);
        // Order matters: bindListeners and initData use the views looked up here and would fail on
        // nulls if run first.
        initView();
        bindListeners();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventUtils.onEvent("APP启动后权限提示页","APP启动后权限提示页");
    }

    private void initView() {
        permissionListView = (RecyclerView) findViewById(R.id.permission_listView);
        permissionOkButton = (TextView) findViewById(R.id.permission_ok_tv);
        bottomTipsView = (TextView) findViewById(R.id.permission_bottom_tips_tv);
    }

    private void bindListeners() {
        permissionOkButton.setOnClickListener(this);
    }

    private void initData() {
        permissionAdapter = new PermissionTipAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        permissionListView.setHasFixedSize(true);
        permissionListView.setNestedScrollingEnabled(false);
        permissionListView.scrollTo(0, 0);
        //初始化设置确定布局显示
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        permissionListView.setLayoutManager(layoutManager);
        permissionListView.setAdapter(permissionAdapter);
        permissionAdapter.notifyDataSetChanged();
        applyProtocolSpans();
    }

    /**
     * The span offsets are counted back from the end of the text, so they only fit a format string
     * that ends with the service name, one separator character and then the privacy name. Example:
     * with a 30-character text, a 6-character service name and a 4-character privacy name, the
     * service spans cover 19 to 25 and the privacy spans cover 26 to 30.
     */
    private void applyProtocolSpans() {
        SpannableString serviceStr = new SpannableString(getString(R.string.permission_user_service_protocol));
        SpannableString privacyStr = new SpannableString(getString(R.string.permission_user_privacy_protocol));
        // Both %s placeholders get plain strings, so the SpannableString wrappers add no styling
        // of their own.
        protocolTipsText = String.format(getString(R.string.permission_protocol_tips), serviceStr.toString(), privacyStr.toString());
        PascLog.d("PermissionTipsActivity", "dealString----->" + protocolTipsText);
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolTipsText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.ads_white_ffffff));
        //设置协议颜色状态
        builder.setSpan(span, builder.length() - serviceStr.length() - privacyStr.length() - 1, builder.length() - privacyStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击事件
        builder.setSpan(new ProtocolSpan("service_protocol"), builder.length() - privacyStr.length() - serviceStr.length() - 1, builder.length() - privacyStr.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置颜色事件: a span of its own, since setting an attached span again only moves it
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ads_white_ffffff)), builder.length() - privacyStr.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击事件
        builder.setSpan(new ProtocolSpan("privacy_protocol"), builder.length() - privacyStr.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置监听事件
        bottomTipsView.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set just above is what routes taps to the ProtocolSpans. The
        // highlight color is the tint drawn over a span while it is pressed.
        bottomTipsView.setHighlightColor(Color.parseColor("#FFFFFF"));
        //设置内容
        bottomTipsView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_ok_tv:
                // The read flag is saved before the activity leaves, so it is stored even though
                // finish follows.
                SPUtils.getInstance().putBoolean(PERMISSION_HAS_READ, true);
                finishPermissionFlow();
                EventUtils.onEvent("APP启动后权限提示页-我知道了","APP启动后权限提示页-我知道了");
                break;
        }
    }

    /**
     * Starts the main screen before finishing this one, and only then records the grant through
     * PrivacyHelper.
     */
    private void finishPermissionFlow() {
        PrivacyHelper.goToMain(this);
        this.finish();
        PrivacyHelper.setPermissionGranted(this, true);
    }

    /**
     * The tag chooses which protocol page a tap opens; an empty tag returns early, and any other
     * unknown tag is only logged.
     */
    class ProtocolSpan extends ClickableSpan {
        private String tag;

        public ProtocolSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the default clickable-span styling except for the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            PascLog.d("PermissionTipsActivity", "------>" + tag);
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            if (tag.equals("service_protocol")) {
                //跳转用户协议
                WebStrategy webStrategy = new WebStrategy().setUrl(ProtocolUrlManager.getInstance().getServiceProtocolUrl());
                PascHybrid.getInstance().start(PermissionTipsActivity.this, webStrategy);
                EventUtils.onEvent("APP启动后权限提示页-服务协议","APP启动后权限提示页-服务协议");
            } else if (tag.equals("privacy_protocol")) {
                //跳转至隐私协议
                WebStrategy webStrategy = new WebStrategy().setUrl(ProtocolUrlManager.getInstance().getPrivacyProtocolUrl());
                PascHybrid.getInstance().start(PermissionTipsActivity.this, webStrategy);
                EventUtils.onEvent("APP启动后权限提示页-用户隐私协议","APP启动后权限提示页-用户隐私协议");
            }
        }
    }
}
