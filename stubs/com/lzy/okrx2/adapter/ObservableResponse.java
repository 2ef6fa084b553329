// Stand-in for OkRx2's ObservableResponse (com.lzy.net:okrx2), on RxJava 3: each subscription runs
// the request once and emits its Response, or hands the converter's / I/O error to onError;
// disposing cancels the HTTP call.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.Exceptions;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(Call<T> call) {
        return Observable.create(emitter -> {
            Call<T> current = call.clone();
            emitter.setCancellable(current::cancel);
            Response<T> response;
            try {
                response = current.execute();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.tryOnError(t);
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(response);
                emitter.onComplete();
            }
        });
    }
}
