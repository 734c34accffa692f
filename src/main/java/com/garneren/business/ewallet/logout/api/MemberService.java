package com.garneren.business.ewallet.logout.api;

import com.garneren.business.ewallet.logout.api.reset.ResetRequest;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.params.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.v;

import retrofit2.b.o;
import retrofit2.b.x;

/**
 * Every method takes its full URL as a parameter, so endpoints come from MemberUrls at call time
 * rather than being fixed here.
 */
public interface MemberService {


    /**
     * 重置钱包会员
     */
    @o
    v<BaseResp<VoidObject>> resetMember(@x String url, @retrofit2.b.a_2 BaseParam<ResetRequest> request);

    /**
     * 校验能否注销钱包
     */
    @o
    v<BaseResp<MemberValidInfo>> checkCancelValid(@x String url, @retrofit2.b.a_2 BaseParam<BaseRequest> request);

}
