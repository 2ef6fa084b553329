/*
 * Shows a dialog for the Upgrade passed in the launching intent and, through startDownload, a
 * progress dialog tied to an OkDownload task that fetches the file at the upgrade's URL. initView
 * must run first: it reads the intent extra, closes the activity when the extra is absent or
 * BaseApp reports shutdown, and hands the dialog an InstallConfirmCallback built with this
 * activity. The downloadUrl, upgrade, downloadTask, isDownloading and activity fields are public,
 * and the listener, callback and handler objects are all constructed with this activity.
 */
package com.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.bean.Upgrade;
import com.common.err.ResponseThrowable;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseMvpActivity;
import com.common.ui.page.BasePresenter;
import com.common.utils.AndroidUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

import app.upgrade.CancelListener;
import app.upgrade.DownloadDismissListener;
import app.upgrade.InstallConfirmCallback;
import app.upgrade.PlayStatusHandler;
import app.upgrade.UpgradeDownloadListener;

import app.ui.dialog.OutDialogHelper;
import app.ui.dialog.ProgressDialogHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

@SuppressLint("NewApi")
public class DownloadAct extends BaseMvpActivity<BasePresenter> {

    public String downloadUrl;

    public Upgrade upgrade;

    public final String logTag = "DownloadAct";

    public final PlayStatusHandler mainHandler = new PlayStatusHandler(this, Looper.getMainLooper(), 0);

    public boolean isDownloading;

    public DownloadTask downloadTask;

    /**
     * Assigned at the start of initView and used as the Context for dp conversions, so
     * startDownload must not run before initView.
     */
    public DownloadAct activity;

    public final Context context = this;

    @Override
    public final void permissionGranted() {

    }

    /**
     * Starts the transfer for the given upgrade and shows its progress. The file name is the text
     * after the last slash, e.g. a/b/app.apk gives app.apk; a URL with no slash is used whole
     * because lastIndexOf returns -1. A null upgrade or URL throws.
     */
    public final void startDownload(final Upgrade upgrade) {
        downloadUrl = upgrade.getUrl().trim();
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String savePath = getString(R.string.local_save_path);

        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();
        // A positive update value clears the cancelable flag before the dialog is shown.
        if (upgrade.getUpdate() > 0) {
            progressDialogHelper.cancelable = false;
        }
        progressDialogHelper.showProgressDialog(this, fileName, savePath,
                AndroidUtil.dpToPx(activity, 160));
        // Dismiss and cancel listeners are attached only after showProgressDialog, on the dialog
        // the helper holds at that point.
        progressDialogHelper.dialog.setOnDismissListener(new DownloadDismissListener(this, 1));

        progressDialogHelper.dialog.setOnCancelListener(new CancelListener(this, 1));

        // The URL is also sent as a request header named url.
        GetRequest<File> request = OkGo.<File>get(downloadUrl).headers("url", downloadUrl);
        // The tag joins URL and version, e.g. path/app.apk with version 12 gives path/app.apk12,
        // the same shape BaseAppAdapter uses with getTask, so a new version gets a separate task.
        final String tag = downloadUrl + upgrade.getVersion();
        Logger.t(logTag).d("" + downloadUrl);
        (downloadTask = OkDownload.request(tag, request).save()
                .register(new UpgradeDownloadListener(this, tag, progressDialogHelper, 0)))
                .start();
    }

    @Override
    public final void initView() {
        activity = this;
        // getSerializableExtra returns null when the extra is missing, which makes the check below
        // finish the activity.
        upgrade = (Upgrade) getIntent().getSerializableExtra("Upgrade");
        Logger.t(logTag).d("" + upgrade);
        if (upgrade == null || BaseApp.isShutdown()) {
            finish();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_upgrade, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RelativeLayout rootView = (RelativeLayout) view;
        downloadUrl = upgrade.getUrl().trim();
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        final String savePath = getString(R.string.download_to_install);
        OutDialogHelper outDialogHelper = new OutDialogHelper();
        outDialogHelper.buttonText = getString(R.string.confirm);
        if (upgrade.getUpdate() > 0) {
            outDialogHelper.cancelable = false;
        }
        outDialogHelper.showOutDialog(this, fileName, savePath,
                new InstallConfirmCallback(this, outDialogHelper, upgrade, 0), AndroidUtil.dpToPx(activity, 550),
                AndroidUtil.dpToPx(activity, 180));

        // Title and message are written again through the binding after showing; each write is
        // skipped when the helper has no binding.
        if (outDialogHelper.binding != null) {
            outDialogHelper.binding.titleView.setText(fileName);
        }
        if (outDialogHelper.binding != null) {
            outDialogHelper.binding.messageView.setText(savePath);
        }

        outDialogHelper.dialog.setOnDismissListener(new DownloadDismissListener(this, 0));
        outDialogHelper.dialog.setOnCancelListener(new CancelListener(this, 0));
    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Logger.d("onBackPressed");
    }

    /**
     * Logs and toasts the same text, e.g. rawCode 500, code 1002, tip Failed and message timeout
     * give 500-1002 Failed timeout.
     */
    @Override
    public final void showResponseThrowable(String tipMsg, ResponseThrowable e) {
        Logger.d(e.rawCode + "-" + e.code + " " + tipMsg + " " + e.message);
        super.showToast(e.rawCode + "-" + e.code + " " + tipMsg + " " + e.message);
    }
}
