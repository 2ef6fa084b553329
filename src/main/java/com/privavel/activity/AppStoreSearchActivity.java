/*
 * Searches the app list held by the application object, and installs the downloaded APKs it
 * offers. initView builds the view binding and puts the shared list into a horizontal adapter. It
 * narrows that list as the search text changes or a speech event arrives. init starts a background
 * HandlerThread, restores OkDownload tasks and registers a package broadcast receiver.
 * queueInstall hands install requests to WorkHandler, which checks the file's MD5 before
 * installing; mApkReceiver updates the shared items when a package appears and queues deletion of
 * its APK. The text watcher and the receiver both lock on the activity while changing item flags.
 */
package com.privavel.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.apk.storex.R;
import com.common.adapter.DataChangeListener;
import com.common.adapter.RvItemListener;
import com.common.ui.page.BaseActivity;
import com.common.ui.page.BaseApp;
import com.common.utils.APPInfoTool;
import com.common.utils.AndroidUtil;
import com.common.utils.DeviceUtil;
import com.common.utils.MD5Util;
import com.common.widget.TvRV2;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.MyApp;
import com.privavel.bean.APPItemInfo;
import com.privavel.bean.InstallInfo;
import com.privavel.bean.SpeechAppEvent;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.store.AppListAdapter;
import app.store.AppListAdapterFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import databinding.ActivityAppstoreSearchBinding;

import io.reactivex.rxjava3.disposables.Disposable;

@SuppressLint("NewApi")
public class AppStoreSearchActivity extends BaseActivity {

    /**
     * Built by hand in initView from four looked-up child views, not through an inflate helper.
     */
    ActivityAppstoreSearchBinding binding;
    private Context mContext;
    /**
     * Static so launch can store the event before the activity instance exists; initView reads it
     * once and the field is only overwritten by the next launch call.
     */
    private static SpeechAppEvent sSpeechAppEvent;
    private AppListAdapter mAppItemAdapter;
    private WorkHandler mWorkHandler;
    private HandlerThread mWorkThread;
    /**
     * Message codes WorkHandler switches on: install messages carry an InstallInfo, delete
     * messages carry a file path String.
     */
    private final int MSG_APK_INSTALL = 65281;
    private final int MSG_APK_DELETE = 65282;

    /**
     * The same list object as MyApp.items, so flag changes made here are seen by everything
     * holding that list.
     */
    private List<APPItemInfo> mAppInfos;
    /**
     * Set to true only when the search text equals mKeyStr, ignoring case; nothing here resets it.
     */
    private boolean mShowAll;
    private String mKeyStr;
    private APPInfoTool mAPPInfoTool;
    /**
     * Filled lazily with the downloads directory path on the first matching package broadcast;
     * delete paths are this plus the last segment of the item's download URL.
     */
    private String mApkPath = null;

    /**
     * While true, the receiver updates mExpressInstallAppInfos and shows that list instead of the
     * full one, until every entry reports installed.
     */
    private boolean mExpressInstall;
    private List<APPItemInfo> mExpressInstallAppInfos = new ArrayList<APPItemInfo>();

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context; the event goes into the
     * static field before startActivity so initView can read it.
     */
    public static void launch(final Context context, final SpeechAppEvent event) {
        final Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AppStoreSearchActivity.class);
        sSpeechAppEvent = event;
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mContext = this;

