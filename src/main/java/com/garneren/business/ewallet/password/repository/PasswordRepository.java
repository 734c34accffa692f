/*
 * Wraps the password service calls for the current user. Each method builds a request carrying the
 * cached user id and posts it to the address from PasswordUrls. The response is unwrapped through
 * the shared default transformer, and the work runs on the io pool with results delivered on the
 * Android main thread.
 */
package com.garneren.business.ewallet.password.repository;

import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.password.api.PasswordService;
import com.garneren.business.ewallet.password.api.PasswordUrls;
import com.garneren.business.ewallet.module.password.api.request.SetPwdRequest;
import com.garneren.business.ewallet.module.password.api.request.ValidPwdRequest;
import com.garneren.business.ewallet.module.password.api.response.ValidPwdResult;
import com.garneren.lib.net.ServiceFactory;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.EmptyResult;

import io.reactivex.Single;

public class PasswordRepository {

    public static Single<EmptyResult> setPassword(String password, String smsVerfiCode) {
        // The request constructor takes user id, smsVerfiCode, then password, an order that
        // differs from this method's parameters.
        SetPwdRequest request = new SetPwdRequest(AccountCache.getInstance().getUserId(), smsVerfiCode, password);
        return ServiceFactory.createService(PasswordService.class).setPassword(PasswordUrls.getSetPasswordUrl(),
            new BaseParam<>(request))
            .compose(RequestTransformers.<EmptyResult>defaultTransformer())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Single<ValidPwdResult> validPassword(String password) {
        // The user id is read when this method is called, not when the Single is subscribed.
        ValidPwdRequest request = new ValidPwdRequest(AccountCache.getInstance().getUserId(), password);
        return ServiceFactory.createService(PasswordService.class).validPassword(PasswordUrls.getValidPwdUrl(),new BaseParam<>(request))
                .compose(RequestTransformers.<ValidPwdResult>defaultTransformer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
