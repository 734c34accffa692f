/*
 * Retrofit service for the same two lists, entrance entries and theme beans, sent as form-encoded
 * posts whose single "jsonData" field carries a BaseParam wrapper. The theme call wraps an
 * EntranceInfo query and the entrance call wraps a VoidObject. Both return a Single of a
 * BaseV2Resp list.
 */
package com.garneren.business.search.remote;

import com.garneren.business.search.theme.model.SearchThemeBean;
import com.garneren.business.search.request.EntranceInfo;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.search.db.history.SearchInfoBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchRemoteApi {
  /**
   * 搜索主题列表
   */
  @FormUrlEncoded
  @POST("smtapp/searchTheme/findListByCnd.do")
  Single<BaseV2Resp<List<SearchThemeBean>>> findThemesByCondition(@Field("jsonData") BaseParam<EntranceInfo> param);

  /**
   * 搜索入口列表
   */
  @FormUrlEncoded
  @POST("smtapp/searchEntrance/findListForApp.do")
  Single<BaseV2Resp<List<SearchInfoBean>>> findEntrancesForApp(@Field("jsonData") BaseParam<VoidObject> param);
}
