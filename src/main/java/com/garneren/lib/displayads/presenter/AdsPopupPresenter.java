/*
 * Loads the popup ads of a tab through AdsRequest and shows the first one in a dialog on the given
 * activity. A new load cancels the previous request, and a new popup dismisses the old one. Taps
 * go to the click listener. detach() cancels the request and drops the activity and the listener,
 * so a late answer finds no activity and shows nothing.
 */
package com.garneren.lib.displayads.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.listener.OnAdsClickListener;
import com.garneren.lib.displayads.net.AdsRequest;

import java.util.List;

import okhttp3.Call;

/**
 * Shows the popup ad the ads server holds for a tab; a tap on it goes to the click listener.
 */
public class AdsPopupPresenter {
    private Activity activity;
    private final String place;
    private OnAdsClickListener listener;
    private Call call;
    private Dialog dialog;

    /** place names the ads slot; empty means the tab popups. */
    public AdsPopupPresenter(Activity activity, String place, OnAdsClickListener listener) {
        this.activity = activity;
        this.place = place;
        this.listener = listener;
    }

    public void loadAds(int tabIndex, String token) {
        if (call != null) {
            // Only the latest load may show a popup, since the canceled call's answer is dropped
            // in AdsRequest.deliver.
            call.cancel();
        }
        // A null or empty place falls back to the "popup" slot.
        call = AdsRequest.load(place == null || place.isEmpty() ? "popup" : place, tabIndex, token,
                new AdsRequest.AdsCallback() {
                    @Override
                    public void onAds(List<AdsBean> ads) {
                        // An empty list, including the one sent on failure, shows nothing;
                        // otherwise only the first ad is used.
                        if (!ads.isEmpty()) {
                            show(ads.get(0));
                        }
                    }
                });
    }

    private void show(final AdsBean ad) {
        // This guard also covers answers that arrive after detach() has cleared the activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any earlier popup is closed first, so at most one is showing.
        dismiss();
        ImageView image = new ImageView(activity);
        image.setContentDescription(ad.title);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdsClick(ad);
                }
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(image);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void detach() {
        if (call != null) {
            call.cancel();
        }
        dismiss();
        // The references are dropped so the presenter holds neither the activity nor the listener
        // after detach.
        dialog = null;
        listener = null;
        activity = null;
    }
}
