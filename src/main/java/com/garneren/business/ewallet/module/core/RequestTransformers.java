/*
 * Reusable transformers that unwrap the server's BaseResp envelope inside a Single's map step.
 * Throwing there turns the Single into an error that the subscriber's error callback receives.
 * defaultTransformer returns only the data, checked keeps the envelope, and responseTransformer is
 * another name for defaultTransformer.
 */
package com.garneren.business.ewallet.module.core;

import com.garneren.lib.net.exception.ApiException;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

/**
 * Turns the wallet server's answer into its data: an answer that is no success (or has no data)
 * becomes an ApiException with the server's code and message.
 */
public class RequestTransformers {

    public static <T> SingleTransformer<BaseResp<T>, T> defaultTransformer() {
        return new SingleTransformer<BaseResp<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<BaseResp<T>> upstream) {
                return upstream.map(new Function<BaseResp<T>, T>() {
                    @Override
                    public T apply(BaseResp<T> resp) {
                        if (!resp.isSuccess()) {
                            throw new ApiException(resp.code, resp.msg);
                        }
                        // A success whose data is null still fails, keeping the server's code but
                        // using the fixed message "data is null"; RxJava 2 would not accept a null
                        // result from map anyway.
                        if (resp.data == null) {
                            throw new ApiException(resp.code, "data is null");
                        }
                        return resp.data;
                    }
                });
            }
        };
    }

    /** Keeps the whole answer, once it is a success. */
    public static <R extends BaseResp<?>> SingleTransformer<R, R> checked() {
        return new SingleTransformer<R, R>() {
            @Override
            public SingleSource<R> apply(Single<R> upstream) {
                return upstream.map(new Function<R, R>() {
                    @Override
                    public R apply(R resp) {
                        // Checks only isSuccess and never the data, so a success with null data
                        // passes through.
                        if (!resp.isSuccess()) {
                            throw new ApiException(resp.code, resp.msg);
                        }
                        return resp;
                    }
                });
            }
        };
    }

    public static <T> SingleTransformer<BaseResp<T>, T> responseTransformer() {
        // Delegates, so the two names behave the same.
        return defaultTransformer();
    }
}
