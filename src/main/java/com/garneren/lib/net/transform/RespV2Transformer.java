package com.garneren.lib.net.transform;

import com.garneren.lib.net.exception.ApiException;
import com.garneren.lib.net.resp.BaseV2Resp;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a backend request on the io thread, delivers on the main thread and unwraps the envelope:
 * the data on success code, an {@link ApiException} with the server's code and message otherwise.
 * A success without data is an error too (a Single cannot carry null), so empty results come as {}.
 */
public class RespV2Transformer<T> implements SingleTransformer<BaseV2Resp<T>, T> {

    public static <T> RespV2Transformer<T> newInstance() {
        return new RespV2Transformer<>();
    }

    @Override
    public SingleSource<T> apply(Single<BaseV2Resp<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseV2Resp<T>, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(BaseV2Resp<T> resp) {
                        if (!resp.isSuccess()) {
                            return Single.error(new ApiException(resp.code, resp.msg));
                        }
                        if (resp.data == null) {
                            return Single.error(new ApiException(resp.code, "data is null"));
                        }
                        return Single.just(resp.data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
