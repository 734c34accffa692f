/*
 * Combines presenters so a page can attach, hide and destroy them all through one Presenter.
 */
package com.garneren.business.ewallet.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several presenters handled as one: each call is passed on to all of them, in the order added.
 */
public class PresenterContainer implements Presenter {

    /**
     * The order of addition is the order of every broadcast, and a presenter added twice receives
     * each call twice.
     */
    private final List<Presenter> presenters = new ArrayList<>();

    public void addPresenter(Presenter presenter) {
        presenters.add(presenter);
    }

    public void add(Presenter... items) {
        // add and addPresenters do the same thing; calling either with no arguments adds nothing.
        presenters.addAll(Arrays.asList(items));
    }

    public void addPresenters(Presenter... items) {
        presenters.addAll(Arrays.asList(items));
    }

    @Override
    public void attachView(Object view) {
        // Every presenter gets the same view object, so each must accept that page as its view
        // type.
        for (Presenter presenter : presenters) {
            presenter.attachView(view);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        for (Presenter presenter : presenters) {
            presenter.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy(boolean byUser) {
        for (Presenter presenter : presenters) {
            presenter.onDestroy(byUser);
        }
    }
}
