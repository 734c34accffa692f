package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.WebPageConfig;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.eh.handler.HandlerProvider;
import com.garneren.lib.hybrid.nativeability.WebStrategy;

/**
 * 中转页，将URL中的{token}替换为当前token后打开网页
 */
@Route(path = "/app/web/transfer")
public class WebTransferActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将窗口缩为1像素，使中转页不可见
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        String dataUrl;
        String customToolbarTitle;
        boolean needToolbar;
        try {
            dataUrl = getIntent().getStringExtra("key_url");
            customToolbarTitle = getIntent().getStringExtra("toolbarTitle");
            needToolbar = "false".equals(getIntent().getStringExtra("needToolbar"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        needToolbar = !needToolbar;
        if (dataUrl != null && !TextUtils.isEmpty(dataUrl.trim())) {
            String url = dataUrl.replace("{token}", AppProxy.getInstance().getUserManager().getToken());
            WebStrategy strategy = new WebStrategy().setUrl(url);
            if (!TextUtils.isEmpty(customToolbarTitle)) {
                strategy.setTitle(customToolbarTitle);
            }
            strategy.setToolbarStatus(needToolbar ? 1 : 0);

            BehaviorHandler shareHandler = HandlerProvider.getInstance().getShareHandler();
            WebPageConfig pageConfig = new WebPageConfig.Builder()
                    .addBehavior("PASC.app.browseFile", HandlerProvider.getInstance().getBrowseFileHandler())
                    .addBehavior("PASC.app.callPhone", HandlerProvider.getInstance().getCallPhoneHandler())
                    .addBehavior("PASC.app.share", shareHandler)
                    .addBehavior("PASC.app.getUserInfo", HandlerProvider.getInstance().getUserInfoHandler())
                    .addBehavior("PASC.app.previewImages", HandlerProvider.getInstance().getPreviewImagesHandler())
                    .build();
            PascHybrid.getInstance().setWebPageConfig(pageConfig).start(this, strategy);
            finish();
        } else {
            finish();
        }
    }

}
