/*
 * Callbacks that a BaseView receives on submit, with order id, pay type and resend flag, and on
 * result, with the pay context.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.model.PayContext;

public interface ResultView extends BaseView {
    void onSubmit(String orderId,String paytype,boolean resend);

    void onResult(PayContext payContext, boolean needQuery);
}
