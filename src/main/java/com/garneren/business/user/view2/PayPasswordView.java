/*
 * View callbacks: commit receives the submit result, and isFinishPay receives the payment account
 * check.
 */
package com.garneren.business.user.view2;

import com.garneren.business.user.net.resp.PaymentCancelResp;

public interface PayPasswordView extends BaseView {

    void commit(PaymentCancelResp successResp);
    void isFinishPay(PaymentCancelResp isFinish);
}
