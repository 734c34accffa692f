package com.garneren.business.search.home.api;

import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.home.model.search.SearchResponse;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeSearchApiV2 {

  /**
   * 综合搜索
   */
  @POST("api/app/search/searchAll.do")
  Single<BaseV2Resp<SearchResponse>> search(@Body SearchParam param);
}
