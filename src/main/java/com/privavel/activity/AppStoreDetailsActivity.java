/*
 * Shows one store app's details and drives its download, checksum check, install, open and
 * uninstall actions. The item comes in through a static field set by launch, and refreshUi works
 * out the item's install state and which buttons to show. A download runs under a key made of the
 * URL plus the offered version. A listener tied to that key updates progress and, on finish,
 * queues the file for a worker thread that checks the MD5 and installs it. A package broadcast
 * receiver then updates the item, refreshes the UI and queues the downloaded file for deletion.
 */
package com.privavel.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.store.AppListAdapter;

import com.apk.storex.R;
import com.bumptech.glide.Glide;
import com.common.callback.GDNSCallback;
import com.common.err.ResponseThrowable;
import com.common.ui.page.BaseActivity;
import com.common.ui.page.BaseApp;
import com.common.utils.APPInfoTool;
import com.common.utils.AndroidUtil;
import com.common.utils.DeviceUtil;
import com.common.utils.GDNS;
import com.common.utils.MD5Util;
import com.common.utils.Utils;
import com.google.android.material.imageview.ShapeableImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.bean.APPItemInfo;
import com.privavel.bean.InstallInfo;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import databinding.ActivityAppstoreDetailsBinding;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Button handlers apkToOpen, apkToInstall and apkToUninstall take a View, so they are usable as
 * layout click handlers. They and the receiver all read and change the one static item.
 */
@SuppressLint("NewApi")
public class AppStoreDetailsActivity extends BaseActivity {

    ActivityAppstoreDetailsBinding binding;
    private Context mContext;
    private List<APPItemInfo> mExpressInstallAppInfos = new ArrayList<APPItemInfo>();
    private boolean mExpressInstall = false;
    /**
     * Posts to the background looper of mWorkThread. It is set to null in onDestroy, and
     * enqueueInstall checks for that and then sends nothing.
     */
    private WorkHandler mWorkHandler;
    private boolean mShowAll = false;
    private AppListAdapter mAppItemAdapter;
    private String mKeyStr;
    private APPInfoTool mAPPInfoTool;
    /**
     * Static and shared by every instance of this screen; launch replaces it, and the download
     * listener, receiver and UI methods all change its flags.
     */
    private static APPItemInfo sAPPItemInfo;
    private NumberFormat mNumberFormat;
    /**
     * Built the first time a package broadcast needs it, as the external storage root plus the
     * Downloads directory, with no trailing slash.
     */
    private String mApkPath = null;
    /**
     * Created and started in init, and quit in onDestroy.
     */
    private HandlerThread mWorkThread;

