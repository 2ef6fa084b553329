/*
 * Loading calls, disposal, error display and a lifecycle converter that presenters and subscribers
 * use without depending on a concrete activity.
 */
package com.common.ui.page;

import autodispose2.AutoDisposeConverter;

import com.common.err.ResponseThrowable;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * What a presenter and its subscribers ask of a screen.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void addDisposable(Disposable disposable);

    void showResponseThrowable(String tag, ResponseThrowable e);

    /** Ties a stream to the screen's lifecycle. */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
