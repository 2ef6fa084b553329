/*
 * Runs the store screen. initView builds the category list, the app grid and a HandlerThread, then
 * attaches a presenter. permissionGranted asks the presenter for the app list, which returns
 * through onAppListLoaded and is regrouped by category. Clicking a category swaps the grid's data
 * through showGroup, and clicking an app opens the details screen. Finished downloads reach
 * startInstall, which queues them for WorkHandler to verify and install off the UI thread.
 * onDestroy detaches the presenter, drops queued installs and stops the thread, so initView must
 * run before any other method.
 */
package com.privavel.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.apk.storex.R;
import com.common.err.ResponseThrowable;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseMvpActivity;
import com.common.utils.AndroidUtil;
import com.common.utils.DeviceUtil;
import com.common.utils.MD5Util;
import com.common.view.VGridView;
import com.orhanobut.logger.Logger;
import com.privavel.MyApp;
import com.privavel.adapter.AppItemAdapter;
import com.privavel.adapter.GroupAdapter;
import com.privavel.bean.APPItemInfo;
import com.privavel.bean.GroupItemInfo;
import com.privavel.bean.InstallInfo;
import com.privavel.bean.SpeechAppEvent;
import com.privavel.presenter.AppStorePresenter;
import com.privavel.service.DLService;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.store.view.AppStoreView;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The store: the categories of the server's app list on the left, the apps of the chosen one in
 * the grid. Choosing an app opens its details; a download finished here is checked and installed.
 */
public class AppStoreActivity extends BaseMvpActivity<AppStorePresenter> implements AppStoreView, VGridView.Callback {
    private final String TAG = "AppStoreActivity";
    /**
     * The what code that WorkHandler reacts to; messages with any other code are passed to the
     * base handler untouched.
     */
    private final int MSG_APK_INSTALL = 65281;

    private Context mContext;
    private AppStorePresenter mPresenter;
    private AppCompatImageView mLoadingIv;
    private AppCompatTextView mTextInfo;
    private ListView mGroupView;
    private VGridView mGridView;
    private GroupAdapter mGroupAdapter;
    private AppItemAdapter mAppItemAdapter;
    /**
     * Rebuilt in place by onAppListLoaded; GroupAdapter was given this same list, so
     * notifyDataSetChanged shows the new categories.
     */
    private final List<GroupItemInfo> mGroups = new ArrayList<GroupItemInfo>();
    private HandlerThread mWorkThread;
    /**
     * Non-null only between initView and onDestroy; startInstall checks it so a download that
     * finishes late is dropped.
     */
    private WorkHandler mWorkHandler;
    /**
     * Counts showLoading calls without a matching hideLoading; the animation runs while above zero.
     */
    private int mLoading = 0;

    @Override
    public void initView() {
        mContext = this;
        setContentView(R.layout.activity_appstore);
        mLoadingIv = findViewById(R.id.loading_iv);
        mTextInfo = findViewById(R.id.text_info);
        mGroupView = findViewById(R.id.lv_group);
        mGridView = findViewById(R.id.gv_app);
        // A null event opens the search screen without a preset query.
        findViewById(R.id.iv_search).setOnClickListener(v -> AppStoreSearchActivity.launch(mContext, null));

        mGroupAdapter = new GroupAdapter(this, mGroups);
        mGroupView.setAdapter(mGroupAdapter);
        // The clicked row's index maps directly into mGroups because the adapter shows that list.
        mGroupView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> showGroup(position));

