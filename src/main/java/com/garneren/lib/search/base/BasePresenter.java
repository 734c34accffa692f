/*
 * Holds one view between attachView and detachView. getView returns null before attaching and
 * after detaching, whatever retainInstance is.
 */
package com.garneren.lib.search.base;

/**
 * MVP presenter：attachView 后经 getView() 把结果交给界面。
 */
public abstract class BasePresenter<V> {

  private V view;

  public void attachView(V view) {
    this.view = view;
  }

  public V getView() {
    return view;
  }

  public void detachView(boolean retainInstance) {
    view = null;
  }
}
