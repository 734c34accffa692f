/*
 * Loads choice lists for the certification page and hands them to CertificationView. Both loads
 * post the cached member number through a Retrofit service and receive results on the main thread.
 * Their subscriptions are kept in disposables, which onDestroy clears before detaching.
 * Occupations are flattened into parallel title and code arrays. City data is cached after the
 * first success, so later loadCityData calls show the picker without making a request.
 */
package com.garneren.business.ewallet.business.account.presenter;

import android.content.Context;

import com.garneren.business.ewallet.base.BasePresenter;
import com.garneren.business.ewallet.business.account.view.CertificationView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.module.core.RequestTransformers;
import com.garneren.business.ewallet.module.net.request.BaseRequest;
import com.garneren.business.ewallet.widget.dialog.picker.bean.CityData;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.net.resp.ErrorConsumer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Loads the occupations (api/query_occupations) and the provinces, cities and districts
 * (api/query_city_data) the certification page picks from.
 */
public class CertificationPresenter extends BasePresenter<CertificationView> {

    /**
     * Gson fills code and title from the JSON keys of the same names.
     */
    static class Occupation {
        @SerializedName("code")
        String code;
        @SerializedName("title")
        String title;
    }

    static class OccupationList {
        @SerializedName("list")
        List<Occupation> list;
    }

    interface CertificationService {
        @POST
        Single<BaseResp<OccupationList>> queryOccupations(@Url String url, @Body BaseParam<BaseRequest> request);

        @POST
        Single<BaseResp<CityData>> queryCityData(@Url String url, @Body BaseParam<BaseRequest> request);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful city load and never cleared, so later calls reuse it for the
     * presenter's whole life.
     */
    private CityData cityData;

    /** With preselect the first occupation is taken without showing the picker. */
    public void loadOccupations(final boolean preselect) {
        disposables.add(service().queryOccupations(EWalletConfig.getBaseUrl() + "api/query_occupations",
                new BaseParam<>(new BaseRequest(AccountCache.getInstance().getMemberNo())))
                .compose(RequestTransformers.<OccupationList>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OccupationList>() {
                    @Override
                    public void accept(OccupationList result) {
                        // A missing list is treated as empty.
                        List<Occupation> list = result.list != null ? result.list : new ArrayList<Occupation>();
                        // With no occupations, nothing reaches the view, not even a message.
                        if (list.isEmpty()) {
                            return;
                        }
                        // titles[i] and codes[i] describe the same occupation; three entries give
                        // three-element arrays in server order.
                        String[] titles = new String[list.size()];
                        String[] codes = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            titles[i] = list.get(i).title;
                            codes[i] = list.get(i).code;
                        }
                        // preselect is only passed through; choosing the first entry is left to
                        // the view.
                        getView().showOccupationPicker(preselect, titles, codes);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        getView().showToastMessage(code, msg);
                    }
                }));
    }

    public void loadCityData(Context context) {
        // A cached result skips both the request and the loading dialog.
        if (cityData != null) {
            getView().showCityPicker(cityData);
            return;
        }
        // Shown only when a request is made, and both callbacks below dismiss it.
        getView().showLoading("");
        disposables.add(service().queryCityData(EWalletConfig.getBaseUrl() + "api/query_city_data",
                new BaseParam<>(new BaseRequest(AccountCache.getInstance().getMemberNo())))
                .compose(RequestTransformers.<CityData>defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityData>() {
                    @Override
                    public void accept(CityData data) {
                        getView().dismissLoading();
                        // Cached only on success, so after a failure the next call makes a new
                        // request.
                        cityData = data;
                        getView().showCityPicker(data);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        getView().dismissLoading();
                        getView().showToastMessage(code, msg);
                    }
                }));
    }

    /**
     * ApiGenerator.createApi is called anew each time; no service is kept in a field.
     */
    private static CertificationService service() {
        return ApiGenerator.createApi(CertificationService.class);
    }

    @Override
    public void onDestroy(boolean byUser) {
        // Disposing the pending requests stops their callbacks, so getView() is not used after the
        // page is destroyed.
        disposables.clear();
        super.onDestroy(byUser);
    }
}
