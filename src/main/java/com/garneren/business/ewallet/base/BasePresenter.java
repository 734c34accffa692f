/*
 * Stores the view given to attachView, cast unchecked to V, and routes onDestroy to the detachView
 * hook.
 */
package com.garneren.business.ewallet.base;


/**
 * Keeps the view a presenter reports to.
 */
public class BasePresenter<V> implements Presenter {

    private V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroy(boolean byUser) {
        // detachView does nothing here, so the view stays stored after destroy.
        detachView(byUser);
    }

    public void detachView(boolean byUser) {
    }
}
