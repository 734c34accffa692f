/*
 * Declares the two Retrofit POST endpoints for wallet member reset and cancel checks. Each sends a
 * BaseParam-wrapped body and emits one BaseResp through an RxJava Single.
 */
package com.garneren.business.ewallet.logout.api;

import com.garneren.business.ewallet.logout.api.reset.ResetRequest;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.params.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MemberService {


    /**
     * 重置钱包会员
     */
    @POST
    Single<BaseResp<VoidObject>> resetMember(@Url String url, @retrofit2.http.Body BaseParam<ResetRequest> request);

    /**
     * 校验能否注销钱包
     */
    @POST
    Single<BaseResp<MemberValidInfo>> checkCancelValid(@Url String url, @retrofit2.http.Body BaseParam<BaseRequest> request);

}
