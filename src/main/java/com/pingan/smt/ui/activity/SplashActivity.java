/*
 * Runs the launch screen. It draws behind a transparent status bar, waits for a sticky EmptyStub
 * event on EventBus, and checks the stored privacy consent. Once both allow it, PrivacyHelper
 * either redirects after two seconds or splash ads load through SplashAdsPresenter, which answers
 * through the SplashAdsView callbacks to show a countdown, open a clicked ad or finish. Skip, back
 * press and the end of the countdown all open MainActivity and finish this screen. Statistics
 * resume and pause are reported only after the init event.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.splash.SplashAdsPresenter;
import com.garneren.lib.displayads.view.SplashAdsView;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.statistics.StatisticsManager;
import com.pingan.smt.R;
import com.pingan.smt.placeholder.EmptyStub;
import com.pingan.smt.ui.activity.privacy.PrivacyHelper;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;
import com.squareup.phrase.Phrase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends FragmentActivity implements View.OnClickListener, SplashAdsView {
    private Button skipButton;
    private ImageView backgroundImage;
    private boolean hasLaunched = false;
    private SplashAdsPresenter splashAdPresenter;
    /**
     * Set by the first EmptyStub event. It gates the consented path of checkPrivacyAgreement and
     * the statistics calls.
     */
    private boolean isInit = false;
    /**
     * Records whether the activity is resumed, so an init event that arrives later can still
     * report the resume.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app already has a task and this start came from the launcher icon, this extra
        // instance finishes at once.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // API 21 and up gets a fully transparent status bar with layout under it; API 19 and 20
        // use the translucent-status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            // 设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_splash);
        skipButton = (Button) findViewById(R.id.splash_skip_btn);
        backgroundImage = (ImageView) findViewById(R.id.splash_bg_img);
        skipButton.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);

        // isInit is still false here, so with consent stored this call does nothing yet, and
        // without consent it schedules the two-second redirect. The register call that follows
        // delivers any sticky EmptyStub already posted, which calls this method again with isInit
        // true.
        checkPrivacyAgreement();
        EventBus.getDefault().register(this);
    }

    /**
     * 检查隐私协议访问
     */
    void checkPrivacyAgreement() {
        SharedPreferences preferences = getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE);
        boolean privacyAuthorization = preferences.getBoolean(PrivacyKeys.authorizedKey, false);
        // Without stored consent, the redirect is always scheduled, whatever isInit is. With
        // consent, nothing happens until isInit is set; then needsAuthorization chooses between
        // the delayed redirect and initData.
        if (privacyAuthorization) {
            if (isInit) {
                boolean needsAuth = PrivacyHelper.needsAuthorization(getApplicationContext());
                // The Handler uses the calling thread's looper, which is the main thread here,
                // because both callers run there: onCreate and a MAIN-mode subscriber.
                handler = new Handler();
                if (needsAuth) {
                    handler.postDelayed(() -> {
                        boolean skip = PrivacyHelper.redirectIfNotAuthorized(SplashActivity.this);
                        if (skip) {
                            return;
                        }
                    }, 2000);

                } else {
                    initData();
                }
            }
        } else {
            handler = new Handler();
            handler.postDelayed(() -> {
                boolean skip = PrivacyHelper.redirectIfNotAuthorized(SplashActivity.this);
                if (skip) {
                    return;
                }
            }, 2000);
        }
    }

    private Handler handler;
    private void initData() {
        // Needs handler to be set already, which checkPrivacyAgreement does just before calling
        // this. onDecorReady runs only after the decor view has handled the posted runnable.
        splashAdPresenter = new SplashAdsPresenter(this, this);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecorReady();
                    }
                });
            }
        });
        // Ads are loaded into the background image, and a click on that image goes to
        // performAdsClick.
        splashAdPresenter.loadAds(backgroundImage);
    }

    private void onDecorReady() {
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Being sticky, an EmptyStub posted before registration is still delivered on register. The
     * isInit guard makes only the first delivery count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void listenLaucherEvent(EmptyStub event) {
        if (isInit) {
            return;
        }
        isInit = true;
        checkPrivacyAgreement();
        // If onResume ran before this event, its statistics call was skipped, so it is made here
        // instead.
        if (resumed) {
            StatisticsManager.getInstance().onResume(this);
        }
    }


    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.splash_skip_btn) {
                onClickSkip();
            } else if (v.getId() == R.id.splash_bg_img) {
                if (splashAdPresenter != null) {
                    splashAdPresenter.performAdsClick();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        gotoMain();
    }

    @Override
    public void showCountdown(long countDownSeconds) {
        if (skipButton != null) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setText(Phrase.from(this, R.string.splash_skip_count_down).put("count", String.valueOf(countDownSeconds)).format());
        }
    }

    @Override
    public void handleClick(AdsBean ad) {
        if (ad != null && !TextUtils.isEmpty(ad.picSkipUrl)) {
            // Both branches end the countdown, which starts MainActivity and finishes this screen,
            // before navigating with the ad URL.
            if (ad.picSkipUrl.contains("http://") || ad.picSkipUrl.contains("https://")) {
                countDownFinish();
                RouterManager.getInstance().navigate(this, ad.picSkipUrl, null);
            } else {
                countDownFinish();
                RouterManager.getInstance().navigate(this, ad.picSkipUrl, null);
            }

            StatisticsManager.getInstance().onEvent("ad_full_click", ad.title, "app", null);
        }
    }

    public void onClickSkip() {
        gotoMain();
    }

    @Override
    public void countDownFinish() {
        gotoMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending delayed redirect on the current handler, so it cannot run after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (splashAdPresenter != null) {
            splashAdPresenter.detach();
        }

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Before the init event, statistics are not told about the resume; listenLaucherEvent
        // makes the call later.
        if (isInit) {
            StatisticsManager.getInstance().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (isInit) {
            StatisticsManager.getInstance().onPause(this);
        }
    }
}
