/*
 * Sends one member-info request to the wallet server and, on success, writes the member's phone
 * and name into AccountCache before passing the info on. SessionService is the Retrofit interface,
 * with the address given per call. fetchMemberInfo builds that service, wraps the user id in the
 * standard request body, and returns a Single whose result is observed on the main thread.
 */
package com.garneren.business.ewallet.module.data.repository;

import com.garneren.business.ewallet.business.account.net.resp.MemberInfo;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Asks the wallet server who the session's member is, and keeps the phone and name for the pages.
 */
public class SessionRepository {

    interface SessionService {
        @POST
        Single<BaseResp<MemberInfo>> queryMemberInfo(@Url String url, @Body BaseParam<BaseRequest> request);
    }

    public static Single<MemberInfo> fetchMemberInfo(String userId) {
        // The base URL is joined directly with the path, so it must end with a slash. The user id
        // travels in the body as memberNo.
        return ApiGenerator.createApi(SessionService.class)
                .queryMemberInfo(EWalletConfig.getBaseUrl() + "api/query_member_info", new BaseParam<>(new BaseRequest(userId)))
                .compose(RequestTransformers.<MemberInfo>defaultTransformer())
                .doOnSuccess(new Consumer<MemberInfo>() {
                    @Override
                    public void accept(MemberInfo info) {
                        // This runs in doOnSuccess, so the cache already holds the phone and name
                        // when the subscriber receives the info. A failed request leaves the cache
                        // as it was.
                        AccountCache.getInstance().setPhone(info.phone);
                        AccountCache.getInstance().setUserName(info.memberName);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
