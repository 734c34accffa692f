/*
 * Gson model of a combined search response, with one Section for each kind of result: services,
 * departments, joint services, work guides and policies. Each Section pairs the rows of the
 * current page with that kind's total hit count, so totalCount can exceed list.size().
 */
package com.garneren.business.search.home.model.search;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.home.model.local.ServiceBean;
import com.garneren.business.search.home.model.local.UnionBean;
import com.garneren.business.search.more.model.result.WorkGuideItem;

import java.util.List;

/**
 * 综合搜索结果：每一类为本页列表与该类命中总数。
 */
public class SearchResponse {

  @SerializedName("servicePoolData")
  public Section<ServiceBean> servicePoolData;

  @SerializedName("serviceDepartmentData")
  public Section<UnionBean> serviceDepartmentData;

  @SerializedName("unionServiceData")
  public Section<UnionServiceBean> unionServiceData;

  @SerializedName("serviceGuideData")
  public Section<WorkGuideItem> serviceGuideData;

  @SerializedName("policyData")
  public Section<PolicyBean> policyData;

  public static class Section<T> {
    @SerializedName("list")
    public List<T> list;

    @SerializedName("totalCount")
    public int totalCount;
  }
}
