package com.garneren.business.ewallet.base;


/**
 * A presenter of the wallet pages: it is given its view once the page is built, hears when the page
 * is hidden and when it is destroyed.
 */
public interface Presenter {

    void attachView(Object view);

    void onVisibilityChanged(boolean isVisibleToUser);

    void onDestroy(boolean byUser);
}
