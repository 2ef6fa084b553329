/*
 * Offers an app upgrade: initView builds a title naming the current version from InterfaceConfig
 * and the new version from the Upgrade extra, colours both numbers, and shows it with the upgrade
 * comment in a dialog that carries an InstallConfirmCallback. startDownload shows a progress
 * dialog with the same coloured title followed by the comment and starts an OkDownload task. The
 * URL is the upgrade's own, or a fixed one built from UpgradeUtil.flavor when a file exists at
 * UpgradeUtil.localApkPath. initView must run first because it sets activity and upgrade, and the
 * public fields are what the listener and handler objects built with this activity can reach.
 */
package com.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.common.bean.Upgrade;
import com.common.err.ResponseThrowable;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseMvpActivity;
import com.common.ui.page.BasePresenter;
import com.common.utils.AndroidUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

import app.upgrade.InstallConfirmCallback;
import app.upgrade.PlayStatusHandler;
import app.upgrade.UpgradeCancelListener;
import app.upgrade.UpgradeDismissListener;
import app.upgrade.UpgradeDownloadListener;

import app.upgrade.UpgradeUtil;

import app.ui.dialog.OutDialogHelper;
import app.ui.dialog.ProgressDialogHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

@SuppressLint("NewApi")
public class UpgradeAct extends BaseMvpActivity<BasePresenter> {

    public Upgrade upgrade;

    public final String logTag = "UpgradeAct";

    public String downloadUrl;

    public final PlayStatusHandler mainHandler = new PlayStatusHandler(this, Looper.getMainLooper(), 1);

    public boolean isDownloading;

    public DownloadTask downloadTask;

    /**
     * Assigned at the start of initView, before dpToPx uses it as the Context.
     */
    public UpgradeAct activity;

    public final Context context = this;

    @Override
    public final void permissionGranted() {

    }

