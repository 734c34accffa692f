/*
 * Declares eight Retrofit POST endpoints under api/platform, each taking a Gson-annotated request
 * body from the pamars package and/or a token header. AccountRepository calls each one, supplying
 * the body and the token and adding threading, so the interface itself holds no state.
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
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every method returns a Single of BaseV2Resp wrapping a payload type from the resp package, so
 * each call emits one response or one error. All but sendCheckMessage and resetMobile send the
 * user token as an HTTP header named token.
 */
public interface AccountApi {

    /**
     * 发短信
     */
    @POST("api/platform/retrieveAccount/sendCheckMessage")
    Single<BaseV2Resp<CredentialResp>> sendCheckMessage(@Body SMSNewParams smsParams);

    /**
     * 重置手机号
     */
    @POST("api/platform/retrieveAccount/resetMobile")
    Single<BaseV2Resp<SuccessResp>> resetMobile(@Body ResetMobileParams params);


    /**
     * 账号注销验证
     */
    @POST("api/platform/accountCancel/updateState")
    Single<BaseV2Resp<PaymentCancelResp>> updateCancelState(@Header("token") String token, @Body AccountCheckParams params);


    /**
     * 校验新手机号
     */
    @POST("api/platform/user/legalityOfMobile")
    Single<BaseV2Resp<MobileResp>> checkMobileLegality(@Header("token") String token, @Body ChangeMobileParams requestBody);

    /**
     * 发送短信验证码
     */
    @POST("api/platform/user/sendVerifyCode")
    Single<BaseV2Resp<VerifyCodeResp>> sendVerifyCode(@Header("token") String token, @Body MobileCheckParams params);

    /**
     * 重新绑定手机号，验证新手机号
     */
    @POST("api/platform/user/rebindingMobile")
    Single<BaseV2Resp<MobileResp>> rebindMobile(@Header("token") String token, @Body ChangeMobileParams params);

    /**
     * 修改手机号，验证老手机号
     */
    @POST("api/platform/user/verifyMobile")
    Single<BaseV2Resp<MobileResp>> verifyMobile(@Header("token") String token, @Body ChangeMobileParams params);


    /**
     * Unlike the other endpoints it sends no body, only the token header, and it returns the same
     * PaymentCancelResp as updateCancelState.
     */
    @POST("api/platform/accountCancel/dudgePaymentAccount")
    Single<BaseV2Resp<PaymentCancelResp>> checkPaymentAccount(@Header("token") String token);

}