    /**
     * Runs file deletion, hashing and installation off the main thread. Anything that touches
     * views is posted back through binding.tvName.
     */
    public class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The what codes are instance constants declared below; the cases compare against them
            // directly.
            switch (msg.what) {
                case MSG_APK_DELETE:
                    // msg.obj is the full APK path built by the package receiver.
                    AndroidUtil.deleteFile((String) msg.obj);
                    break;
                case MSG_APK_INSTALL:
                    InstallInfo apkInstallInfo = (InstallInfo) msg.obj;
                    if (apkInstallInfo != null) {
                        String path = apkInstallInfo.getFilePath();
                        File file = new File(path);
                        // The size stays -1 when the file is missing, and it appears that way in
                        // the error text.
                        long size = -1;
                        if (file.exists()) {
                            try {
                                size = file.length();
                            } catch (Exception ignored) {
                            }
                        }
                        // Both hashes start empty, so the error text shows blank parts when no
                        // expected MD5 was given or the file is absent.
                        String toMd5 = "";
                        String localMd5 = "";
                        // verify the downloaded apk against the expected md5 before installing
                        boolean isSame = true;
                        // With no expected MD5, isSame stays true and the file goes straight to
                        // installation.
                        if (!TextUtils.isEmpty(apkInstallInfo.getMd5())) {
                            toMd5 = apkInstallInfo.getMd5();
                            // A missing file skips hashing and leaves isSame true. A mismatch or
                            // an exception while hashing deletes the file before anything else.
                            if (file.exists()) {
                                try {
                                    localMd5 = MD5Util.getFileMd5(file);
                                    Logger.d("Download apk md5: " + localMd5 + " vs " + toMd5);
                                    if (!toMd5.equalsIgnoreCase(localMd5)) {
                                        isSame = false;
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    isSame = false;
                                    file.delete();
                                }
                            }
                        }
                        Logger.d("isSame:" + isSame);
                        if (!isSame) {
                            // The text is the file name (the shared-storage download prefix is
                            // removed from the path), the MD5 error string, the size,
                            // "local_expected" hashes, and the listener's error flag and message.
                            // For example: "a.apk <md5 error> 2048 ab_cd false null".
                            final String errorText = path.replace("/storage/emulated/0/download/", "") + " " + getString(R.string.md5_error) + " " + size + " " + localMd5 + "_" + toMd5 + " " + apkInstallInfo.isOnError() + " " + apkInstallInfo.getErrMsg();
                            // Views may only be touched on the main thread, so the item flag and
                            // the error text are set in a posted Runnable.
                            binding.tvName.post(new Runnable() {
                                @Override
                                public void run() {
                                    sAPPItemInfo.mIsDownloading = false;
                                    binding.tvError.setText(getString(R.string.error_value, errorText));
                                    binding.tvError.setVisibility(View.VISIBLE);
                                }
                            });
                            // The file is deleted again here, after the deletes above.
                            AndroidUtil.deleteFile(path);
                        } else {
                            // DeviceUtil.installApk runs on the worker thread, so a slow install
                            // does not block the UI.
                            String installStatus = DeviceUtil.installApk(path);
                            Logger.d("ret:" + installStatus);
                            // a non-empty result means the install failed: report it and fall back to the provider-based install
                            if (!TextUtils.isEmpty(installStatus)) {
                                // tvName is only used as a handle for posting to the main thread.
                                View view = binding.tvName;
                                if (view != null) {
                                    try {
                                        view.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String errMsg = "pm-" + installStatus + "-" + path;
                                                BuglyLog.e("pm", errMsg);
                                                CrashReport.postCatchedException(new Throwable(errMsg));
                                                binding.tvError.setText(getString(R.string.error_value, getString(R.string.install_failed)));
                                                binding.tvError.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    } catch (Exception ignored) {
                                    }
                                }
                                // This sleep blocks only the worker thread. The provider install
                                // uses the authority string given here, which must match the
                                // FileProvider declared for the app.
                                try {
                                    Thread.sleep(3000);
                                    AndroidUtil.installApkWithProvider(mContext, "com.apk.storex.provider", new File(path));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty result means success, so the APK is removed to free
                                // space.
                                AndroidUtil.deleteFile(path);
                            }
                        }
                    }
                    break;
            }
            // Unknown codes fall through to the base handler unchanged.
            super.handleMessage(msg);
        }
    }

    /**
     * Private codes for the worker messages. An APK install carries an InstallInfo in obj; an APK
     * delete carries a path String.
     */
    private final int MSG_APK_INSTALL = 0xFF01;
    private final int MSG_APK_DELETE = 0xFF02;

