package com.garneren.business.user.view2;

/**
 * What every account page shows around a request: the loading state and a server error.
 */
public interface BaseView {

    void showLoadings();

    void dismissLoadings();

    void onError(String code, String msg);
}
