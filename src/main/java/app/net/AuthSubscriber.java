/*
 * Receives an authorization status string from an RxJava stream and passes it to an AuthCallback.
 * Errors are mapped by ExceptionHandle into a ResponseThrowable and shown on the view under the
 * "Auth " tag. The subscription is tied to the view through addDisposable, and the view's loading
 * indicator is hidden on completion.
 */
package app.net;

import com.common.callback.AuthCallback;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class AuthSubscriber implements Observer {
    private static final String TAG = "Auth ";

    public final int index;
    public final BaseView view;
    public final AuthCallback callback;
    public final boolean loadingEnabled;

    /**
     * Takes a MainCallbacks and stores it as an AuthCallback. How the status is handled depends on
     * the index of that MainCallbacks, not on this subscriber's own index.
     */
    public AuthSubscriber(final BaseView view,
                          final MainCallbacks callback,
                          final int index) {
        this.index = index;
        this.view = view;
        this.callback = callback;
        this.loadingEnabled = true;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        if (view != null) {
            view.addDisposable(d);
        }
        Logger.d("onSubscribe");
    }

    /**
     * The string goes to the callback as it is, with no check for empty. With a MainCallbacks the
     * callback parses it as a number.
     */
    public void onNext(final String jAuth) {
        Logger.d("onNext:" + jAuth);
        if (callback != null) {
            callback.onSuccess(jAuth);
        }
    }

    @Override
    public void onNext(final Object o) {
        onNext((String) o);
    }

    /**
     * On failure the callback is never told. The error reaches only the view, and only when the
     * view is non-null.
     */
    @Override
    public void onError(final Throwable e) {
        Logger.d("onError");
        e.printStackTrace();
        final ResponseThrowable mException=ExceptionHandle.handleException(e);
        if (view != null) {
            view.showResponseThrowable(TAG, mException);
        }
    }
    @Override
    public void onComplete() {
        Logger.d("onComplete");
        // loadingEnabled is always true, so the loading indicator is hidden whenever a view is
        // present.
        if (view != null && loadingEnabled){
            view.hideLoading();
        }
    }
}
