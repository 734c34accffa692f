package com.garneren.business.workspace.api;

import com.garneren.lib.net.resp.BaseResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Config center: answers the requested configs held in another version than the one sent.
 */
public interface ConfigApi {

    @POST("configcenter/api/config/query")
    Call<BaseResp<ConfigApiResult>> getConfigSync(@Body ConfigParam param);
}
