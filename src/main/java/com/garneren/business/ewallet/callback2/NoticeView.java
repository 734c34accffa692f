/*
 * Callbacks that a BaseView receives to show notices and errors, an update url with a force flag,
 * an order check request, and a loading indicator.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;

public interface NoticeView extends BaseView {
    void onNotice(String msg);

    void onUpdate(String url, boolean isForce);

    void onError(String msg);

    void onCheck(String orderId, boolean needItemLoad);

    void showLoading(String message);

    void hideLoading(String done);

}
