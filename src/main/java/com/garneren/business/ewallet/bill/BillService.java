/*
 * Declares the Retrofit call that fetches the bills and the shape of its result.
 */
package com.garneren.business.ewallet.bill;

import com.garneren.business.ewallet.home.network.BalanceRequest;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The member's bills: payments, recharges, refunds and withdrawals, newest first. */
public interface BillService {

    @POST
    Single<BaseResp<BillList>> queryBills(@Url String url, @Body BaseParam<BalanceRequest> request);

    /**
     * Gson fills list from the JSON key list; if the key is absent, the field stays null.
     */
    class BillList {
        @SerializedName("list")
        public List<BillDetail> list;
    }
}
