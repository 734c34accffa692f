/*
 * Retrofit service with two POST calls, one setting a password and one validating it, each
 * returning an RxJava Single of a BaseResp envelope.
 */
package com.garneren.business.ewallet.password.api;

import com.garneren.business.ewallet.module.password.api.request.SetPwdRequest;
import com.garneren.business.ewallet.module.password.api.request.ValidPwdRequest;
import com.garneren.business.ewallet.module.password.api.response.ValidPwdResult;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.EmptyResult;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PasswordService {

    @POST
    Single<BaseResp<EmptyResult>> setPassword(@Url String url, @Body BaseParam<SetPwdRequest> req);


    @POST
    Single<BaseResp<ValidPwdResult>> validPassword(@Url String url, @Body BaseParam<ValidPwdRequest> req);
}
