/*
 * Callbacks for RebindPhonePresenter: onTick receives whole seconds remaining until onTickFinish,
 * and the other methods receive request responses.
 */
package com.garneren.business.user.view2;

import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.net.resp.VerifyCodeResp;

public interface RebindPhoneView extends BaseView {

    void onTick(long sinceFirst);
    void onTickFinish();
    void commit(MobileResp resp);
    void sendSms(VerifyCodeResp resp);
    void accoutCalce(PaymentCancelResp resp);

}
