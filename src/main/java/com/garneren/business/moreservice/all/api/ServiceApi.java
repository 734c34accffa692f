package com.garneren.business.moreservice.all.api;

import com.garneren.business.moreservice.all.data.ServiceDetailBean;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The user's own services on the server: query the saved list, save a new one. Both send the
 * login token in the "token" header.
 */
public class ServiceApi {

    interface Api {
        @POST("api/platform/customService/query")
        Single<BaseV2Resp<ServiceDetailBean>> queryCustomServices(@Header("token") String token);

        @POST("api/platform/customService/save")
        Single<BaseV2Resp<Object>> saveServices(@Header("token") String token, @Body ServiceDetailBean params);
    }

    private static String token() {
        return AppProxy.getInstance().getUserManager().getToken();
    }

    /**
     * The saved list (an empty bean when none was saved).
     */
    public static Single<ServiceDetailBean> queryCustomServices() {
        return ApiGenerator.createApi(Api.class).queryCustomServices(token())
                .compose(RespV2Transformer.<ServiceDetailBean>newInstance());
    }

    /**
     * Saves serviceDetails (the list as JSON) with its time.
     */
    public static Single<Object> saveServices(String serviceDetails, long updatedDate) {
        ServiceDetailBean params = new ServiceDetailBean();
        params.serviceDetails = serviceDetails;
        params.updatedDate = updatedDate;
        return ApiGenerator.createApi(Api.class).saveServices(token(), params)
                .compose(RespV2Transformer.<Object>newInstance());
    }
}
