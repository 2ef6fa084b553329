package app.net;

import com.common.bean.JDomain;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.presenter.MainPresenter;
import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public final class DomainSubscriber implements Observer {
    public final MainPresenter presenter;
    public final BaseView view;
    public final boolean enabled;

    public DomainSubscriber(final MainPresenter presenter, final BaseView view) {
        this.presenter = presenter;
        this.view = view;
        this.enabled = true;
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
        final JDomain d = (JDomain) o;
        Logger.d("onNext:" + d);
        if (d != null) {
            // A fresh domain list restarts probing from the first candidate.
            presenter.domainIndex=0;
            presenter.tryNextDomainDeduped();
        }else{
            if (view != null) {
                view.showResponseThrowable("Domain ", new ResponseThrowable(new IllegalStateException(""), 11));
            }
        }
    }

    @Override
    public void onError(final Throwable e) {
        Logger.d("onError:");
        e.printStackTrace();
        final ResponseThrowable mException=ExceptionHandle.handleException(e);
        if (view != null) {
            view.showResponseThrowable("Domain ", mException);
        }
        // Even after a domain failure a token request is still made, with the current view and all
        // three flags set.
        presenter.domainProbe.requestToken(new com.bumptech.glide.c_2(13, this), MainPresenter.viewForToken(presenter), true, true, true);
    }
    @Override
    public void onComplete() {
        Logger.d("onComplete");
        if (view != null && enabled) {
            view.hideLoading();
        }
    }
}
