/*
 * Retrofit service with two POST calls that send their request object as the body and each return
 * a Single of a BaseV2Resp-wrapped list: entrance entries for an EntranceInfo query, and theme
 * beans for an entrance given as an EntranceRecord.
 */
package com.garneren.business.search.remote;

import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.business.search.request.EntranceInfo;
import com.garneren.business.search.request.EntranceRecord;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.search.db.history.SearchInfoBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchEntranceApi {
  /**
   * 搜索入口列表
   */
  @POST("api/app/searchEntrance/findListForApp.do")
  Single<BaseV2Resp<List<SearchInfoBean>>> findEntrancesByQuery(@Body EntranceInfo entranceInfo);

  /**
   * 搜索主题列表
   */
  @POST("api/app/searchTheme/findListByEntranceId")
  Single<BaseV2Resp<List<SearchThemeBean>>> findThemesByEntrance(@Body EntranceRecord entranceRecord);
}
