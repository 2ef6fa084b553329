// Stand-in for OkGo's call adapter (com.lzy.net:okgo): turns a request's call into another type R.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
