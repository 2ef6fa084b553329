/*
 * Receives the app list pipeline's events and forwards each one to the presenter's view.
 * onSubscribe hands the Disposable to the view, onNext delivers the list, onComplete hides
 * loading, and onError converts the throwable through ExceptionHandle before showing it. Every
 * step is skipped when the view is null.
 */
package app.store.rx;

import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.privavel.activity.AppStoreActivity;
import com.privavel.presenter.AppStorePresenter;
import com.orhanobut.logger.Logger;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class AppStoreObserver implements Observer {
   public final AppStorePresenter presenter;

   public AppStoreObserver(AppStorePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onComplete() {
      Logger.d("onComplete");
      AppStorePresenter appStorePresenter = this.presenter;
      if (AppStorePresenter.viewOf(appStorePresenter) != null) {
         AppStorePresenter.viewOf(appStorePresenter).hideLoading();
      }

   }

   @Override
   public void onError(Throwable e) {
      Logger.d("onError");
      e.printStackTrace();
      ResponseThrowable throwable = ExceptionHandle.handleException(e);
      AppStorePresenter appStorePresenter = this.presenter;
      if (AppStorePresenter.viewOf(appStorePresenter) != null) {
         // The "AppList " prefix labels the error source for the view's display.
         AppStorePresenter.viewOf(appStorePresenter).showResponseThrowable("AppList ", throwable);
      }

   }

   @Override
   public void onNext(Object o) {
      // Each emitted item is expected to be a List of app entries.
      List list = (List)o;
      Logger.d("onNext:");
      AppStorePresenter appStorePresenter = this.presenter;
      // The view is cast to AppStoreActivity, so any other AppStoreView implementation would throw
      // a ClassCastException here.
      if (AppStorePresenter.viewOf(appStorePresenter) != null) {
         ((AppStoreActivity)AppStorePresenter.viewOf(appStorePresenter)).onAppListLoaded(list);
      }

   }

   @Override
   public void onSubscribe(Disposable disposable) {
      AppStorePresenter appStorePresenter = this.presenter;
      if (AppStorePresenter.viewOf(appStorePresenter) != null) {
         // Registering the Disposable lets the view cancel the request; with no view, it is not
         // kept anywhere.
         AppStorePresenter.viewOf(appStorePresenter).addDisposable(disposable);
      }

      Logger.d("onSubscribe");
   }
}
