/*
 * Callbacks that a BaseUiView receives: the order response for a selected channel, and a payment
 * result given as a method name and a message.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.module.card.view.BaseUiView;

public interface VerifyView extends BaseUiView {
    void onChannelSelected(UnionOrderResponse data);

    void onPayResult(String method, String msg);
}
