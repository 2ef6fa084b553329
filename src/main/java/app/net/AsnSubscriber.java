/*
 * Receives the parsed ASN record from an RxJava stream and reduces it to a Boolean for an ItfCallT
 * callback. The result is TRUE when the record carries a non-empty IP, and FALSE for a missing
 * record, an empty IP or a stream error. The subscription's Disposable is registered with the
 * view, and the view's loading indicator is hidden when the stream completes.
 */
package app.net;

import android.text.TextUtils;

import com.common.bean.AsnComm;
import com.common.callback.ItfCallT;
import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class AsnSubscriber implements Observer {
    public final int index;
    public final BaseView view;
    public final ItfCallT callback;
    public final boolean enabled;

    public AsnSubscriber(final BaseView view, final ItfCallT callback, final int index) {
        this.index = index;
        this.view = view;
        this.callback = callback;
        this.enabled = true;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        if (view != null) {
            view.addDisposable(d);
        }
        Logger.d("onSubscribe");
    }

    public void onNext(final AsnComm info) {
        Logger.d("onNext:" + info);
        if (info != null && !TextUtils.isEmpty(info.getIp())) {
            if (callback != null) {
                callback.callBack(Boolean.TRUE);
            }
        } else {
            if (callback != null) {
                callback.callBack(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onNext(final Object o) {
        // RxJava calls this raw entry point. Any item that is not an AsnComm throws
        // ClassCastException here.
        onNext((AsnComm) o);
    }

    @Override
    public void onError(final Throwable e) {
        // A failed stream reports FALSE, the same value as a record with no IP, so the callback
        // cannot tell the two apart.
        Logger.d("onError:" + e.getMessage());
        if (callback != null) {
            callback.callBack(Boolean.FALSE);
        }
    }

    @Override
    public void onComplete() {
        Logger.d("onComplete");
        // enabled is always true from the constructor, so only a null view skips hiding the
        // loading indicator.
        if (view != null && enabled) {
            view.hideLoading();
        }
    }
}
