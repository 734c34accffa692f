/*
 * Retrofit description of the announcement list call: the parameter is sent as the POST body and
 * the reply arrives wrapped in BaseResp.
 */
package com.garneren.lib.workspace.a;

import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.workspace.bean.AnnouncementResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Announcement server.
 */
public interface AnnouncementApi {

    @POST("api/platform/announcement/list")
    Call<BaseResp<AnnouncementResp>> getAnnouncement(@Body AnnouncementParam param);
}
