/*
 * Requests the service pool configuration with a POST that has no body. RespV2Transformer unwraps
 * the BaseV2Resp envelope, so callers get a Single of the inner ServiceConfig.
 */
package com.pingan.smt.servicepool.net;

import android.content.Context;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;
import com.pingan.smt.servicepool.net.bean.ServiceConfig;

import io.reactivex.Single;

import retrofit2.http.POST;

/**
 * 请求服务配置（服务池）。
 */
public class ServiceConfigRequest {

    interface Api {
        @POST("api/platform/servicePool/config")
        Single<BaseV2Resp<ServiceConfig>> queryServiceConfig();
    }

    /**
     * The request is only made when the returned Single is subscribed.
     */
    public static Single<ServiceConfig> create(Context context) {
        return ApiGenerator.createApi(Api.class).queryServiceConfig()
                .compose(RespV2Transformer.<ServiceConfig>newInstance());
    }
}