        // The grid starts empty and is filled by showGroup.
        mAppItemAdapter = new AppItemAdapter(this, new ArrayList<APPItemInfo>(), mGridView);
        mGridView.setAdapter(mAppItemAdapter);
        // The sizes are converted from dp so the grid keeps its proportions across screen
        // densities.
        mGridView.init(this, AndroidUtil.dpToPx(this, 140), AndroidUtil.dpToPx(this, 150),
                AndroidUtil.dpToPx(this, 12), AndroidUtil.dpToPx(this, 12), true, this, GridView.NO_STRETCH);
        mGridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // position indexes the adapter's current group, so the item is read from the adapter
            // rather than from mGroups.
            APPItemInfo info = mAppItemAdapter.getItem(position);
            Logger.t(TAG).d("onItemClick:" + position + " " + info);
            AppStoreDetailsActivity.launch(mContext, info);
        });

        // Installs run on this thread because hashing, the root install and the three-second wait
        // would block the UI thread.
        mWorkThread = new HandlerThread(TAG);
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());

        mPresenter = new AppStorePresenter();
        // The presenter is attached last, after every view it may call back into exists.
        mPresenter.attachView(this);
    }

    @Override
    public void permissionGranted() {
        // The list loads only once permissions are granted, and its result comes back through
        // onAppListLoaded.
        mPresenter.loadAppList();
    }

    /**
     * Marks each app installed, updatable or not installed (as the details screen does), leaves the full list for the search
     * screen, and shows it by category. A voice request that waited for the list opens the search.
     */
    public void onAppListLoaded(List list) {
        // The raw List is assumed to hold APPItemInfo; another element type fails at the loop with
        // a ClassCastException.
        List<APPItemInfo> infos = list;
        Logger.t(TAG).d("onAppListLoaded:" + infos.size());
        PackageManager pm = getPackageManager();
        for (APPItemInfo info : infos) {
            // The status fields are reset first, so an app uninstalled since the last load is
            // marked not installed.
            info.mInstallStatus = false;
            info.mLocalVer = 0;
            info.mHasNew = false;
            if (!TextUtils.isEmpty(info.mPkgName)) {
                try {
                    // The name is trimmed because a stray space would make the lookup throw
                    // NameNotFoundException. A blank name skips the lookup and leaves the app not
                    // installed.
                    info.mLocalVer = pm.getPackageInfo(info.mPkgName.trim(), 0).versionCode;
                    info.mInstallStatus = true;
                    // An app counts as updatable only when the server's version is higher: local 5
                    // against download 7 gives true, while 7 against 7 gives false.
                    info.mHasNew = info.mLocalVer < info.mDownloadVer;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
        }
        ((MyApp) BaseApp.getApp()).items = infos;

        // Categories keep the order in which they first appear. Ids 3, 1, 3 give group 3 with two
        // apps and then group 1 with one, and each group's name comes from its first app.
        mGroups.clear();
        for (APPItemInfo info : infos) {
            GroupItemInfo group = null;
            for (GroupItemInfo g : mGroups) {
                if (g.mCateId == info.mCateId) {
                    group = g;
                    break;
                }
            }
            if (group == null) {
                group = new GroupItemInfo();
                group.mCateId = info.mCateId;
                group.mCateName = info.mCateName;
                mGroups.add(group);
            }
            group.mAppItemInfos.add(info);
        }
        mGroupAdapter.notifyDataSetChanged();
        // An empty list adds no groups, so no row is checked and the grid keeps whatever it showed
        // before.
        if (!mGroups.isEmpty()) {
            mGroupView.setItemChecked(0, true);
            showGroup(0);
        }

        // The static pending event is cleared before launching, so a voice request opens the
        // search only once.
        SpeechAppEvent event = DLService.pendingEvent;
        if (event != null) {
            DLService.pendingEvent = null;
            AppStoreSearchActivity.launch(mContext, event);
        }
    }

    /**
     * position must be a valid index into mGroups, or get throws.
     */
    public void showGroup(int position) {
        // The page is reset before the data is swapped, so the new group starts on its first row.
        mGridView.setPageIndex(0);
        mAppItemAdapter.notifyDataSetChanged(mGroups.get(position).mAppItemInfos);
    }

    /**
     * Called from the download thread when a download finishes; the check and install run on the
     * work thread.
     */
    public void startInstall(InstallInfo installInfo) {
        // An empty path is dropped here; otherwise only the message is queued, and all file work
        // happens in handleMessage.
        if (mWorkHandler != null && !TextUtils.isEmpty(installInfo.getFilePath())) {
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(MSG_APK_INSTALL, installInfo));
        }
    }

    /**
     * A wrong md5 deletes the file; otherwise root `pm` installs it, and when that fails the
     * package installer is opened through the FileProvider.
     */
    public class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Steps run in order: read the length for the error text, compare md5 when one is
            // given, then either report and delete or install. An empty expected md5, or a file
            // that does not exist, leaves isSame true.
            if (msg.what == MSG_APK_INSTALL) {
                final InstallInfo installInfo = (InstallInfo) msg.obj;
                final String filePath = installInfo.getFilePath();
                final File file = new File(filePath);
                // -1 marks a missing file in the error message.
                final long fileLength = file.exists() ? file.length() : -1;
                String md5 = "";
                String curMd5 = "";
                boolean isSame = true;
                if (!TextUtils.isEmpty(installInfo.getMd5())) {
                    md5 = installInfo.getMd5();
                    if (file.exists()) {
                        try {
                            curMd5 = MD5Util.getFileMd5(file);
                            Logger.d("Download apk md5: " + curMd5 + " vs " + md5);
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
                Logger.d("isSame:" + isSame);
                if (!isSame) {
                    // The text lists the file name without the download folder prefix, the length,
                    // both md5 values and the download's error flag and message.
                    final String erroMsg = filePath.replace("/storage/emulated/0/download/", "") + " " + getString(R.string.md5_error) + " " + fileLength + " " + curMd5 + "_" + md5 + " " + installInfo.isOnError() + " " + installInfo.getErrMsg();
                    runOnUiThread(() -> Toast.makeText(mContext, erroMsg, Toast.LENGTH_LONG).show());
                    // The file is already deleted above, so this call normally finds nothing left
                    // to remove.
                    AndroidUtil.deleteFile(filePath);
                } else {
                    // An empty result counts as success; any other text is the failure output.
                    final String ret = DeviceUtil.installApk(filePath);
                    Logger.d("ret:" + ret);
                    if (!TextUtils.isEmpty(ret)) {
                        final String infoMsg = filePath + " " + getString(R.string.install_failed) + " " + ret;
                        runOnUiThread(() -> {
                            BuglyLog.e("pm", "pm-" + ret + "-" + filePath);
                            // Reporting and the toast run on the UI thread, while this thread goes
                            // on to the fallback.
                            CrashReport.postCatchedException(new Throwable("pm-" + ret + "-" + filePath));
                            Toast.makeText(mContext, infoMsg, Toast.LENGTH_LONG).show();
                        });
                        try {
                            // This sleeps the work thread, so any later queued install waits at
                            // least three seconds. The file is kept because the system installer
                            // still has to read it.
                            Thread.sleep(3000);
                            AndroidUtil.installApkWithProvider(mContext, "com.apk.storex.provider", file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // After a successful install the APK is no longer needed and is deleted.
                        AndroidUtil.deleteFile(filePath);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching first means presenter callbacks that arrive during teardown find no view.
        mPresenter.detachView();
        super.onDestroy();
        if (mWorkHandler != null) {
            // Dropping queued installs before nulling the handler makes later startInstall calls
            // no-ops. quit does not interrupt an install that is already running.
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
            mWorkThread.quit();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showLoading() {
        // A counter rather than a flag lets overlapping loads share one animation. Two showLoading
        // calls followed by one hideLoading keep it running, and the second hideLoading stops it.
        mLoading++;
        Logger.t(TAG).d("showLoading:" + mLoading);
        if (1 == mLoading) {
            mLoadingIv.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingIv.getBackground()).start();
        }
    }

    @Override
    public void hideLoading() {
        mLoading--;
        Logger.t(TAG).d("hideLoading:" + mLoading);
        // Only an exact zero stops the animation, so a hideLoading with no matching show drives
        // the count negative and later shows never reach 1.
        if (mLoading == 0) {
            ((AnimationDrawable) mLoadingIv.getBackground()).stop();
            mLoadingIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showResponseThrowable(String msg, ResponseThrowable throwable) {
        Logger.t(TAG).d("showResponseThrowable");
        // The text shows the raw code, the code, the tag passed in and the error message.
        mTextInfo.setText(throwable.rawCode + "-" + throwable.code + " " + msg + " " + throwable.message);
    }

    // VGridView paging: one row is a page; moving off either end of a row goes to the next/previous row.
    @Override
    public int getPosition() {
        // One grid row is one page. With 5 columns and item 7 selected, the grid moves to page 1
        // and this returns 2, the column within the row.
        int columns = mGridView.getNumColumns();
        // With nothing selected (-1), item 0 is assumed.
        int selected = Math.max(mGridView.getSelectedItemPosition(), 0);
        mGridView.setPageIndex(selected / columns);
        return selected % columns;
    }

    @Override
    public int getDataSize() {
        return mAppItemAdapter.getCount();
    }

    @Override
    public void setPageIndex(int pageIndex, int position) {
        int columns = mGridView.getNumColumns();
        // The index counts the column from the row's right end and is clamped to the last item.
        // With 5 columns, page 1 and position 0 this gives item 9; position 4 gives item 5.
        mGridView.setSelection(Math.min(pageIndex * columns + columns - 1 - position, mAppItemAdapter.getCount() - 1));
    }

    @Override
    public boolean isLoading() {
        // The whole list arrives in one load, so the grid never waits on more data and loadMore
        // does nothing.
        return false;
    }

    @Override
    public void loadMore(int pageCountLoaded) {
    }
}
