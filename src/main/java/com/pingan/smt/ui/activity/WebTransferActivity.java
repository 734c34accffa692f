/*
 * Opens a web page through the hybrid container without showing a screen of its own. It shrinks
 * its window to one invisible pixel and reads the URL, title and toolbar flag from the launching
 * intent. It puts the current user token into every "{token}" placeholder and builds a
 * WebStrategy. It registers the native behaviors the page may call, starts PascHybrid and finishes
 * itself. If the URL is missing or blank, or the extras cannot be read, it finishes without
 * opening anything.
 */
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
import com.pingan.smt.behavior.BackToHomeBehavior;
import com.pingan.smt.behavior.GetGPSInfoBehavior;
import com.pingan.smt.behavior.GetLocationBehavior;
import com.pingan.smt.behavior.MapNavigationBehavior;
import com.pingan.smt.behavior.NativeRouteBehavior;
import com.pingan.smt.behavior.OpenAddressBehavior;
import com.pingan.smt.behavior.OpenContactBehavior;
import com.pingan.smt.behavior.OpenSettingBehavior;
import com.pingan.smt.behavior.PermissionBehavior;
import com.pingan.smt.behavior.QrCodeScanBehavior;
import com.pingan.smt.behavior.RecorderBehavior;
import com.pingan.smt.behavior.TTSBehavior;
import com.pingan.smt.behavior.WalletPayBehavior;
import com.pingan.smt.behavior.WebCallbackBehavior;
import com.pingan.smt.behavior.WebStatsEventBehavior;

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
        // Anchoring at the top-left with x and y of 0 keeps the 1×1 window in the corner, so
        // nothing visible flashes while the transfer runs.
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
            // This holds true only when the extra is exactly "false". A missing extra yields false
            // here, so the toolbar stays on by default.
            needToolbar = "false".equals(getIntent().getStringExtra("needToolbar"));
        } catch (Exception e) {
            // Any failure while reading extras closes the activity at once instead of opening a
            // half-configured page.
            e.printStackTrace();
            finish();
            return;
        }
        // Inverts the flag so it now means "show the toolbar": only an explicit "false" hides it.
        needToolbar = !needToolbar;
        // The URL is trimmed only for this check; the untrimmed value is what gets opened.
        if (dataUrl != null && !TextUtils.isEmpty(dataUrl.trim())) {
            // String.replace substitutes every occurrence. For example, "…?t={token}&u={token}"
            // with token "abc" becomes "…?t=abc&u=abc".
            String url = dataUrl.replace("{token}", AppProxy.getInstance().getUserManager().getToken());
            WebStrategy strategy = new WebStrategy().setUrl(url);
            if (!TextUtils.isEmpty(customToolbarTitle)) {
                strategy.setTitle(customToolbarTitle);
            }
            // The container receives 1 to show the toolbar and 0 to hide it.
            strategy.setToolbarStatus(needToolbar ? 1 : 0);

            BehaviorHandler shareHandler = HandlerProvider.getInstance().getShareHandler();
            // Maps each JavaScript action name to the native handler that serves it. The first
            // five come from the shared HandlerProvider; the rest are new instances created for
            // this page.
            WebPageConfig pageConfig = new WebPageConfig.Builder()
                    .addBehavior("PASC.app.browseFile", HandlerProvider.getInstance().getBrowseFileHandler())
                    .addBehavior("PASC.app.callPhone", HandlerProvider.getInstance().getCallPhoneHandler())
                    .addBehavior("PASC.app.share", shareHandler)
                    .addBehavior("PASC.app.getUserInfo", HandlerProvider.getInstance().getUserInfoHandler())
                    .addBehavior("PASC.app.previewImages", HandlerProvider.getInstance().getPreviewImagesHandler())
                    .addBehavior("PASC.app.backToHome", new BackToHomeBehavior())
                    .addBehavior("PASC.app.getGPSInfo", new GetGPSInfoBehavior())
                    .addBehavior("PASC.app.getLocation", new GetLocationBehavior())
                    .addBehavior("PASC.app.mapNavigation", new MapNavigationBehavior())
                    .addBehavior("PASC.app.nativeRoute", new NativeRouteBehavior())
                    .addBehavior("PASC.app.openAddress", new OpenAddressBehavior())
                    .addBehavior("PASC.app.openContact", new OpenContactBehavior())
                    .addBehavior("PASC.app.openSetting", new OpenSettingBehavior())
                    .addBehavior("PASC.app.permission", new PermissionBehavior())
                    .addBehavior("PASC.app.qrCodeScan", new QrCodeScanBehavior())
                    .addBehavior("PASC.app.recorder", new RecorderBehavior())
                    .addBehavior("PASC.app.tts", new TTSBehavior())
                    .addBehavior("PASC.app.walletPay", new WalletPayBehavior())
                    .addBehavior("PASC.app.webCallback", new WebCallbackBehavior())
                    .addBehavior("PASC.app.webStatsEvent", new WebStatsEventBehavior())
                    .build();
            // The config is set on the singleton before start so that the page opened here sees
            // these behaviors.
            PascHybrid.getInstance().setWebPageConfig(pageConfig).start(this, strategy);
            // Finishing right after start removes the transparent transfer screen, so going back
            // from the web page returns to whatever launched it.
            finish();
        } else {
            finish();
        }
    }

}
