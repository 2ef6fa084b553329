/*
 * Generic single-method callback; MainPresenter uses it as ItfCallT<Boolean> around a listener.
 */
package com.common.callback;

/**
 * A one-value callback.
 */
public interface ItfCallT<T> {
    void callBack(T t);
}
