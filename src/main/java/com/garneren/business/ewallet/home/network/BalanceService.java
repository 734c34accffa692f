package com.garneren.business.ewallet.home.network;

import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.v;

import retrofit2.b.o;
import retrofit2.http.Body;
import retrofit2.http.Url;

public interface BalanceService {
    @o
    v<BaseResp<BalanceResponse>> queryBalance(@Url String url, @Body BaseParam<BalanceRequest> request);
}
