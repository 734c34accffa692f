package com.garneren.business.ewallet.base;

import android.support.v4.app.FragmentActivity;

/**
 * The view side every wallet presenter talks to.
 */
public interface BaseView {

    void showLoading(String message);

    void dismissLoading();

    FragmentActivity getActivity();
}
