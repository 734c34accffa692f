package com.garneren.business.user.view2;

import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.SuccessResp;

/**
 * SmsCountdownTimer passes the seconds remaining to onTick, not elapsed time.
 */
public interface SmsCountdownView extends BaseView{

    void onTick(long sinceFirst);
    void onTickFinish();

    /**
     * Send SMS verification code
     * @param resp
     */
    void sendSms(CredentialResp resp);

    /**
     * Submit verification code
     * @param successResp
     */
    void commit(SuccessResp successResp);
}
