/*
 * Callbacks that a BaseView receives: a loaded bill detail, a refresh request, and a verification
 * result carrying a phone and a message.
 */
package com.garneren.business.ewallet.callback2;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.model.BillDetail;

public interface OrderQueryView extends BaseView {
    void onOrderLoaded(BillDetail billDetail);

    void onRefresh();

    void onVerified(String phone,String msg);
}
