/*
 * Shows the view's loading indicator when it is given a Disposable, but only if the caller's
 * showLoading flag is true. Passing false lets a request run without the indicator.
 */
package app.net;

import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ShowLoadingFlagConsumer implements Consumer {
    public final int index;
    public final BaseView view;
    public final boolean showLoading;

    public ShowLoadingFlagConsumer(final BaseView view, final boolean showLoading, final int index) {
        this.index = index;
        this.view = view;
        this.showLoading=showLoading;
    }

    public void accept( Disposable d) {
        Logger.d("accept");
        if (view != null && showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void accept(final Object o) {
        // Any argument that is not a Disposable throws ClassCastException.
        accept((Disposable) o);
    }
}
