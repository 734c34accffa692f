/*
 * Fetches one page of news for a tag as an RxJava Observable. A Retrofit call is built through
 * ApiGenerator and run synchronously inside fromCallable, so no request is made until
 * subscription. It then runs on the io scheduler and delivers the list on the Android main thread.
 */
package com.pingan.smt.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.newscenter.bean.NewsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * News of one column (tag) of the news server, a page at a time; delivered on the main thread.
 */
public class NewsRequest {

    interface NewsApi {
        @GET("api/newscenter/news/list")
        Call<NewsList> queryNews(@Query("tagId") String tagId, @Query("pageNum") String pageNum,
                                 @Query("pageSize") String pageSize);
    }

    static class NewsList {
        List<NewsInfo> list;
    }

    /**
     * All three query values are passed as strings, for example a tag id, "1" and "10".
     */
    public static Observable<List<NewsInfo>> queryNews(final String tagId, final String pageNum, final String pageSize) {
        return Observable.fromCallable(new Callable<List<NewsInfo>>() {
            @Override
            public List<NewsInfo> call() throws Exception {
                Response<NewsList> response = ApiGenerator.createApi(NewsApi.class)
                        .queryNews(tagId, pageNum, pageSize).execute();
                // A non-2xx reply reaches onError with its status, for example "HTTP 500", instead
                // of producing an empty list.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                NewsList body = response.body();
                // An empty body or a missing list gives an empty list, so subscribers never
                // receive null.
                return body == null || body.list == null ? new ArrayList<NewsInfo>() : body.list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
