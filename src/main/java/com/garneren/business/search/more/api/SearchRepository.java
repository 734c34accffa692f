/*
 * Fetches area, department, street, unit-search and keyword-search data and returns each as an
 * RxJava Single. Every method gets an AreaApi or HomeSearchApi from ApiGenerator.createApi on each
 * call and wraps its argument in BaseParam. The request runs on the io scheduler,
 * RespV2Transformer reduces the BaseV2Resp wrapper to its payload type, and results are delivered
 * on the Android main thread. No state is kept between calls, and nothing is sent until the
 * returned Single is subscribed. search also flattens the sectioned SearchResponse into one
 * SearchResult.
 */
package com.garneren.business.search.more.api;

import com.garneren.business.search.home.api.HomeSearchApi;
import com.garneren.business.search.home.model.local.ServiceBean;
import com.garneren.business.search.home.model.local.UnionBean;
import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.home.model.search.SearchResponse;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.business.search.more.model.request.param.AreaCodeParam;
import com.garneren.business.search.more.model.request.param.StreetCodeParam;
import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;
import com.garneren.business.search.more.model.unit.UnitSearchResult;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索数据仓库
 */
public class SearchRepository {

    /**
     * Sends the shared VoidObject instance inside BaseParam because the area list takes no input;
     * after the transformer the caller receives the bare List<AreaItem>.
     */
    public static Single<List<AreaItem>> getAreaList() {
        return ApiGenerator.createApi(AreaApi.class)
                .getAreaList(new BaseParam<>(VoidObject.getInstance()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RespV2Transformer.newInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<List<DeptItem>> getDeptByArea(AreaCodeParam param) {
        return ApiGenerator.createApi(AreaApi.class)
                .getDeptByArea(new BaseParam<>(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RespV2Transformer.newInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<List<DeptItem>> getStreetByArea(StreetCodeParam param) {
        return ApiGenerator.createApi(AreaApi.class)
                .getStreetByArea(new BaseParam<>(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RespV2Transformer.newInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<UnitSearchResult> getUnitSearch() {
        return ApiGenerator.createApi(AreaApi.class)
                .getUnitSearch(new BaseParam<>(VoidObject.getInstance()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RespV2Transformer.newInstance())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other methods, this one observes on the io scheduler before map, so merging the
     * five result sections runs off the main thread; only the finished SearchResult is moved to
     * the main thread.
     */
    public static Single<SearchResult> search(SearchParam param) {
        return ApiGenerator.createApi(HomeSearchApi.class)
                .search(new BaseParam<>(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RespV2Transformer.newInstance())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<SearchResponse, SearchResult>() {
                    @Override
                    public SearchResult apply(SearchResponse response) throws Exception {
                        SearchResult result = new SearchResult();
                        // A raw List lets the ServiceBean and UnionBean conversions and the three
                        // already-typed lists share one list, and result.items is never null, even
                        // when every section is empty.
                        List items = new ArrayList<>();
                        result.items = items;

                        // Sections are appended in a fixed order (service pool, service
                        // department, union service, service guide, then policy), so the list
                        // order follows that sequence.
                        if (response.servicePoolData != null && response.servicePoolData.list != null && response.servicePoolData.list.size() > 0) {
                            for (ServiceBean serviceBean : response.servicePoolData.list) {
                                // Each ServiceBean is converted with the argument "1" into the
                                // item that is added.
                                items.add(serviceBean.convert("1"));
                            }
                        }
                        // totalCount is added whenever the section object exists, even if its list
                        // is null or empty, so it can exceed items.size(). For example, a pool
                        // section with totalCount 3 and two listed items, plus a policy section
                        // with totalCount 5 and a null list, gives two items and a totalCount of
                        // 8.
                        if (response.servicePoolData != null) {
                            result.totalCount += response.servicePoolData.totalCount;
                        }


                        if (response.serviceDepartmentData != null && response.serviceDepartmentData.list != null && response.serviceDepartmentData.list.size() > 0) {
                            for (UnionBean unionBean : response.serviceDepartmentData.list) {
                                items.add(unionBean.convert());
                            }
                        }
                        if (response.serviceDepartmentData != null) {
                            result.totalCount += response.serviceDepartmentData.totalCount;
                        }


                        if (response.unionServiceData != null && response.unionServiceData.list != null && response.unionServiceData.list.size() > 0) {
                            // These lists are added as they are, with no conversion.
                            items.addAll(response.unionServiceData.list);
                        }
                        if (response.unionServiceData != null) {
                            result.totalCount += response.unionServiceData.totalCount;
                        }

                        if (response.serviceGuideData != null && response.serviceGuideData.list != null && response.serviceGuideData.list.size() > 0) {
                            items.addAll(response.serviceGuideData.list);
                        }
                        if (response.serviceGuideData != null) {
                            result.totalCount += response.serviceGuideData.totalCount;
                        }

                        if (response.policyData != null && response.policyData.list != null && response.policyData.list.size() > 0) {
                            items.addAll(response.policyData.list);
                        }
                        if (response.policyData != null) {
                            result.totalCount += response.policyData.totalCount;
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
