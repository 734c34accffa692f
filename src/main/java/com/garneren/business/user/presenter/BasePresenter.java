package com.garneren.business.user.presenter;

/**
 * Marks the account presenters; each keeps its own CompositeDisposable, so one screen's
 * onDestroy cancels only its own requests.
 */
public interface BasePresenter {
}
