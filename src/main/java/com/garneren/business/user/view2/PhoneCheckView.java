package com.garneren.business.user.view2;

import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.MobileResp;

public interface PhoneCheckView extends BaseView {

    /**
     * Receives the result of PhoneCheckPresenter.checkLegality.
     */
    void isLegatily(MobileResp resp);

    /**
     * The phone number is correct，verify phone number
     * @param resp
     */
    void mobileVerly(MobileResp resp);

    /**
     * Send phone verification code
     * @param resp
     */
    void sendSms(CredentialResp resp);

}
