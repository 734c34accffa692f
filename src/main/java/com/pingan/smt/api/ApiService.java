/*
 * Declares Retrofit endpoints; every call returns the raw ResponseBody, so the caller parses the
 * text itself. submitCoupon sends its SpRequestBean as the request body, written by whatever
 * converter the Retrofit instance is built with. The list queries mix fixed query text in the path
 * with @Query values that Retrofit appends.
 */
package com.pingan.smt.api;

import com.pingan.smt.ui.dialog.SpRequestBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    // 配券接口
    @POST("/hsewt/spd/automaticCoupon")
    Call<ResponseBody> submitCoupon(@Body SpRequestBean params);

    /**
     * The path already ends with an empty fansId, and Retrofit appends page and size after it, so
     * page "1" and size "10" give ...&fansId=&page=1&size=10.
     */
    @GET("/hsewt/goodsApp?method=queryAllGoodsForJSON&fansId=")
    Call<ResponseBody> queryAllGoods(
            @Query("page")String page,
            @Query("size") String size
    );

    /**
     * All parameters travel in the query string, so these POSTs send no body. The spId in these
     * paths matches GlobalPlayParams.spId, and both must change together.
     */
    @POST("/hsewt/hotelApp?method=getHotelList&spId=da14b98e-cb26-4169-9b58-babe98b98047")
    Call<ResponseBody> getHotelList(
            @Query("searchType")String searchType,
            @Query("sortOrder")String soryType,
            @Query("page")String page,
            @Query("size") String size
    );

    @POST("/hsewt/lineapp?method=getLineList&spId=da14b98e-cb26-4169-9b58-babe98b98047")
    Call<ResponseBody> getLineList(
            @Query("sortOrder")String soryOrder,
            @Query("isFree")String isFree,
            @Query("page")String page,
            @Query("size") String size
    );

    @POST("/hsewt/ticketApp?method=queryScenicList&spId=da14b98e-cb26-4169-9b58-babe98b98047")
    Call<ResponseBody> getScenicList(
            @Query("tabTag")String tabTag,
            @Query("priceOrder")String soryOrder,
            @Query("page")String page,
            @Query("size") String size
    );
    @FormUrlEncoded
    @POST("/hsewt/pingAnFrontApi?method=queryQyPicListIndex&uname=hsewt&version=v1.0")
    Call<ResponseBody> queryQyPicList(
            @Field("sign") String sign
    );
}
