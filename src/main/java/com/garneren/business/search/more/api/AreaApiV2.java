/*
 * Declares the same four area, department, street and unit-search endpoints as AreaApi, under the
 * api/app path, but sends parameters as the POST request body instead of a jsonData form field;
 * SearchRepositoryV2 calls it.
 */
package com.garneren.business.search.more.api;

import com.garneren.business.search.more.model.request.param.AreaCodeParam;
import com.garneren.business.search.more.model.request.param.StreetCodeParam;
import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;
import com.garneren.business.search.more.model.unit.UnitSearchResult;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AreaApiV2 {

    @POST("api/app/gdzwfw/getAreaList.do")
    Single<BaseV2Resp<List<AreaItem>>> getAreaList(@Body VoidObject voidObject);

    @POST("api/app/gdzwfw/getDeptByArea.do")
    Single<BaseV2Resp<List<DeptItem>>> getDeptByArea(@Body AreaCodeParam param);

    @POST("api/app/gdzwfw/getStreetByArea.do")
    Single<BaseV2Resp<List<DeptItem>>> getStreetByArea(@Body StreetCodeParam param);

    /**
     * Unlike getAreaList, this call sends no body at all.
     */
    @POST("api/app/policy/unitSearch.do")
    Single<BaseV2Resp<UnitSearchResult>> getUnitSearch();

}
