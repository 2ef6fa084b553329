/*
 * Drives the startup screen that prepares native support, talks to the backend through
 * MainPresenter and then moves on to AppStoreActivity. initView binds the layout and fills
 * DeviceUtil's static fields. After permissionGranted, the native API is made ready, a presenter
 * is attached and two common requests are sent; once both succeed, refreshData asks the presenter
 * for the main hosts. Without a network, a dialog sends the user to the Wi-Fi settings, and
 * onActivityResult retries from there. The view callbacks show a reference-counted spinner, write
 * errors to the info text and hand over to the next screen, and while started the screen listens
 * on EventBus for forced-upgrade events.
 */
package com.privavel.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.ai.jni.JniApi;
import com.apk.storex.R;
import com.common.UpgradeAct;
import com.common.bean.UpgradeOfForceEvent;
import com.common.err.ResponseThrowable;
import com.common.httpapi.InterfaceConfig;
import com.common.presenter.MainPresenter;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseMvpActivity;
import com.common.utils.AndroidUtil;
import com.common.utils.DeviceUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import contract.MainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import databinding.ActivityMainBinding;

import app.ui.dialog.OutDialogHelper;

import app.net.TokenRepository;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Implements the MainView callbacks on top of BaseMvpActivity, with the presenter created in
 * initPresenter.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView {
    ActivityMainBinding binding;
    private final String TAG = "MainActivity";

    /**
     * Replaced by each initPresenter call; refreshData and onActivityResult dereference it, so
     * both require initPresenter to have run first.
     */
    private MainPresenter mMainPresenter;
    private int mLoop = 1;
    private String mLoopValue;
    private boolean mNoNetwork = false;
    /**
     * Number of showLoading calls not yet matched by hideLoading; the spinner is visible while it
     * is above zero.
     */
    private int mLoading = 0;
    /**
     * -1 until requestCommonFull reports success, then 0.
     */
    private int mGetAs = -1;
    /**
     * -1 until requestCommonShort reports success, then 0.
     */
    private int mGetAsIo = -1;

    private String mLoadingValue;
    private ActivityManager mActivityManager;
    private boolean mLoginOnSuccess;

    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onDestroy() {
        // Cleared before the base teardown so that goToAppStore and showResponseThrowable, which
        // both check binding, do nothing for callbacks that arrive after destroy.
        binding = null;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back leaves the whole app rather than returning to an earlier screen.
        BaseApp.getApp().exitApp();
    }



    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so upgrade events arrive only while the screen is
        // started; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A token that announces a forced upgrade opens the upgrade screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpgradeOfForceEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the upgrade screen is started
        // directly, with the event's upgrade data in the "Upgrade" extra.
        Intent intent = new Intent(this, UpgradeAct.class);
        intent.putExtra("Upgrade", event.getUpgrade());
        startActivity(intent);
    }
    @Override
    public final void initView() {
        // Inflated without a parent; i tracks the ID being checked so the exception below names
        // the first missing view, and version_info only has to exist.
        final View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int i = R.id.loading_iv;
        AppCompatImageView loadingIv = ViewBindings.findChildViewById(view, R.id.loading_iv);
        if (loadingIv != null) {
            RelativeLayout root = (RelativeLayout) view;
            i = R.id.text_info;
            AppCompatTextView textInfo = ViewBindings.findChildViewById(view, R.id.text_info);
            if (textInfo != null) {
                i = R.id.version_info;
                if (ViewBindings.findChildViewById(view, R.id.version_info) != null) {
                    this.binding = new ActivityMainBinding(root, loadingIv, textInfo);
                    setContentView(root);
                    mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    if (null != binding) {
                        // DeviceUtil's statics get the application context rather than this
                        // activity, and the target SDK is refreshed on every call.
                        DeviceUtil.mContext = BaseApp.getApp();
                        DeviceUtil.targetSdkVersion = DeviceUtil.mContext.getApplicationInfo().targetSdkVersion;
                        // The version name is read only while it is still empty; if the package
                        // lookup fails it stays empty and is tried again on the next call.
                        if (TextUtils.isEmpty(DeviceUtil.versionName)) {
                            PackageManager packageManager = DeviceUtil.mContext.getPackageManager();
                            DeviceUtil.versionName = "";
                            try {
                                DeviceUtil.versionName = packageManager.getPackageInfo(DeviceUtil.mContext.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        mActivityManager.getMemoryInfo(memoryInfo);
                        // Bytes become whole MiB by integer division; for example, 536870912 bytes
                        // gives 512.
                        long availMem = memoryInfo.availMem / (1024 * 1024);

                        Runtime runtime = Runtime.getRuntime();
                        long totalMemory = runtime.totalMemory() / (1024 * 1024);
                        long freeMemory = runtime.freeMemory() / (1024 * 1024);
                        // Both values are the per-app heap limits in megabytes, the large one
                        // applying to apps that request a large heap.
                        int memoryClass = mActivityManager.getMemoryClass();
                        int largeMemoryClass = mActivityManager.getLargeMemoryClass();
                    }
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void permissionGranted() {
        JniApi jniApi = BaseApp.getApp().getJniApi();
        boolean shutdown = BaseApp.isShutdown();
        Logger.t(TAG).d("permissionGranted:" +  jniApi + " " + shutdown);
        // Nothing starts while BaseApp reports shutdown. A ready JniApi creates the presenter at
        // once with isCall false; otherwise initJniApi runs first, and the presenter is created
        // with isCall true only on success, so a failed init sends no requests.
        if(!shutdown) {
            if (jniApi != null) {
                initPresenter(false);
            } else {
                BaseApp.getApp().initJniApi(new BaseApp.InitJniApiListener() {
                    @Override
                    public void initJniApiStatus(boolean ok) {
                        if(ok) {
                            initPresenter(true);
                        }
                    }
                });
            }
        }
        Logger.t(TAG).d("sInit: " + Thread.currentThread().getId() + " " + Thread.currentThread().getName());
    }

    /**
     * isCall only appears in the log line and does not change what happens.
     */
    public final void initPresenter(final boolean isCall) {
        Logger.t(TAG).d("sInit call()" + isCall + " " + Thread.currentThread().getId() + " " + Thread.currentThread().getName());
        mMainPresenter = new MainPresenter();

        mMainPresenter.primaryDomains = BaseApp.getApp().getLocalJDomain();
        Logger.d("domain:" + InterfaceConfig.HOST.HOST_MAIN + " " + InterfaceConfig.HOST.PTJ_MAIN + " " +
                InterfaceConfig.HOST.HOST_SPEECH);
        // Attached before any request, because refreshData and onActivityResult request hosts only
        // while the view is attached.
        mMainPresenter.attachView(this);
        // Without a network nothing is requested; the dialog leads to the Wi-Fi settings instead,
        // and onActivityResult continues from there.
        if(AndroidUtil.isNetworkAvailable(this)) {
            mNoNetwork = false;
            // The two common requests run independently and may finish in either order; each
            // success sets its flag to 0 and calls refreshData, while a result with ok false
            // leaves its flag at -1, so main hosts are never requested from this path.
            mMainPresenter.requestCommonFull(new MainPresenter.SubscriberOnNextListener() {
                @Override
                public void onNext(boolean ok) {
                    Logger.t(TAG).d("requestCommonFull:" + ok);
                    if(ok) {
                        Logger.t(TAG).d("get1");
                        setMGetAs(0);
                    }
                }
            });

            mMainPresenter.requestCommonShort(new MainPresenter.SubscriberOnNextListener() {
                @Override
                public void onNext(boolean ok) {
                    Logger.t(TAG).d("requestCommonShort:" + ok);
                    if(ok) {
                        setMGetAsIo(0);
                    }
                }
            });
        } else {
            mNoNetwork = true;
            showNoNetworkAlert();
            Logger.t(TAG).d("no network");
        }
    }



    private void setMGetAs(int mGetAs) {
        this.mGetAs = mGetAs;
        refreshData();
    }

    private void setMGetAsIo(int mGetAsIo) {
        this.mGetAsIo = mGetAsIo;
        refreshData();
    }

    // Requests the main hosts once both common requests have succeeded
    private void refreshData() {
        Logger.t(TAG).d(mGetAs + " " + mGetAsIo);
        // Example: if the full request succeeds first, the flags are 0 and -1 and nothing happens;
        // when the short one succeeds, both are 0 and requestMainHosts runs.
        if(-1 < mGetAs && -1 < mGetAsIo) {
            MainPresenter mainPresenter = mMainPresenter;
            if(mainPresenter.isViewAttached()) {
                // Resetting to index 0 with freshly loaded local domains makes every host request
                // start from the first local domain.
                mainPresenter.domainIndex = 0;
                mainPresenter.primaryDomains = BaseApp.getApp().getLocalJDomain();
                mainPresenter.requestMainHosts();
            }
        }
    }



    public final void showToastMsg(String msg) {
        Logger.t(TAG).d("showToastMsg." + msg);
        super.showToast(msg);
    }

    public final void goToAppStore() {
        Logger.t(TAG).d("loginOnSuccess");
        mLoginOnSuccess = true;
        // The user IP is attached to crash reports under "uip" only when it is known.
        if(null != TokenRepository.userIp) {
            CrashReport.putUserData(getApplicationContext(), "uip", TokenRepository.userIp);
        }
        Logger.t(TAG).d("nextAct");
        // A null binding means onDestroy has run, so no new screen is started from a destroyed
        // activity.
        if(null != binding) {
            Intent intent = new Intent(MainActivity.this, AppStoreActivity.class);
            // The origin of this launch is recorded both in the "MainActivity" extra and in
            // BaseApp through setFromMainAct(true).
            intent.putExtra("MainActivity", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            BaseApp.getApp().setFromMainAct(true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_WIFI_SETTINGS is the code used by showNoNetworkAlert for the Wi-Fi settings. Coming
        // back online goes straight to requestMainHosts without repeating the two common requests;
        // coming back still offline shows the dialog again, so the user loops until connected or
        // exits.
        if(requestCode == REQ_WIFI_SETTINGS) {
            if(AndroidUtil.isNetworkAvailable(MainActivity.this)) {
                mNoNetwork = false;
                MainPresenter mainPresenter = mMainPresenter;
                if(mainPresenter.isViewAttached()) {
                    mainPresenter.domainIndex = 0;
                    mainPresenter.primaryDomains = BaseApp.getApp().getLocalJDomain();
                    mainPresenter.requestMainHosts();
                }
            } else {
                mNoNetwork = true;
                showNoNetworkAlert();
                Logger.t(TAG).d("no network");
            }
        }
    }


    public final void showNoNetworkAlert() {
        OutDialogHelper dialogHelper = new OutDialogHelper();
        dialogHelper.buttonText = getString(R.string.alert_wifi_settings);
        // The dialog width is 190 dp converted to pixels for this screen's density.
        dialogHelper.showOutDialog(MainActivity.this, getString(R.string.alert_nodata_message), null, which -> {
            Logger.t(TAG).d("showWifiSettings." + which);
            // 1 opens the Wi-Fi settings, anything else leaves the app
            if (1 == which) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQ_WIFI_SETTINGS);
            } else {
                BaseApp.getApp().exitApp();
            }
        }, -1, AndroidUtil.dpToPx(MainActivity.this, 190.0F));
    }

    @Override
    public final void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public final void showLoading() {
        // With overlapping requests the count goes 1 then 2, but only the first call shows and
        // starts the spinner; the background must be an AnimationDrawable, or the cast fails.
        mLoading++;
        Logger.t(TAG).d("showLoading:" + mLoading);
        if (1 == mLoading) {
            binding.loadingIv.setVisibility(View.VISIBLE);
            ((AnimationDrawable) binding.loadingIv.getBackground()).start();
        }
    }

    @Override
    public final void hideLoading() {
        // Only the call that brings the count back to 0 stops and hides the spinner; INVISIBLE
        // keeps its layout space.
        mLoading--;
        Logger.t(TAG).d("hideLoading:" + mLoading);
        if (mLoading == 0) {
            ((AnimationDrawable) binding.loadingIv.getBackground()).stop();
            binding.loadingIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void showResponseThrowable(String msg, ResponseThrowable throwable) {
        Logger.t(TAG).d("showResponseThrowable");
        // Read once into a local, so the null check and the use below see the same reference even
        // if onDestroy clears the field.
        ActivityMainBinding binding = this.binding;
        if (binding != null) {
            TextView textInfo = binding.textInfo;
            if (textInfo != null) {
                // For example, rawCode 500, code 1001, msg "timeout" and message "read failed"
                // show as "500-1001 timeout read failed".
                textInfo.setText(throwable.rawCode + "-" + throwable.code + " " + msg + " " + throwable.message);
            }
        }
    }
}
