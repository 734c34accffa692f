package com.garneren.business.ewallet.password.api;

import com.garneren.business.ewallet.module.password.api.request.SetPwdRequest;
import com.garneren.business.ewallet.module.password.api.request.ValidPwdRequest;
import com.garneren.business.ewallet.module.password.api.response.ValidPwdResult;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.EmptyResult;

import io.reactivex.v;

import retrofit2.b.a_2;
import retrofit2.b.o;
import retrofit2.b.x;

/**
 * Each method takes the endpoint URL as an argument; PasswordRepository passes the ones from
 * PasswordUrls.
 */
public interface PasswordService {

    @o
    v<BaseResp<EmptyResult>> setPassword(@x String url, @a_2 BaseParam<SetPwdRequest> req);


    @o
    v<BaseResp<ValidPwdResult>> validPassword(@x String url, @a_2 BaseParam<ValidPwdRequest> req);
}
