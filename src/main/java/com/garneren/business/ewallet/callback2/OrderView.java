/*
 * Callbacks that a BaseView receives to show a value with its status, an apply-sign result for an
 * order, a loading message and a plain message.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.model.ApplySignResult;

public interface OrderView extends BaseView {
    void showResult(String value, String status);

    void showOrderInfo(ApplySignResult applySignResult);

    void showLoading(String msg);

    void showMessage(String msg);
}
