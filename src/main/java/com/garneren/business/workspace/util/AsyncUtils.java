/*
 * Runs a Flowable off the main thread and delivers its events to an AsyncCallback on the Android
 * main thread. It returns the Disposable so the caller can cancel. asyncCall wraps an AsyncAction
 * in a buffering Flowable and hands it to asyncCallFlowable, which does the scheduling and maps
 * start, next, error and end onto the callback.
 */
package com.garneren.business.workspace.util;

import com.garneren.business.workspace.AsyncAction;
import com.garneren.business.workspace.AsyncCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

public class AsyncUtils {

    /**
     * 异步操作
     * @param lifecycle 上下文
     * @param flowableOnSubscribe   Flowable
     * @param asyncCallback 回调
     * @param <T>   数据类
     * @return  订阅者
     */
    public static <T> Disposable asyncCall(LifecycleTransformer<T> lifecycle, AsyncAction<T> flowableOnSubscribe, AsyncCallback<T> asyncCallback) {
        // BUFFER keeps every emitted item queued until the subscriber requests it, so a fast
        // producer drops nothing.
        Flowable<T> flowable = Flowable.create(flowableOnSubscribe, BackpressureStrategy.BUFFER);
        return asyncCallFlowable(flowable, lifecycle, asyncCallback);
    }


    public static <T> Disposable asyncCallFlowable(Flowable<T> flowable, LifecycleTransformer<T> lifecycle, AsyncCallback<T> asyncCallback) {
        // With a null lifecycle the stream is not bound to any lifecycle and runs until it
        // finishes, fails or is disposed.
        if (lifecycle != null) {
            flowable = flowable.compose(lifecycle);
        }
        // Upstream work is subscribed on the io scheduler, and each callback method runs on the
        // main thread.
        return flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (asyncCallback != null) {
                            asyncCallback.onNext(t);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (asyncCallback != null) {
                            asyncCallback.onError(throwable);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only on normal completion, because RxJava sends either onComplete
                        // or onError, never both. onEnd is therefore not called after an error.
                        if (asyncCallback != null) {
                            asyncCallback.onEnd();
                        }
                    }
                }, new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        if (asyncCallback != null) {
                            // 返回没做控制，全部无限返回
                            subscription.request(Long.MAX_VALUE);
                            asyncCallback.onStart();
                        }
                    }
                });
    }

}
