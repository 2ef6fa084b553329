/*
 * Sends the result of a follow-up token or Google DNS request back to the subscriber that started
 * it. The int kind decides how owner is cast. Kind 13 hands a received token to the presenter's
 * STB auth request. Every other kind is treated like 14 and calls TokenRepository.retry again with
 * the owner's saved arguments, with checkGdns set to false.
 */
package app.net;

import com.common.callback.GDNSCallback;
import com.common.callback.TokenCallback;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.presenter.MainPresenter;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

/**
 * Callback of a token request made after a failure, chosen by kind: 13 is the token asked for when
 * the host list failed (owner a DomainSubscriber), 14 the Google DNS look-up after a failed token
 * request (owner a TokenSubscriber), which asks for the token again.
 */
public final class RetryCallback implements TokenCallback, GDNSCallback {
    /**
     * Picks the branch in both callbacks. Only 13 is tested, so any other value takes the
     * TokenSubscriber path.
     */
    public final int kind;
    /**
     * Must be a DomainSubscriber for kind 13 and a TokenSubscriber for any other kind, or the
     * casts below throw ClassCastException.
     */
    public final Object owner;

    public RetryCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        switch (kind) {
            case 13:
                // Here result is the token itself, passed unchanged as the auth argument.
                DomainSubscriber domainSubscriber = (DomainSubscriber) owner;
                // Auth is requested only while the presenter still has a view and the app is not
                // shutting down.
                if (MainPresenter.viewOf(domainSubscriber.presenter) != null && !BaseApp.isShutdown()) {
                    MainPresenter.requestStbAuth(domainSubscriber.presenter, result);
                }
                break;
            default:
                // On this path result is only logged. The new request fetches the token afresh
                // rather than using result.
                Logger.d("onSuccess:" + result);
                TokenSubscriber tokenSubscriber = (TokenSubscriber) owner;
                // checkGdns is passed as false, unlike the flag the owner was built with.
                tokenSubscriber.repository.retry(tokenSubscriber.callback, tokenSubscriber.view, tokenSubscriber.showLoading,
                        tokenSubscriber.reuse, false);
                break;
        }
    }

    @Override
    public void onError(ResponseThrowable e) {
        // Kind 13 only logs the domain index. Kind 14 shows the mapped error on the view if one is
        // attached.
        switch (kind) {
            case 13:
                Logger.d("onError:" + ((DomainSubscriber) owner).presenter.domainIndex);
                break;
            default:
                Logger.d("onError:" + e.message);
                // The error is mapped through ExceptionHandle before it is shown. The log line
                // above uses the unmapped message.
                ResponseThrowable err = ExceptionHandle.handleException(e);
                BaseView baseView = ((TokenSubscriber) owner).view;
                if (baseView != null) {
                    baseView.showResponseThrowable("Token ", err);
                }
                break;
        }
    }
}
