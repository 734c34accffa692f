package com.garneren.business.ewallet.module.base.presenter;

import android.os.CountDownTimer;

import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.module.card.view.BaseUiView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter of the SMS code pages: keeps its requests and shows their progress on the view.
 */
public class BasePresenter<V extends BaseUiView> extends com.garneren.business.ewallet.base.BasePresenter<V> {

    protected CompositeDisposable disposables = new CompositeDisposable();

    public void setLoading(boolean loading) {
        if (loading) {
            getView().showLoading("");
        } else {
            getView().dismissLoading();
        }
    }

    private CountDownTimer countDown;

    /** The SMS code was sent: the view counts the seconds down until a new one may be asked for. */
    public void startCountDown(int seconds) {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getView().onCountDown((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                getView().onCountDownFinish();
            }
        }.start();
    }

    public void handleError(String code, String message) {
        LogUtil.log("request failed: " + code + " " + message);
    }

    @Override
    public void onDestroy(boolean byUser) {
        disposables.clear();
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy(byUser);
    }
}