    /**
     * Picks the download URL, builds the coloured version title, shows the progress dialog and
     * starts the task; requires a non-null upgrade.
     */
    public final void startDownload(final Upgrade upgrade) {
        // The fixed URL is chosen only when localApkPath names an existing regular file.
        File apkFile = new File(UpgradeUtil.localApkPath);
        boolean useTestServer = false;
        if (apkFile.isFile()) {
            useTestServer = apkFile.exists();
        }
        if (useTestServer) {
            downloadUrl = "http://203.0.113.132:8081/tomcat/" + UpgradeUtil.flavor + ".apk";
        } else {
            // A null or empty upgrade URL gives an empty downloadUrl, which still becomes the
            // request URL and part of the tag.
            downloadUrl = TextUtils.isEmpty(upgrade.getUrl()) ? "" : upgrade.getUrl().trim();
        }
        // Digit count of the new version, e.g. 124 gives 3; it sets where the second span ends.
        int newVersionLength = upgrade != null ? String.valueOf((upgrade.getVersion())).length() : 0;

        String curVersionCode = InterfaceConfig.PARAM.APP_VERSION;
        int oldVersionLength = curVersionCode.length();
        // The title is label, current version, >> and new version; the spans below assume the
        // first colon in the text sits right before the current version.
        String title = getString(R.string.old_version) + curVersionCode +
                ">>" + upgrade.getVersion();
        String comment = upgrade.getComment();
        // A CRLF always follows the version line, with the comment after it when there is one, so
        // text always remains after the new version.
        if (!TextUtils.isEmpty(comment)) {
            title += "\r\n" + comment;
        } else {
            title += "\r\n";
        }
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan oldVersionSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.b007));
        // With a colon at index 7, current version 1.2.3 and new version 124, the old span covers
        // 8 to 13, >> fills 13 to 15 and the new span covers 15 to 18. With no colon, indexOf
        // gives -1 and both spans shift to start from 0.
        int colonIndex = title.indexOf(":");
        int textLength = title.length();
        Logger.d(colonIndex + " " + textLength + " " + title);
        // colour the old and the new version numbers after the colon
        if (colonIndex + 1 + oldVersionLength < textLength) {
            spannableString.setSpan(oldVersionSpan, colonIndex + 1, colonIndex + 1 + oldVersionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // A strict comparison holds here because the trailing CRLF always leaves at least two
        // characters after the new version, e.g. 18 against a length of at least 20.
        if (colonIndex + 1 + oldVersionLength + 2 + newVersionLength < textLength) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.b007)), colonIndex + 1 + oldVersionLength + 2, colonIndex + 1 + oldVersionLength + 2 + newVersionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();
        if (upgrade.getUpdate() > 0) {
            progressDialogHelper.cancelable = false;
        }
        // The plain title is passed first and replaced by the spanned one through the binding; no
        // message text is given.
        progressDialogHelper.showProgressDialog(this, title, null, -1);
        if (progressDialogHelper.binding != null) {
            progressDialogHelper.binding.titleView.setText(spannableString);
        }
        progressDialogHelper.dialog.setOnDismissListener(new UpgradeDismissListener(this, 1));

        progressDialogHelper.dialog.setOnCancelListener(new UpgradeCancelListener(this, 1));

        GetRequest<File> request = OkGo.<File>get(downloadUrl).headers("url", downloadUrl);
        // Same tag shape as DownloadAct, URL followed by version, so the same URL and version give
        // the same key.
        final String tag = downloadUrl + upgrade.getVersion();
        Logger.t(logTag).d("" + downloadUrl);
        (downloadTask = OkDownload.request(tag, request).save()
                .register(new UpgradeDownloadListener(this, tag, progressDialogHelper, 1)))
                .start();
    }

    @Override
    public final void initView() {
        activity = this;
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
        // Rebuilds the title exactly as startDownload does but without the CRLF, so the new
        // version ends the text.
        int newVersionLength = upgrade != null ? String.valueOf((upgrade.getVersion())).length() : 0;

        String curVersionCode = InterfaceConfig.PARAM.APP_VERSION;
        int oldVersionLength = curVersionCode.length();
        String title = getString(R.string.old_version) + curVersionCode +
                ">>" + upgrade.getVersion();
        String comment = upgrade.getComment();
        // A null or empty comment becomes an empty string, which is shown as the dialog message.
        if (TextUtils.isEmpty(comment)) {
            comment = "";
        }
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan oldVersionSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.b007));
        int colonIndex = title.indexOf(":");
        int textLength = title.length();
        Logger.d(colonIndex + " " + textLength + " " + title);
        // colour the old and the new version numbers after the colon
        if (colonIndex + 1 + oldVersionLength < textLength) {
            spannableString.setSpan(oldVersionSpan, colonIndex + 1, colonIndex + 1 + oldVersionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Uses <= because the new version ends this title: in the example above the span ends at
        // 18, which equals the title length of 18.
        if (colonIndex + 1 + oldVersionLength + 2 + newVersionLength <= textLength) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.b007)), colonIndex + 1 + oldVersionLength + 2, colonIndex + 1 + oldVersionLength + 2 + newVersionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        OutDialogHelper outDialogHelper = new OutDialogHelper();
        outDialogHelper.buttonText = getString(R.string.upgrade);
        if (upgrade.getUpdate() > 0) {
            outDialogHelper.cancelable = false;
        }
        // The InstallConfirmCallback receives the helper and the upgrade; the dialog is 550 dp
        // wide.
        outDialogHelper.showOutDialog(this, title, comment, new InstallConfirmCallback(this, outDialogHelper, upgrade, 2),
                AndroidUtil.dpToPx(activity, 550), -1);

        if (outDialogHelper.binding != null) {
            // Swaps in the coloured title; skipped when the helper has no binding.
            outDialogHelper.binding.titleView.setText(spannableString);
        }

        outDialogHelper.dialog.setOnDismissListener(new UpgradeDismissListener(this, 0));
        outDialogHelper.dialog.setOnCancelListener(new UpgradeCancelListener(this, 0));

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
     * Logs and toasts the same text: rawCode, a dash, code, then the tip and the message,
     * separated by spaces.
     */
    @Override
    public final void showResponseThrowable(String tipMsg, ResponseThrowable e) {
        Logger.d(e.rawCode + "-" + e.code + " " + tipMsg + " " + e.message);
        super.showToast(e.rawCode + "-" + e.code + " " + tipMsg + " " + e.message);
    }
}
