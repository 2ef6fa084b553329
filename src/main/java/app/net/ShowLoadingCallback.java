/*
 * Shows the view's loading indicator when it is given a Disposable. showLoading is always true, so
 * only a null view skips it. The subscribers' onComplete hides the indicator again.
 */
package app.net;

import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ShowLoadingCallback implements Consumer {
    public final int index;
    public final BaseView view;
    public final boolean showLoading;

    public ShowLoadingCallback(final BaseView view, final int index) {
        this.index = index;
        this.view = view;
        this.showLoading=true;
    }

    public void accept( Disposable d) {
        Logger.d("accept");
        if (view != null && showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void accept(final Object o) {
        // Any argument that is not a Disposable throws ClassCastException here.
        accept((Disposable) o);
    }

}