        final View view = getLayoutInflater().inflate(R.layout.activity_appstore_search, null, false);
        // Look up the required views in order; the first one missing is reported
        int missingId = R.id.app_store;
        AppCompatImageView appStore = ViewBindings.findChildViewById(view, R.id.app_store);
        AppCompatEditText etSearch = null;
        AppCompatTextView groupTitle = null;
        TvRV2 rvGroup = null;
        // Each lookup runs only if the previous view was found, so missingId always names the
        // first view that is absent.
        if (appStore != null) {
            missingId = R.id.et_search;
            etSearch = ViewBindings.findChildViewById(view, R.id.et_search);
        }
        if (etSearch != null) {
            missingId = R.id.id_group_title_0;
            groupTitle = ViewBindings.findChildViewById(view, R.id.id_group_title_0);
        }
        if (groupTitle != null) {
            missingId = R.id.id_rv_group_0;
            rvGroup = ViewBindings.findChildViewById(view, R.id.id_rv_group_0);
        }
        // A non-null rvGroup implies all four views were found.
        if (rvGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // The layout root must be a RelativeLayout or this cast throws.
        binding = new ActivityAppstoreSearchBinding((RelativeLayout) view, appStore, etSearch, groupTitle, rvGroup);
        setContentView(view);
        binding.idGroupTitle0.setText("");
        binding.idRvGroup0.setNextFocusUpId(R.id.et_search);

        MyApp myApp = (MyApp) BaseApp.getApp();
        // If the shared list is null or empty, no layout manager or adapter is set, and
        // mAppItemAdapter stays null for the filters and the receiver below.
        mAppInfos = myApp.items;

        if (null != mAppInfos && mAppInfos.size() > 0) {
            binding.idRvGroup0.setNextFocusUpId(R.id.et_search);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.idRvGroup0.setLayoutManager(layoutManager);
            mAppItemAdapter = new AppListAdapter(mContext, mAppInfos);
            binding.idRvGroup0.setAdapter(mAppItemAdapter);
            // The title shows the adapter's current item count, e.g. after a filter leaves 3 apps
            // it shows how_many_results formatted with 3.
            mAppItemAdapter.dataChangeListener = new DataChangeListener() {
                @Override
                public void onDataChanged() {
                    if (mAppItemAdapter != null) {
                        int num = mAppItemAdapter.getItemCount();
                        binding.idGroupTitle0.setText(getString(R.string.how_many_results, num));
                    } else {
                        binding.idGroupTitle0.setText("");
                    }
                }
            };
            mAppItemAdapter.setOnRvItemListener(new RvItemListener() {
                @Override
                public void onItemFocus(View itemView, int groupPosition, int position) {
                    // A focused item is enlarged to 1.2 times; onItemBlur restores scale 1.0.
                    itemView.setScaleX(1.2f);
                    itemView.setScaleY(1.2f);
                }

                @Override
                public void onItemBlur(View itemView) {
                    itemView.setScaleX(1.0f);
                    itemView.setScaleY(1.0f);
                }

                @Override
                public void onItemClick(int groupPosition, int position) {
                    Logger.d("onItemClickListener." + groupPosition + " " + position);
                    // The entry is taken from the adapter's items at groupPosition; a null entry
                    // opens no details screen.
                    APPItemInfo info = (APPItemInfo) mAppItemAdapter.items.get(groupPosition);
                    if (info != null) {
                        AppStoreDetailsActivity.launch(mContext, info);
                    }
                }

                @Override
                public void onKeyEvent() {

                }

                @Override
                public void onItemLongClick() {

                }
            });
        }

        // init registers mApkReceiver before mAPPInfoTool is created. Broadcasts reach onReceive
        // on the main thread, which is busy running initView, so the receiver cannot read
        // mAPPInfoTool before it is set.
        init();
        mAPPInfoTool = new APPInfoTool(this);
        binding.etSearch.setEnabled(true);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                Logger.d("search:" + inputStr);
                // Entering exactly "123456", case ignored, calls removeAll(true), which removes
                // all OkDownload tasks and their files, and clears every item's downloading flag.
                // The text then still goes through the filter chain below.
                if ("123456".equalsIgnoreCase(inputStr)) {
                    Logger.d("clean data+:" + OkDownload.getInstance().getFolder());
                    Toast.makeText(mContext, R.string.clean_data, Toast.LENGTH_LONG).show();
                    OkDownload.getInstance().removeAll(true);
                    // Same lock mApkReceiver holds while updating items, so the two never change
                    // flags at the same time.
                    synchronized (AppStoreSearchActivity.this) {
                        if (null != mAppInfos) {
                            APPItemInfo info;
                            for (int i = 0; i < mAppInfos.size(); i++) {
                                info = mAppInfos.get(i);
                                info.mIsDownloading = false;
                            }
                        }
                    }
                    Logger.d("clean data-:" + OkDownload.getInstance().getFolder());
                }

                // Every branch wraps the current adapter in a new AppListAdapterFilter. "159846"
                // is passed through as is, empty text passes "", and other text is passed as
                // typed. A match with mKeyStr also sets mShowAll.
                if ("159846".equalsIgnoreCase(inputStr)) {
                    Logger.d("expressInstall+:" + OkDownload.getInstance().getFolder());
                    AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
                    filter.filter("159846");
                } else if (TextUtils.isEmpty(inputStr)) {
                    AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
                    filter.filter("");
                } else if (!TextUtils.isEmpty(mKeyStr)) {
                    if (inputStr.equalsIgnoreCase(mKeyStr)) {
                        mShowAll = true;
                        AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
                        filter.filter(inputStr);
                    } else {
                        AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
                        filter.filter(inputStr);
                    }
                } else {
                    AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
                    filter.filter(inputStr);
                }
            }
        });
        // A pending speech event from launch is applied only after the adapter and text watcher
        // exist.
        if (null != sSpeechAppEvent) {
            handleSpeechEvent(sSpeechAppEvent);
        }
    }

    @Override
    public void addDisposable(final Disposable disposable) {
        super.addDisposable(disposable);
    }

    /**
     * Uses the same filter keys as the search box. Express install filters by "159846"; otherwise
     * a non-empty app name is the filter text, e.g. appname "music" gives filter("music"). An
     * event with neither does nothing.
     */
    public void handleSpeechEvent(final SpeechAppEvent event) {
        boolean expressInstall = event.isExpressInstall();
        String appname = event.getAppname();
        if (expressInstall) {
            AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
            filter.filter("159846");
        } else if (!expressInstall && !TextUtils.isEmpty(appname)) {
            AppListAdapterFilter filter = new AppListAdapterFilter(mAppItemAdapter);
            filter.filter(appname);
        }
    }

    @Override
    public void permissionGranted() {
    }


    public void init() {
        // The thread's looper drives WorkHandler, so MD5 hashing, installing and file deletion
        // stay off the main thread.
        mWorkThread = new HandlerThread(AppStoreSearchActivity.class.getSimpleName());
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());

        // Gives OkDownload's thread pool three core threads.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        // Rebuilds download tasks from the records DownloadManager has saved, so earlier downloads
        // are known again.
        OkDownload.restore(DownloadManager.getInstance().getAll());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs; without this data scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(mApkReceiver, filter);
    }

    public class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            String filePath;
            File file;
            long fileLength;
            switch (msg.what) {
                case MSG_APK_INSTALL: {
                    final InstallInfo installInfo = (InstallInfo) msg.obj;
                    // -1 means the file was missing or its length could not be read; the value
                    // only appears in the error text.
                    fileLength = -1;
                    String md5 = "";
                    String curMd5 = "";
                    // isSame stays true when no expected MD5 is given or the file does not exist,
                    // so an install is then tried without a hash check.
                    boolean isSame = true;
                    if (installInfo != null) {
                        filePath = installInfo.getFilePath();
                        file = new File(filePath);
                        try {
                            if (file.exists()) {
                                fileLength = file.length();
                            }
                        } catch (Exception e) {
                            fileLength = -1;
                        }
                        if (!TextUtils.isEmpty(installInfo.getMd5())) {
                            md5 = installInfo.getMd5();
                            if (file.exists()) {
                                try {
                                    curMd5 = MD5Util.getFileMd5(file);
                                    Logger.d("Download apk md5: " + curMd5 + " vs " + md5);
                                    // A hash mismatch or a hashing failure marks the file bad and
                                    // deletes it at once.
                                    if (!md5.equalsIgnoreCase(curMd5)) {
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

                    } else {
                        // A null InstallInfo leaves the switch; super.handleMessage still runs.
                        break;
                    }
                    Logger.d("isSame:" + isSame);
                    if (!isSame) {
                        // The message combines the path without the downloads prefix, the length,
                        // both hashes and the download's error state. The toast is posted through
                        // a view so it is shown on the main thread rather than on the worker.
                        final String erroMsg = filePath.replace("/storage/emulated/0/download/", "") + " " + getString(R.string.md5_error) + " " + fileLength + " " + curMd5 + "_" + md5 + " " + installInfo.isOnError() + " " + installInfo.getErrMsg();
                        binding.appStore.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, erroMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                        // Runs on the path even if the file was already deleted above.
                        AndroidUtil.deleteFile(filePath);
                        break;

                    } else {
                        // An empty return counts as success, and the APK is then deleted; any text
                        // is treated as a failure reason.
                        String ret = DeviceUtil.installApk(filePath);
                        Logger.d("ret:" + ret);
                        if (!TextUtils.isEmpty(ret)) {
                            if (null != binding.appStore) {
                                try {
                                    // The failure is logged, sent to Bugly as a caught exception
                                    // and shown as a toast, all on the main thread.
                                    final String infoMsg = filePath + " " + getString(R.string.install_failed) + " " + ret;
                                    binding.appStore.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            BuglyLog.e("pm", "pm-" + ret + "-" + filePath);
                                            CrashReport.postCatchedException(new Throwable("pm-" + ret + "-" + filePath));
                                            Toast.makeText(mContext, infoMsg, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }

                            // After a failed install, waits three seconds on the worker thread,
                            // then hands the same file to installApkWithProvider through the app's
                            // provider authority. The file is kept in this case.
                            try {
                                Thread.sleep(3000);
                                AndroidUtil.installApkWithProvider(mContext, "com.apk.storex.provider", new File(filePath));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AndroidUtil.deleteFile(filePath);
                            break;

                        }
                    }
                }
                break;
                case MSG_APK_DELETE: {
                    // The path comes from mApkReceiver once the package is installed.
                    AndroidUtil.deleteFile((String) msg.obj);
                }
                break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so speech events are delivered only while
        // the activity is started; events sent between stop and start are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy:" + this);
        // Pauses every download and unregisters each task's listener by its tag, so tasks no
        // longer report progress to listeners registered under those tags.
        OkDownload.getInstance().pauseAll();
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(task.progress.tag);
        }
        // A non-null mWorkHandler shows init ran, which is also when the receiver was registered,
        // so unregistering cannot fail for lack of registration.
        if (mWorkHandler != null) {
            unregisterReceiver(mApkReceiver);
            try {
                mWorkHandler.removeCallbacksAndMessages(null);
                mWorkHandler = null;
                mWorkThread.quit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests are dropped without notice if the worker is already torn down or the file path is
     * empty.
     */
    public void queueInstall(final InstallInfo installInfo) {
        if (mWorkHandler != null) {
            if (!TextUtils.isEmpty(installInfo.getFilePath())) {
                Message message = mWorkHandler.obtainMessage();
                message.what = MSG_APK_INSTALL;
                message.obj = installInfo;
                mWorkHandler.sendMessage(message);
            }
        }
    }

    private BroadcastReceiver mApkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Becomes 1 as soon as any express-install entry is still uninstalled.
            int notInstalled = 0;
            Logger.i("onReceive action=" + intent.getAction());
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_CHANGED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED)) {
                Uri data = intent.getData();
                // For a package: URI the scheme-specific part is the package name.
                String pkgName = data.getSchemeSpecificPart();
                Logger.d("pkgName:" + pkgName);
                synchronized (AppStoreSearchActivity.this) {
                    if (null != mAppInfos) {
                        APPItemInfo info;
                        boolean found = false;
                        for (int j = 0; j < mAppInfos.size(); j++) {
                            info = mAppInfos.get(j);
                            // Marks the item installed and reloads its version and label. The
                            // search name is the label trimmed, spaces removed and lower-cased,
                            // e.g. "My App" gives "myapp". mHasNew is true when the installed
                            // version is below the download version, e.g. 5 against 7.
                            if (pkgName.equals(info.mPkgName)) {
                                found = true;
                                info.mIsDownloading = false;
                                info.mInstallStatus = true;
                                info.mLocalVer = mAPPInfoTool.getVersionCode(pkgName);
                                info.mAppName = mAPPInfoTool.getAppLabel(pkgName);
                                if (!TextUtils.isEmpty(info.mAppName)) {
                                    info.mSearchName = info.mAppName.trim().replace(" ", "").toLowerCase();
                                }

                                if (info.mLocalVer < info.mDownloadVer) {
                                    info.mHasNew = true;
                                } else {
                                    info.mHasNew = false;
                                }
                                if (mApkPath == null) {
                                    mApkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS;
                                }
                                String url = info.mDownloadURL;
                                // The slash is kept: ".../files/app.apk" gives "/app.apk", which
                                // is appended to mApkPath with a single separator.
                                String fileName = url.substring(url.lastIndexOf("/")).trim();
                                Logger.d("found:" + mApkPath + fileName + info.toString());
                                // Deletion is sent to the worker thread rather than done on the
                                // main thread.
                                Message message = mWorkHandler.obtainMessage();
                                message.what = MSG_APK_DELETE;
                                message.obj = mApkPath + fileName;
                                mWorkHandler.sendMessage(message);
                            }
                        }
                        // The adapter is refreshed only when a listed package matched.
                        if (found) {
                            if (mExpressInstall) {
                                boolean founded = false;
                                for (int j = 0; j < mExpressInstallAppInfos.size(); j++) {
                                    info = mExpressInstallAppInfos.get(j);
                                    if (pkgName.equals(info.mPkgName)) {
                                        founded = true;
                                        info.mIsDownloading = false;
                                        info.mInstallStatus = true;
                                        info.mLocalVer = mAPPInfoTool.getVersionCode(pkgName);
                                        info.mAppName = mAPPInfoTool.getAppLabel(pkgName);
                                        if (!TextUtils.isEmpty(info.mAppName)) {
                                            info.mSearchName = info.mAppName.trim().replace(" ", "").toLowerCase();
                                        }

                                        if (info.mLocalVer < info.mDownloadVer) {
                                            info.mHasNew = true;
                                        } else {
                                            info.mHasNew = false;
                                        }
                                    }
                                }
                                if (founded) {
                                    mAppItemAdapter.updateItems(mExpressInstallAppInfos);
                                }
                                for (int j = 0; j < mExpressInstallAppInfos.size(); j++) {
                                    if (!mExpressInstallAppInfos.get(j).mInstallStatus) {
                                        notInstalled = 1;
                                        break;
                                    }
                                }
                                // Express mode ends once every entry is installed, and the full
                                // list is shown again below.
                                if (notInstalled == 0) {
                                    mExpressInstall = false;
                                }
                            }
                            if (!mExpressInstall) {
                                mAppItemAdapter.updateItems(mAppInfos);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * EventBus delivers on the main thread, so the filtering touches views safely; handled the
     * same way as an event passed to launch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpeechAppEvent event) {
        Logger.d("SpeechAppEvent:" + event.isExpressInstall() + " " + event.getAppname());
        handleSpeechEvent(event);
    }
}
