package com.garneren.business.user.net;

import com.garneren.business.user.net.resp.CredentialResp;
import com.garneren.business.user.net.resp.MobileResp;
import com.garneren.business.user.net.resp.PaymentCancelResp;
import com.garneren.business.user.net.resp.SuccessResp;
import com.garneren.business.user.net.resp.VerifyCodeResp;
import com.garneren.business.user.net.pamars.AccountCheckParams;
import com.garneren.business.user.net.pamars.ChangeMobileParams;
import com.garneren.business.user.net.pamars.MobileCheckParams;
import com.garneren.business.user.net.pamars.ResetMobileParams;
import com.garneren.business.user.net.pamars.SMSNewParams;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.g;

/**
 * Static wrappers around AccountApi. Every call creates the API and applies a new
 * RespV2Transformer. The login token is read at call time, so a token that changes between calls
 * is picked up by the next call.
 */
public class AccountRepository {

    /**
     * The mobile goes into newMobile. Every other ChangeMobileParams field stays null.
     */
    public static g<MobileResp> checkMobileLegality(String mobile) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .checkMobileLegality(AppProxy.getInstance().getLoginManager().getToken(), new ChangeMobileParams(mobile))
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * The caller builds the whole body. Only the token is added here.
     */
    public static g<MobileResp> rebindMobile(ChangeMobileParams params) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .rebindMobile(AppProxy.getInstance().getLoginManager().getToken(), params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * Only oldMobile is set. The verification code, type and credential stay null for this step.
     */
    public static g<MobileResp> verifyOldMobile(String oldMobile) {
        ChangeMobileParams params = new ChangeMobileParams();
        params.oldMobile = oldMobile;
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .verifyMobile(AppProxy.getInstance().getLoginManager().getToken(), params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * All three values go into the body as given, with no checks. The token comes from the login
     * manager.
     */
    public static g<VerifyCodeResp> sendVerifyCode(String mobile, String verificationType, String preValidCode) {
        MobileCheckParams params = new MobileCheckParams(mobile,
                verificationType, preValidCode);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .sendVerifyCode(AppProxy.getInstance().getLoginManager().getToken(), params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * 账号注销验证（验证类型、短信验证码、短信类型）
     */
    public static g<PaymentCancelResp> updateCancelState(String newMobile, String verificationCode,
                                                          String verificationType) {
        // The argument named newMobile fills AccountCheckParams.checkType, not a mobile field.
        // Credential stays null.
        AccountCheckParams params = new AccountCheckParams(newMobile,
                verificationCode, verificationType);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .updateCancelState(AppProxy.getInstance().getLoginManager().getToken(), params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }


    /**
     * This uses the two-argument constructor. The first argument becomes checkType and the second
     * becomes credential. verificationCode and verificationType stay null.
     */
    public static g<PaymentCancelResp> updateCancelStateByCredential(String credential, String verificationCode) {
        AccountCheckParams params = new AccountCheckParams(credential, verificationCode);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .updateCancelState(AppProxy.getInstance().getLoginManager().getToken(), params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * No body is sent, only the token header.
     */
    public static g<PaymentCancelResp> checkPaymentAccount() {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .checkPaymentAccount(AppProxy.getInstance().getLoginManager().getToken())
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * The arguments follow SMSNewParams order: the first is the new mobile and the second is the
     * credential. No token header is sent.
     */
    public static g<CredentialResp> sendCheckMessage(String smsParams, String newManger) {
        SMSNewParams params = new SMSNewParams(smsParams,
                newManger);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .sendCheckMessage(params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }

    /**
     * No token header is sent. The caller supplies the full body.
     */
    public static g<SuccessResp> resetMobile(ResetMobileParams params) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .resetMobile(params)
                .a(respV2Transformer)
                .aKS()
                .d(io.reactivex.e.a_2.aLU())
                .c(io.reactivex.android.b.a_2.aKT());
    }
}
