/*
 * Declares the Retrofit endpoints for the area list, the departments and streets of an area, and
 * unit search. Each call is a URL-encoded POST whose single form field jsonData carries a
 * BaseParam, and each returns a Single of a BaseV2Resp wrapper that SearchRepository reduces to
 * its payload.
 */
package com.garneren.business.search.more.api;

import com.garneren.business.search.more.model.request.param.AreaCodeParam;
import com.garneren.business.search.more.model.request.param.StreetCodeParam;
import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;
import com.garneren.business.search.more.model.unit.UnitSearchResult;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseV2Resp;
import com.garneren.lib.net.resp.VoidObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AreaApi {

    @FormUrlEncoded
    @POST("smtapp/gdzwfw/getAreaList.do")
    Single<BaseV2Resp<List<AreaItem>>> getAreaList(@Field("jsonData") BaseParam<VoidObject> param);

    @FormUrlEncoded
    @POST("smtapp/gdzwfw/getDeptByArea.do")
    Single<BaseV2Resp<List<DeptItem>>> getDeptByArea(@Field("jsonData") BaseParam<AreaCodeParam> param);

    @FormUrlEncoded
    @POST("smtapp/gdzwfw/getStreetByArea.do")
    Single<BaseV2Resp<List<DeptItem>>> getStreetByArea(@Field("jsonData") BaseParam<StreetCodeParam> param);

    /**
     * The endpoint takes no real input, so callers pass a BaseParam around the shared VoidObject
     * instance and the jsonData field is still sent.
     */
    @FormUrlEncoded
    @POST("smtapp/policy/unitSearch.do")
    Single<BaseV2Resp<UnitSearchResult>> getUnitSearch(@Field("jsonData") BaseParam<VoidObject> param);

}
