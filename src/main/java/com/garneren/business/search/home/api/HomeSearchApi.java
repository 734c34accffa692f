package com.garneren.business.search.home.api;

import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.home.model.search.SearchResponse;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeSearchApi {

  /**
   * 综合搜索
   */
  @FormUrlEncoded
  @POST("smtapp/search/searchAll.do")
  Single<BaseV2Resp<SearchResponse>> search(@Field("jsonData") BaseParam<SearchParam> param);
}