    /**
     * Stores the item in the static field before starting, so the new instance reads it in
     * refreshUi. NEW_TASK lets a non-Activity context start the screen. mIsDownloading is reset so
     * the install button is not blocked by an old run.
     */
    public static void launch(Context context, APPItemInfo item) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AppStoreDetailsActivity.class);
        sAPPItemInfo = item;
        item.mIsDownloading = false;
        context.startActivity(intent);
    }

    /**
     * Only passes the disposable to the base class.
     */
    @Override
    public final void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    /**
     * Inflates the layout by hand and builds the binding from each required child view.
     */
    @Override
    public final void initView() {
        mContext = this;
        View root = getLayoutInflater().inflate(R.layout.activity_appstore_details, null, false);
        // bind the views; the first required view that is missing aborts with its id
        int id;
        // Each lookup that finds nothing breaks out of the labeled block with id still set to that
        // view, so the exception below names the first missing view.
        missingView: {
            id = R.id.ivIcon;
            ShapeableImageView ivIcon = ViewBindings.findChildViewById(root, id);
            if (ivIcon == null) {
                break missingView;
            }
            id = R.id.ivbg;
            AppCompatImageView ivbg = ViewBindings.findChildViewById(root, id);
            if (ivbg == null) {
                break missingView;
            }
            id = R.id.ivbg1;
            AppCompatImageView ivbg1 = ViewBindings.findChildViewById(root, id);
            if (ivbg1 == null) {
                break missingView;
            }
            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(root, id);
            if (progressBar1 == null) {
                break missingView;
            }
            id = R.id.tvDownloadStatus;
            AppCompatTextView tvDownloadStatus = ViewBindings.findChildViewById(root, id);
            if (tvDownloadStatus == null) {
                break missingView;
            }
            id = R.id.tvError;
            AppCompatTextView tvError = ViewBindings.findChildViewById(root, id);
            if (tvError == null) {
                break missingView;
            }
            id = R.id.tvInstall;
            AppCompatTextView tvInstall = ViewBindings.findChildViewById(root, id);
            if (tvInstall == null) {
                break missingView;
            }
            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(root, id);
            if (tvName == null) {
                break missingView;
            }
            id = R.id.tvOpen;
            AppCompatTextView tvOpen = ViewBindings.findChildViewById(root, id);
            if (tvOpen == null) {
                break missingView;
            }
            id = R.id.tv_progress;
            AppCompatTextView tvProgress = ViewBindings.findChildViewById(root, id);
            if (tvProgress == null) {
                break missingView;
            }
            id = R.id.tvSize;
            AppCompatTextView tvSize = ViewBindings.findChildViewById(root, id);
            if (tvSize == null) {
                break missingView;
            }
            id = R.id.tvUninstall;
            AppCompatTextView tvUninstall = ViewBindings.findChildViewById(root, id);
            if (tvUninstall == null) {
                break missingView;
            }
            id = R.id.tvVersion;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(root, id);
            if (tvVersion == null) {
                break missingView;
            }
            // The binding is built only after every view is found. init runs after setContentView,
            // so anything it starts can already use the binding.
            binding = new ActivityAppstoreDetailsBinding((ConstraintLayout) root, ivIcon, progressBar1, tvDownloadStatus,
                    tvError, tvInstall, tvName, tvOpen, tvProgress, tvSize, tvUninstall, tvVersion);
            setContentView(root);
            init();
            return;
        }
        // Reached only through a break; the message holds the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Sets up the shared tools this screen uses. It must run once before any download or broadcast
     * arrives, because the listener and receiver use the formatter, tool and worker handler.
     */
    public final void init() {
        // Percent format with at least two decimals, so a fraction of 0.4567 shows as "45.67%".
        mNumberFormat = NumberFormat.getPercentInstance();
        mNumberFormat.setMinimumFractionDigits(2);
        mAPPInfoTool = new APPInfoTool(this);
        // The handler needs the thread's looper, so start() must come before getLooper().
        mWorkThread = new HandlerThread("AppStoreDetailsActivity");
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());

        // Allows up to three downloads to run at once in the shared pool.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        // Reloads the download records saved in the database into OkDownload's task map, so a
        // saved key can be found again with getTask.
        OkDownload.restore(DownloadManager.getInstance().getAll());

        // Package broadcasts carry a "package:" data URI. Without addDataScheme the filter matches
        // none of these actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(mApkReceiver, filter);
    }

    /**
     * Tears down what init set up: the receiver, download listeners and the worker thread.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy:" + this);
        if (mApkReceiver != null) {
            unregisterReceiver(mApkReceiver);
        }

        // Downloads are paused rather than removed, so their saved records can be restored and
        // resumed later.
        OkDownload.getInstance().pauseAll();
        // Every task's listener is unregistered by its tag, so no ApkDownloadListener keeps
        // calling into this finished screen.
        Iterator entries = OkDownload.getInstance().getTaskMap().values().iterator();
        while (entries.hasNext()) {
            DownloadTask task = (DownloadTask) entries.next();
            task.unRegister(task.progress.tag);
        }

        // Pending install or delete messages are dropped. Setting the handler to null makes later
        // enqueueInstall calls do nothing.
        if (mWorkHandler != null) {
            try {
                mWorkHandler.removeCallbacksAndMessages(null);
                mWorkHandler = null;
                mWorkThread.quit();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.d("onStop:" + this);
    }

    /**
     * One listener is created for each start in apkToInstall, and its tag is the download key. Its
     * onError flag belongs to that instance, so each start allows one automatic retry.
     */
    public class ApkDownloadListener extends DownloadListener {
        /**
         * Set on the first error. The second error reports the failure and removes the task, and
         * onFinish and onRemove pass this flag on.
         */
        private boolean onError = false;
        private String errMsg;

        public ApkDownloadListener(String tag) {
            super(tag);
        }

        @Override
        public final void onStart(Progress progress) {
            Logger.d("onStart: " + progress + " " + onError);
        }

        /**
         * The UI updates only when this listener's key equals the tag that apkToInstall put on
         * tvInstall, so progress from another key does not overwrite it.
         */
        @Override
        public final void onProgress(Progress progress) {
            boolean isCurrentItem = tag.equals(binding.tvInstall.getTag());
            Logger.d("onProgress: " + progress + " " + onError + " " + isCurrentItem);
            if (isCurrentItem) {
                updateDownloadProgress(progress, null);
            }
        }

        /**
         * Keeps the exception message for the error text and for the InstallInfo built in
         * onFinish.
         */
        @Override
        public final void onError(Progress progress) {
            if (progress.exception != null) {
                errMsg = progress.exception.getMessage();
            }
            Logger.d("onError: " + progress + " " + onError + " " + errMsg);
            // First error: look up the task's host. With no cached address, run the DNS query
            // first; the task restarts whether the query succeeds or fails.
            if (onError == false) {
                onError = true;
                DownloadTask task = OkDownload.getInstance().getTask(progress.tag);
                if (task != null) {
                    String fullUrl = task.progress.url;
                    if (!TextUtils.isEmpty(fullUrl)) {
                        String host = Utils.getHost(fullUrl.trim());
                        final String cached = GDNS.getCachedAddress(host);
                        Logger.d("load:" + cached + " " + host);
                        // With a cached address the task restarts at once, without a lookup.
                        if (TextUtils.isEmpty(cached)) {
                            GDNS.queryGoogleDns(new GDNSCallback() {
                                @Override
                                public void onError(ResponseThrowable throwable) {
                                    Logger.d("onError:" + throwable.message);
                                    task.restart();
                                }

                                @Override
                                public void onSuccess(String value) {
                                    Logger.d("onSuccess:" + value);
                                    if (task != null) {
                                        task.restart();
                                    }
                                }
                            }, host);
                        } else {
                            task.restart();
                        }
                    }
                }
            } else {
                // Second error: shows the last path segment of the URL with the saved message,
                // clears the downloading flag and removes the task.
                if (!TextUtils.isEmpty(progress.url)) {
                    binding.tvError.setText(getString(R.string.error_value, progress.url.substring(progress.url.lastIndexOf("/") + 1) + " " + errMsg));
                    binding.tvError.setVisibility(View.VISIBLE);
                }
                sAPPItemInfo.mIsDownloading = false;
                DownloadTask task = OkDownload.getInstance().getTask(progress.tag);
                if (task != null) {
                    task.remove();
                }
            }
        }

        /**
         * Runs once the file is complete. The status text changes only for the item on screen, but
         * the install is always queued.
         */
        @Override
        public final void onFinish(File file, Progress progress) {
            Logger.d("onFinish: " + progress + " " + onError);
            boolean isCurrentItem = tag.equals(binding.tvInstall.getTag());
            if (isCurrentItem) {
                binding.tvDownloadStatus.setText(R.string.installing_value);
                binding.tvDownloadStatus.setVisibility(View.VISIBLE);
            }
            // The expected MD5 comes from the static item, not from the task, so it is the item on
            // screen when the download finishes.
            enqueueInstall(new InstallInfo(sAPPItemInfo.mMd5, progress.filePath, onError, errMsg));
        }

        /**
         * After an error removes the task, the progress line shows an "err" marker, but only for
         * the item on screen.
         */
        @Override
        public final void onRemove(Progress progress) {
            boolean isCurrentItem = tag.equals(binding.tvInstall.getTag());
            Logger.d("onRemove: " + progress + " " + onError + " " + isCurrentItem);
            if (onError && isCurrentItem) {
                updateDownloadProgress(progress, "err");
            }
        }
    }

    /**
     * Hands an InstallInfo to the worker thread as an install message. It sends nothing once
     * onDestroy has cleared the handler, or when the path is empty.
     */
    public final void enqueueInstall(InstallInfo apkInstallInfo) {
        if (mWorkHandler == null) {
            return;
        }
        if (!TextUtils.isEmpty(apkInstallInfo.getFilePath())) {
            Message msg = mWorkHandler.obtainMessage();
            msg.what = MSG_APK_INSTALL;
            msg.obj = apkInstallInfo;
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * 监听应用安装广播
     */
    private BroadcastReceiver mApkReceiver = new BroadcastReceiver() {

        // Matches the package from the broadcast against the static item; broadcasts for other
        // packages are ignored.
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.i("onReceive action=" + intent.getAction());
            // Added, changed and replaced count as installed; removed is handled in the other
            // branch.
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_CHANGED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)) {
                String pkgName = intent.getData().getSchemeSpecificPart();
                Logger.d("pkgName:" + pkgName);
                // Locks on the activity while the shared item changes.
                synchronized (AppStoreDetailsActivity.this) {
                    if (sAPPItemInfo != null) {
                        APPItemInfo foundAPPItemInfo = sAPPItemInfo;
                        if (pkgName.equals(foundAPPItemInfo.mPkgName)) {
                            foundAPPItemInfo.mIsDownloading = false;
                            foundAPPItemInfo.mInstallStatus = true;
                            foundAPPItemInfo.mLocalVer = mAPPInfoTool.getVersionCode(pkgName);
                            foundAPPItemInfo.mAppName = mAPPInfoTool.getAppLabel(pkgName);
                            if (!TextUtils.isEmpty(foundAPPItemInfo.mAppName)) {
                                foundAPPItemInfo.mSearchName = foundAPPItemInfo.mAppName.trim().replace(" ", "").toLowerCase();
                            }
                            // With local version 10 and offered version 12, mHasNew becomes true;
                            // with equal versions it is false.
                            if (foundAPPItemInfo.mLocalVer < foundAPPItemInfo.mDownloadVer) {
                                foundAPPItemInfo.mHasNew = true;
                            } else {
                                foundAPPItemInfo.mHasNew = false;
                            }
                            refreshUi();
                            // Called after refreshUi, so the buttons already show the installed
                            // state before cleanup starts.
                            if (mApkPath == null) {
                                mApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
                            }
                            // The substring keeps the leading slash. A URL ending in "/a.apk"
                            // gives "/a.apk", which joins to ".../Download/a.apk".
                            int start = foundAPPItemInfo.mDownloadURL.lastIndexOf("/");
                            String apkName = foundAPPItemInfo.mDownloadURL.substring(start).trim();
                            Logger.d("found:" + mApkPath + apkName + foundAPPItemInfo.toString());
                            // Deleting on the worker keeps file I/O off the main thread.
                            Message msg = mWorkHandler.obtainMessage();
                            msg.what = MSG_APK_DELETE;
                            msg.obj = mApkPath + apkName;
                            mWorkHandler.sendMessage(msg);
                        }
                    }
                }
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
                String pkgName = intent.getData().getSchemeSpecificPart();
                Logger.d("pkgName:" + pkgName);
                synchronized (AppStoreDetailsActivity.this) {
                    if (sAPPItemInfo != null) {
                        APPItemInfo foundAPPItemInfo = sAPPItemInfo;
                        // On removal the item is reset to not installed with local version 0, so
                        // refreshUi shows Install again.
                        if (pkgName.equals(foundAPPItemInfo.mPkgName)) {
                            foundAPPItemInfo.mIsDownloading = false;
                            foundAPPItemInfo.mInstallStatus = false;
                            foundAPPItemInfo.mLocalVer = 0;
                            refreshUi();
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens the installed app. The standard launch intent wins when there is one; otherwise the TV
     * (leanback) launch intent is used. Any exception while starting is caught and printed.
     */
    public void apkToOpen(View view) {
        Logger.t(TAG).d("apkToOpen:" + sAPPItemInfo);
        if (sAPPItemInfo != null) {
            try {
                Intent intent = mContext.getPackageManager().getLeanbackLaunchIntentForPackage(sAPPItemInfo.mPkgName);
                Intent intent2 = mContext.getPackageManager().getLaunchIntentForPackage(sAPPItemInfo.mPkgName);
                if (intent2 != null) {
                    intent = intent2;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts or resumes the download of the static item; nothing happens without an item.
     */
    public void apkToInstall(View view) {
        Logger.t(TAG).d("apkToInstall:" + sAPPItemInfo);
        if (sAPPItemInfo != null) {
            final String url = sAPPItemInfo.mDownloadURL.trim();
            // The key joins the trimmed URL and the offered version. URL ".../a.apk" with version
            // 12 gives ".../a.apk12", so each version gets its own task.
            final String downloadKey = url + sAPPItemInfo.mDownloadVer;
            // A positive verFlag means the offered version is newer than the one installed.
            long verFlag = sAPPItemInfo.mDownloadVer - sAPPItemInfo.mLocalVer;
            Logger.d("onItemClick:" + ",mInstallStatus:" + sAPPItemInfo.mInstallStatus + ",mIsDownloading:" + sAPPItemInfo.mIsDownloading + ",verFlag:" + verFlag);
            // Does nothing when the app is installed and up to date, or a download is already
            // running for the item.
            if ((sAPPItemInfo.mInstallStatus && verFlag <= 0) || sAPPItemInfo.mIsDownloading) {
                return;
            }
            binding.tvDownloadStatus.setText(R.string.downloading_value);
            binding.tvDownloadStatus.setVisibility(View.VISIBLE);
            sAPPItemInfo.mIsDownloading = true;
            // The bar runs from 0 to 10000, so updateDownloadProgress can show progress in
            // hundredths of a percent.
            if (binding != null && binding.progressBar1 != null) {
                binding.progressBar1.setMax(10000);
                binding.progressBar1.setVisibility(View.VISIBLE);
                binding.tvProgress.setText("");
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvDownloadStatus.setText(R.string.downloading_value);
                binding.tvDownloadStatus.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(sAPPItemInfo.mDownloadURL)) {
                // This tag is what each listener compares with its own key to decide whether to
                // touch the views.
                binding.tvInstall.setTag(downloadKey);
                try {
                    // A task found under the key, whether restored or saved by refreshUi, gets a
                    // new listener and starts again. Otherwise a new task is built, saved and
                    // started.
                    DownloadTask task = OkDownload.getInstance().getTask(downloadKey);
                    Logger.d("downloadTask." + task);
                    if (task != null) {
                        task.register(new ApkDownloadListener(downloadKey));
                        task.start();
                    } else {
                        // The URL is also sent as a request header named "url".
                        GetRequest request = OkGo.get(url).headers("url", url);

                        task = OkDownload.request(downloadKey, request).save();
                        task.register(new ApkDownloadListener(downloadKey));
                        task.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                binding.tvError.setText(getString(R.string.error_value, getString(R.string.url_is_empty)));
                binding.tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the system to uninstall the item's package through its "package:" URI.
     */
    public void apkToUninstall(View view) {
        Logger.t(TAG).d("apkToUninstall:" + sAPPItemInfo);
        if (sAPPItemInfo != null) {
            try {
                final String pkgName = sAPPItemInfo.mPkgName;
                Logger.t(TAG).d("apkToUninstall:" + pkgName);
                Uri uri = Uri.parse("package:" + pkgName);
                Intent intent;
                // From API 28 on, ACTION_UNINSTALL_PACKAGE is used; older releases use
                // ACTION_DELETE.
                if (android.os.Build.VERSION_CODES.P <= android.os.Build.VERSION.SDK_INT) { // Android 9.0 以上
                    intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
                } else {
                    intent = new Intent(Intent.ACTION_DELETE, uri);
                }
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows speed, percent and size on the progress line. A non-empty status is added after the
     * percent.
     */
    private void updateDownloadProgress(Progress progress, String status) {
        String currentSize = Formatter.formatFileSize(BaseApp.getApp(), progress.currentSize);
        String totalSize = Formatter.formatFileSize(BaseApp.getApp(), progress.totalSize);
        // Speed is filled in only while LOADING. In every other state the line starts with just
        // "/s".
        String speed = "";
        Logger.d("" + progress.fileName);
        Logger.d(currentSize + "/" + totalSize);
        Logger.d(String.format("优先级：%s", progress.priority));

        switch (progress.status) {
            case Progress.NONE:
                Logger.d("progress NONE");
                break;

            case Progress.WAITING:
                Logger.d("progress WAITING");
                break;

            case Progress.PAUSE:
                Logger.d("progress PAUSE");
                break;

            case Progress.LOADING:
                speed = Formatter.formatFileSize(BaseApp.getApp(), progress.speed);
                Logger.d(String.format("%s/s", speed));
                break;

            case Progress.ERROR:
                Logger.d("progress ERROR");
                break;

            case Progress.FINISH:
                Logger.d("progress FINISH");
                break;

            default:
                break;
        }
        // For example, fraction 0.4567 becomes "45.67%".
        String percent = mNumberFormat.format(progress.fraction);
        Logger.d(percent);

        if (TextUtils.isEmpty(status)) {
            // The second line shows totalSize in raw bytes, not formatted.
            binding.tvProgress.setText(String.format("%s/s", speed) + " " + percent + "\r\n" + progress.totalSize);
        } else {
            binding.tvProgress.setText(String.format("%s/s", speed) + " " + percent + " " + status + "\r\n" + progress.totalSize);
        }
        // Fraction 0.4567 × 10000 gives 4567 of the 10000 maximum.
        binding.progressBar1.setProgress((int) (progress.fraction * 10000));
        long size = progress.totalSize;
        // Decimal units: 150000 bytes gives "0.15 MB", 5000 gives "5.0 KB", 50 gives "50 B". Sizes
        // from 100000 bytes up use MB, and sizes from 100 up use KB.
        String result = size >= 100 * 1000 ? String.format(Locale.US, "%.2f MB", size / 1000f / 1000f) : size >= 100 ? String.format(Locale.US, "%.1f KB", size / 1000f) : String.format(Locale.US, "%d B", size);
        binding.tvSize.setText(getString(R.string.size_value, result));
        binding.tvSize.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the screen once permission is granted.
     */
    @Override
    public final void permissionGranted() {
        Logger.t(TAG).d("permissionGranted:" + sAPPItemInfo);
        refreshUi();
    }

    /**
     * Resets the screen for the static item, reads its install state from PackageManager, and then
     * picks the buttons, name, version and icon.
     */
    public final void refreshUi() {
        if (sAPPItemInfo == null) {
            return;
        }
        //默认错误信息不可显示
        binding.tvError.setText(getString(R.string.error_value, ""));
        // The progress widgets are hidden here; apkToInstall and the listener show them again.
        binding.tvError.setVisibility(View.INVISIBLE);
        binding.progressBar1.setVisibility(View.GONE);
        binding.tvProgress.setVisibility(View.GONE);
        binding.tvDownloadStatus.setVisibility(View.GONE);
        binding.tvSize.setVisibility(View.INVISIBLE);

        if (sAPPItemInfo != null) {
            PackageManager pm = mContext.getPackageManager();
            try {
                // If the package is not found, the install fields keep their current values and
                // are not reset.
                PackageInfo packInfo = pm.getPackageInfo(sAPPItemInfo.mPkgName.trim(), 0);
                if (packInfo.packageName.equals(sAPPItemInfo.mPkgName.trim())) {
                    sAPPItemInfo.mInstallStatus = true;
                    sAPPItemInfo.mDrawableIcon = mAPPInfoTool.getAppBannerOrIcon(sAPPItemInfo.mPkgName);
                    // versionCode is the integer version compared against mDownloadVer.
                    sAPPItemInfo.mLocalVer = packInfo.versionCode;
                    sAPPItemInfo.mAppName = mAPPInfoTool.getAppLabel(sAPPItemInfo.mPkgName.trim());
                    if (!TextUtils.isEmpty(sAPPItemInfo.mAppName)) {
                        sAPPItemInfo.mSearchName = sAPPItemInfo.mAppName.trim().replace(" ", "").toLowerCase();
                    }
                    if (sAPPItemInfo.mLocalVer < sAPPItemInfo.mDownloadVer) {
                        sAPPItemInfo.mHasNew = true;
                    } else {
                        sAPPItemInfo.mHasNew = false;
                    }
                    Logger.t(TAG).d("LVer:" + sAPPItemInfo.mLocalVer + ",SVer:" + sAPPItemInfo.mDownloadVer + ",new:" + sAPPItemInfo.mHasNew + ",isSame:" + (sAPPItemInfo.mLocalVer == sAPPItemInfo.mDownloadVer) + ", " + sAPPItemInfo.mAppName + ", " + sAPPItemInfo.mPkgName + ",drawable:" + sAPPItemInfo.mDrawableIcon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }

        // Saves a download task under the same URL-plus-version key that apkToInstall looks up.
        if (!TextUtils.isEmpty(sAPPItemInfo.mDownloadURL)) {
            final String url = sAPPItemInfo.mDownloadURL.trim();
            GetRequest request = OkGo.get(url).headers("url", url);
            String downloadKey = url + sAPPItemInfo.mDownloadVer;
            OkDownload.request(downloadKey, request).save();
        } else {
            binding.tvError.setText(getString(R.string.error_value, getString(R.string.url_is_empty)));
            binding.tvError.setVisibility(View.VISIBLE);
        }

        // Offered version minus installed version; for an app that is not installed, mLocalVer is
        // whatever it was before.
        long verFlag = sAPPItemInfo.mDownloadVer - sAPPItemInfo.mLocalVer;
        Logger.d(",mInstallStatus:" + sAPPItemInfo.mInstallStatus + ",mIsDownloading:" + sAPPItemInfo.mIsDownloading + ",verFlag:" + verFlag);

        // Not installed: Install only. Installed and older: Update, Open and Uninstall. Installed
        // and current: Open and Uninstall.
        if (!sAPPItemInfo.mInstallStatus) {
            binding.tvInstall.setText(R.string.install);
            binding.tvOpen.setVisibility(View.GONE);
            binding.tvInstall.setVisibility(View.VISIBLE);
            binding.tvUninstall.setVisibility(View.INVISIBLE);
        } else {
            if (sAPPItemInfo.mInstallStatus && verFlag > 0) {
                binding.tvInstall.setText(R.string.update);
                binding.tvOpen.setVisibility(View.VISIBLE);
                binding.tvInstall.setVisibility(View.VISIBLE);
                binding.tvUninstall.setVisibility(View.VISIBLE);
            } else if (sAPPItemInfo.mInstallStatus) {
                binding.tvOpen.setVisibility(View.VISIBLE);
                binding.tvInstall.setVisibility(View.GONE);
                binding.tvUninstall.setVisibility(View.VISIBLE);
            }
        }
        binding.tvName.setText(sAPPItemInfo.mAppName);
        binding.tvVersion.setText(getString(R.string.version_value, sAPPItemInfo.mDownloadVer + ""));

        // Icon order: the drawable from the installed app, then the remote icon URL through Glide,
        // then the bundled default icon.
        if (sAPPItemInfo.mDrawableIcon != null) {
            binding.ivIcon.setImageDrawable(sAPPItemInfo.mDrawableIcon);
        } else if (sAPPItemInfo.mIconURL != null && sAPPItemInfo.mIconURL.trim().length() != 0) {
            String iconUrl = sAPPItemInfo.mIconURL.trim();
            Glide.with(mContext).load(iconUrl).into(binding.ivIcon);
        } else {
            binding.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_app));
        }
    }
}
