package com.garneren.business.user.presenter;

import io.reactivex.disposables.CompositeDisposable;

public interface BasePresenter {
    /**
     * An interface field is implicitly public static final, so this one container is shared by
     * every implementing presenter.
     */
    CompositeDisposable disposables = new CompositeDisposable();

}
