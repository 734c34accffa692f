/*
 * Wraps the two MemberService calls so callers get plain results on the Android main thread. Each
 * method creates the service through ApiGenerator, wraps its request in BaseParam, and applies the
 * shared default transformer. That transformer turns the Single of BaseResp into a Single of the
 * bare payload, which the return types show.
 */
package com.garneren.business.ewallet.logout.repository;

import com.garneren.business.ewallet.logout.api.MemberService;
import com.garneren.business.ewallet.logout.api.MemberUrls;
import com.garneren.business.ewallet.logout.api.reset.ResetRequest;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.params.BaseParam;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;

public class MemberRepository {

    public static Single<VoidObject> resetMember(String memberId, String returnCode) {
        return ApiGenerator.createApi(MemberService.class).resetMember(MemberUrls.resetUrl(), new BaseParam<ResetRequest>
                (new ResetRequest(memberId, returnCode))).compose(RequestTransformers.defaultTransformer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<MemberValidInfo> checkCancelValid(String memberId) {
        return ApiGenerator.createApi(MemberService.class).checkCancelValid(MemberUrls.cancelValidUrl(), new BaseParam<>
                (new BaseRequest(memberId))).compose(RequestTransformers.defaultTransformer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
