/*
 * Receives the ad that the user tapped in a displayed ad.
 */
package com.garneren.lib.displayads.listener;

import com.garneren.lib.displayads.bean.AdsBean;

public interface OnAdsClickListener {
    void onAdsClick(AdsBean ad);
}
