/*
 * Callbacks that a BaseView receives: the order response for a selected channel, prepay details
 * for an order id, a payment outcome by method name and error message, and bank card info with an
 * amount.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.model.PayPrepayResult;

public interface ChannelView extends BaseView {
    void onChannelSelected(UnionOrderResponse data);

    void onDetailLoaded(String orderId, PayPrepayResult prepayResult);

    void onPayResult(String methodName, String errorMsg);

    void onBankInfo(String amount, String bankName, String cardNo);
}
