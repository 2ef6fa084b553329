/*
 * isViewAttached is false before attachView and after detachView.
 */
package com.common.ui.page;

/**
 * A presenter holds its screen while the screen lives.
 */
public class BasePresenter<V> {
    public V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
