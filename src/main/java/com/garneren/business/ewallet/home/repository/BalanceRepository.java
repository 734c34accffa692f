/*
 * Builds a balance request, sends it through the generated Retrofit service and unwraps the
 * response. compose with responseTransformer turns a Single of the wrapped BaseResp into a Single
 * of the bare BalanceResponse. subscribeOn puts the network call on the io scheduler, so callers
 * only choose where to observe.
 */
package com.garneren.business.ewallet.home.repository;

import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.home.network.BalanceApiUrl;
import com.garneren.business.ewallet.home.network.BalanceRequest;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.home.network.BalanceService;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class BalanceRepository {
    public static Single<BalanceResponse> fetchBalance(String memberNo, String memberType) {
        BalanceRequest balanceRequest = new BalanceRequest();
        balanceRequest.memberNo = memberNo;
        balanceRequest.memberType = memberType;
        return ApiGenerator.createApi(BalanceService.class)
                .queryBalance(BalanceApiUrl.getBalanceUrl(), new BaseParam<>(balanceRequest))
                .compose(RequestTransformers.responseTransformer())
                .subscribeOn(Schedulers.io());
    }
}
