/*
 * Retrofit endpoint that posts the wrapped request as the body to a URL passed on each call,
 * because @POST has no path. The Single emits one wrapped response.
 */
package com.garneren.business.ewallet.home.network;

import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;

public interface BalanceService {
    @POST
    Single<BaseResp<BalanceResponse>> queryBalance(@Url String url, @Body BaseParam<BalanceRequest> request);
}
