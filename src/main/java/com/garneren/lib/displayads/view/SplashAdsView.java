package com.garneren.lib.displayads.view;

import com.garneren.lib.displayads.bean.AdsBean;

/**
 * The splash page as the splash ads presenter drives it.
 */
public interface SplashAdsView {
    void showCountdown(long countDownSeconds);

    void handleClick(AdsBean ad);

    void countDownFinish();
}
