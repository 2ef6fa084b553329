/*
 * Requests the app list over HTTP while an AppStoreView is attached. It hands the mapping and the
 * results to AppListMapper and AppStoreObserver, which both receive this presenter.
 */
package com.privavel.presenter;

import autodispose2.ObservableSubscribeProxy;

import com.common.httpapi.HttpServerApi;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.BasePresenter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.store.rx.AppListMapper;
import app.store.rx.AppStoreObserver;
import rx.RxSchedulers;
import schedulers.SchedulerProvider;
import storage.StoragePaths;
import app.store.view.AppStoreView;

public class AppStorePresenter extends BasePresenter<AppStoreView> {
    public final KindHolder kindHolder = new KindHolder(9);
    public boolean fileExists = false;

    public AppStorePresenter() {
        // isFile is true only for an existing regular file, so fileExists ends true exactly then;
        // a directory or a missing path leaves it false.
        final File file = new File(StoragePaths.checkFilePath);
        if (file.isFile()) {
            fileExists = file.exists();
        }
    }

    public final void loadAppList() {
        if (!super.isViewAttached()) {
            return;
        }
        {
            // takeLast(1, SECONDS) passes only the items sent in the last second before the source
            // completes. The request runs on subscribeScheduler, mapping runs on mapScheduler and
            // delivery runs on observeScheduler. bindAutoDispose ties the subscription to the
            // view.
            final String api = InterfaceConfig.HTTP + InterfaceConfig.HOST.PTJ_MAIN + "/ptjapi5/v5/applist?";
            ((ObservableSubscribeProxy) HttpServerApi.getAppList(api)
                    .takeLast(1, TimeUnit.SECONDS)
                    .subscribeOn(RxSchedulers.subscribeScheduler)
                    .doOnSubscribe(new AppListMapper(this))
                    .observeOn(RxSchedulers.mapScheduler)
                    .map(new AppListMapper(this))
                    .observeOn(SchedulerProvider.observeScheduler())
                    .to(mView.bindAutoDispose()))
                    .subscribe(new AppStoreObserver(this));
        }
    }

    public static AppStoreView viewOf(AppStorePresenter presenter) {
        return presenter.mView;
    }

}
