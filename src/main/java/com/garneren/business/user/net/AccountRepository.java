/*
 * Wraps each AccountApi call in a static method that builds the request body, gets an AccountApi
 * instance from ApiGenerator and, where the endpoint needs it, reads the current token from
 * AppProxy's user manager. Every method then runs the same chain: compose with a
 * RespV2Transformer, convert the Single to a Flowable, subscribe on the RxJava IO scheduler and
 * deliver on the Android main thread. ApiGenerator.createApi and RespV2Transformer.newInstance are
 * called anew on every call, and no fields are kept between calls.
 */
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

import io.reactivex.Flowable;

public class AccountRepository {

    /**
     * Sends only the new number. The MobileResp it yields carries a preValidCode, which is the
     * field sendVerifyCode takes as its third argument.
     */
    public static Flowable<MobileResp> checkMobileLegality(String mobile) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        // The token is read when this method runs, not when the Flowable is subscribed, so a token
        // change in between is not picked up. The declared Flowable<MobileResp> type expects the
        // transformer to unwrap the BaseV2Resp envelope, and the request goes out only on
        // subscription.
        return ApiGenerator.createApi(AccountApi.class)
                .checkMobileLegality(AppProxy.getInstance().getUserManager().getToken(), new ChangeMobileParams(mobile))
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the ChangeMobileParams, so which of its five fields reach the server is
     * decided entirely by the caller.
     */
    public static Flowable<MobileResp> rebindMobile(ChangeMobileParams params) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .rebindMobile(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Goes to the verifyMobile endpoint with a body built by the no-argument constructor.
     */
    public static Flowable<MobileResp> verifyOldMobile(String oldMobile) {
        ChangeMobileParams params = new ChangeMobileParams();
        // Only oldMobile is set, so the other four ChangeMobileParams fields stay null.
        params.oldMobile = oldMobile;
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .verifyMobile(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Arguments go into MobileCheckParams in constructor order: mobile, verificationType,
     * preValidCode. VerifyCodeResp declares no fields, so subscribers learn only success or error.
     */
    public static Flowable<VerifyCodeResp> sendVerifyCode(String mobile, String verificationType, String preValidCode) {
        MobileCheckParams params = new MobileCheckParams(mobile,
                verificationType, preValidCode);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .sendVerifyCode(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 账号注销验证（验证类型、短信验证码、短信类型）
     */
    public static Flowable<PaymentCancelResp> updateCancelState(String newMobile, String verificationCode,
                                                          String verificationType) {
        // newMobile lands in checkType, not in a mobile field, because the first parameter of the
        // three-argument constructor is checkType. credential stays null.
        AccountCheckParams params = new AccountCheckParams(newMobile,
                verificationCode, verificationType);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .updateCancelState(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * This uses the two-argument constructor. The code becomes checkType and the credential
     * becomes credential. verificationCode and verificationType stay null.
     */
    public static Flowable<PaymentCancelResp> updateCancelStateByCredential(String credential, String verificationCode) {
        AccountCheckParams params = new AccountCheckParams(verificationCode, credential);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .updateCancelState(AppProxy.getInstance().getUserManager().getToken(), params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * No request body is built here; only the token header is sent.
     */
    public static Flowable<PaymentCancelResp> checkPaymentAccount() {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .checkPaymentAccount(AppProxy.getInstance().getUserManager().getToken())
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Flowable<CredentialResp> sendCheckMessage(String smsParams, String newManger) {
        // smsParams becomes newMobile and newManger becomes credential. No token header is sent.
        // The credential in the returned CredentialResp uses the same key that ResetMobileParams
        // takes.
        SMSNewParams params = new SMSNewParams(smsParams,
                newManger);
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .sendCheckMessage(params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Also sent without a token header. The server's isSuccess flag reaches the subscriber inside
     * SuccessResp and is not checked here.
     */
    public static Flowable<SuccessResp> resetMobile(ResetMobileParams params) {
        RespV2Transformer respV2Transformer = RespV2Transformer.newInstance();
        return ApiGenerator.createApi(AccountApi.class)
                .resetMobile(params)
                .compose(respV2Transformer)
                .toFlowable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
