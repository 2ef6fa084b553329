// Stand-in for OkGo's call (com.lzy.net:okgo): one execution of a request, cancellable.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    /** Runs the request on the calling thread; converter and I/O errors are thrown. */
    Response<T> execute() throws Throwable;

    void cancel();

    /** A fresh, not yet executed call of the same request. */
    Call<T> clone();
}
