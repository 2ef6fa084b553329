/*
 * Receives the token string from an RxJava stream and passes non-empty tokens to a TokenCallback.
 * On error it reads the cached address for the main host. If checkGdns is set and no address is
 * cached, it asks Google DNS to resolve the host, with a RetryCallback wrapping this subscriber,
 * and shows no error. In every other case it shows the mapped error on the view. The Disposable is
 * registered with the view, and the loading indicator is hidden on completion when showLoading is
 * set.
 */
package app.net;

import android.text.TextUtils;

import com.common.callback.TokenCallback;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.BaseView;
import com.common.utils.GDNS;
import com.orhanobut.logger.Logger;

import app.upgrade.LogLines;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class TokenSubscriber implements Observer {
    private static final String TAG = "Token ";

    public final TokenRepository repository;
    public final BaseView view;
    public final TokenCallback callback;
    /**
     * When this is true, an error with no cached address starts a DNS lookup instead of showing
     * the error.
     */
    public final boolean checkGdns;
    public final boolean showLoading;
    public final boolean reuse;

    public TokenSubscriber(final TokenRepository repository,
                           final BaseView view,
                           final TokenCallback callback,
                           final boolean checkGdns,
                           final boolean showLoading,
                           final boolean reuse) {
        this.repository = repository;
        this.view = view;
        this.callback = callback;
        this.checkGdns = checkGdns;
        this.showLoading = showLoading;
        this.reuse = reuse;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        if (view != null) {
            view.addDisposable(d);
        }
        Logger.d("onSubscribe");
    }

    @Override
    public void onNext(final Object o) {
        final String token = (String) o;
        Logger.d("onNext:" + token);
        // A null or empty token, such as the null from TokenMapper's forced-upgrade branch, never
        // reaches the callback. With a MainCallbacks of index 4 or 5, a token that does arrive
        // starts STB authorization.
        if (callback != null && !TextUtils.isEmpty(token)) {
            callback.onSuccess(token);
        }
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        // An empty result means the main host has no cached address yet.
        final String resolveIp = GDNS.getCachedAddress(InterfaceConfig.HOST.HOST_MAIN);
        // Builds a log line from the resolved address and includes the checkGdns flag.
        final StringBuilder builder = LogLines.start("onError:", resolveIp, " ");
        LogLines.logWithFlag(builder, checkGdns);
        // For example, checkGdns true with no cached address starts the DNS query and shows
        // nothing. checkGdns true with a cached address, or checkGdns false, shows the error.
        if (checkGdns && TextUtils.isEmpty(resolveIp)) {
            // RetryCallback 14 wraps this subscriber for the DNS lookup of the main host.
            GDNS.queryGoogleDns(new RetryCallback(14, this), InterfaceConfig.HOST.HOST_MAIN);
        } else {
            final ResponseThrowable mException=ExceptionHandle.handleException(e);
            if (view != null) {
                view.showResponseThrowable(TAG, mException);
            }
        }
    }
    @Override
    public void onComplete() {
        Logger.d("onComplete");
        // The loading indicator is hidden only when this subscriber was built with showLoading
        // true.
        if (view != null && showLoading) {
            view.hideLoading();
        }
    }
}
