/*
 * Loads and shows the splash ad, then runs its countdown. loadAds asks AdsRequest for the "splash"
 * ads and keeps the first one in ad. It shows that ad's title as the image's content description
 * and starts tick. tick shows the remaining seconds, subtracts one and posts itself again a second
 * later on the main-looper handler. performAdsClick and detach both clear that handler. detach
 * also cancels the request and nulls view, which onAds and tick check first.
 */
package com.garneren.lib.displayads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.net.AdsRequest;
import com.garneren.lib.displayads.view.SplashAdsView;

import java.util.List;

import okhttp3.Call;

/**
 * Loads the splash ad, counts its seconds down on the view and reports a click on it.
 * With no ad the countdown finishes at once.
 */
public class SplashAdsPresenter {
    private Activity activity;
    private SplashAdsView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Call call;
    private AdsBean ad;
    private long remaining;

    public SplashAdsPresenter(Activity activity, SplashAdsView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadAds(final ImageView imageView) {
        call = AdsRequest.load("splash", 0, null, new AdsRequest.AdsCallback() {
            @Override
            public void onAds(List<AdsBean> ads) {
                if (view == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    view.countDownFinish();
                    return;
                }
                ad = ads.get(0);
                if (imageView != null) {
                    imageView.setContentDescription(ad.title);
                    imageView.setVisibility(View.VISIBLE);
                }
                // A showTime of 0 or less falls back to 3. The view then gets showCountdown(3),
                // (2) and (1), and countDownFinish one second after the 1.
                remaining = ad.showTime > 0 ? ad.showTime : 3;
                tick();
            }
        });
    }

    private void tick() {
        if (view == null) {
            return;
        }
        if (remaining <= 0) {
            view.countDownFinish();
            return;
        }
        view.showCountdown(remaining);
        // The decrement comes after showing, so the view sees every value from the start down to
        // 1, never 0.
        remaining--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    public void performAdsClick() {
        if (view != null && ad != null) {
            // Removing every pending tick keeps countDownFinish from firing while the click is
            // being handled.
            handler.removeCallbacksAndMessages(null);
            view.handleClick(ad);
        }
    }

    public void detach() {
        handler.removeCallbacksAndMessages(null);
        if (call != null) {
            call.cancel();
        }
        // Nulling view is what the checks in onAds and tick test, so a late answer or an already
        // posted tick after detach does nothing.
        view = null;
        activity = null;
    }
}
