/*
 * Application base that publishes itself as a static singleton, records whether the device is in
 * TV mode and whether a shutdown has been requested, and sets up Logger so that output depends on
 * DEBUG. onCreate runs these steps in order: set the singleton, detect TV mode, read the shutdown
 * property, set up logging, register the home receiver. The shutdown property is read again on
 * memory callbacks and by activities. initJDomain decodes a stored or default config to set the
 * InterfaceConfig hosts. The runIo and runUi helpers move work between the caller's thread,
 * ThreadManager and a main-looper Handler.
 */
package com.common.ui.page;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ai.jni.JniApi;
import com.common.bean.ApiBean;
import com.common.bean.JDomain;
import com.common.bean.PtjBean;
import com.common.callback.ItfCallT;
import com.common.httpapi.InterfaceConfig;
import com.common.service.HomeWatcherReceiver;
import com.common.utils.ThreadManager;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import app.upgrade.UpgradeUtil;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseApp extends Application {

    public abstract JniApi getJniApi();

    /**
     * Read by the Logger adapter on every call, so changing it at runtime turns Logger output on
     * or off. Plain Log.d calls are not affected.
     */
    protected static boolean DEBUG = false;
    /**
     * Assigned in onCreate, so getApp returns null before then.
     */
    private static BaseApp baseApp;

    protected static final String TAG = "BaseApp";

    private boolean mFromMainAct;

    public abstract void initJniApi(ItfCallT<Boolean> callback);

    /**
     * Told whether the native library is ready. It is handed on as an ItfCallT, so callBack
     * forwards to initJniApiStatus.
     */
    public interface InitJniApiListener extends ItfCallT<Boolean> {
        void initJniApiStatus(boolean ok);

        @Override
        default void callBack(Boolean ok) {
            initJniApiStatus(ok);
        }
    }
    public abstract boolean exitApp();

    protected static boolean isTVDevice;
    protected static boolean isShutdown;
    protected static String sShutdownPropValue;
    private JDomain mLocalJDomain;
    /**
     * Bound to the main looper when the object is built. Every delayed or cross-thread runUi call
     * posts through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private HomeWatcherReceiver mHomeKeyReceiver;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        Logger.t(TAG).d("---attachBaseContext()---" + this);
    }

    public boolean getDebug() {
        return DEBUG;
    }

    /**
     * Only the TV result is stored, in a static field. The telephony and touchscreen checks are
     * only logged.
     */
    private void checkHasSystemFeature() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d("", "Running on a TV Device");
            isTVDevice = true;
        } else {
            Log.d("", "Running on a non-TV Device");
            isTVDevice = false;
        }
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Log.d("", "Device can make phone calls");
        }
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            Log.d("", "Device has a touch screen.");
        }
    }

    public static BaseApp getApp() {
        return baseApp;
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection. Any non-empty value marks a
     * shutdown. An IllegalArgumentException is rethrown. Any other failure, including a null
     * context before onCreate, counts as an empty value, so isShutdown becomes false.
     */
    public static void getShutdownActionProp() {
        Context cxt = getApp();
        final String key = new String("sys.shutdown.requested");
        String value = "";
        try {
            ClassLoader cl = cxt.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = new String(key);
            value = (String) get.invoke(SystemProperties, params);
        } catch(IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
            value = "";
        }
        isShutdown = !TextUtils.isEmpty(value);
        // Includes isTVDevice, which is only current once checkHasSystemFeature has run.
        sShutdownPropValue = value + " " + isShutdown + " " + isTVDevice;
        Log.d("", sShutdownPropValue);
    }

    public static boolean isShutdown() {
        return isShutdown;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because getShutdownActionProp reads the context through getApp.
        baseApp = this;
        checkHasSystemFeature();
        getShutdownActionProp();
        initLog();
        regHomeWatcherReceiver();

        Logger.t(TAG).d("---onCreate()---" + isShutdown + " " + this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Memory callbacks refresh the static shutdown flag so later activity creation sees it.
        getShutdownActionProp();
        Log.d("", "---onLowMemory()---" + isShutdown + " " + this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Logger.t(TAG).d("---onTerminate()---"+ this);
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);

        getShutdownActionProp();
        Log.d("", "---onTrimMemory()---" + level + " " + isShutdown + " " + this);
    }

    private void initLog() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(2)         // (Optional) How many method line to show. Default 2
                .tag("")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        // priority and tag are ignored. Output depends on DEBUG alone.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return DEBUG;
            }
        });
    }

    public int getDimen(int id) {
        // getDimension returns pixels as a float, and the cast drops the fraction; for example,
        // 10.7 becomes 10.
        return (int) getResources().getDimension(id);
    }

    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public JDomain getLocalJDomain() {
        return mLocalJDomain;
    }

    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses the "jdomainV5" entry from SPDATA, or UpgradeUtil.configJson when it is null or empty.
     * If decoding fails, the default config is decoded instead and saved over the entry with a
     * synchronous commit. If the default also fails to decode, the exception reaches the caller.
     */
    public void initJDomain() {
        SharedPreferences sharedPreferences = getApp().getSharedPreferences("SPDATA", Context.MODE_PRIVATE);
        String jdomain = sharedPreferences.getString("jdomainV5", null);
        Logger.d("JAVA_DOMAIN:" + jdomain);
        if (TextUtils.isEmpty(jdomain)) {
            jdomain = UpgradeUtil.configJson;
        }
        try {
            mLocalJDomain = decodeJDomain(jdomain);
        } catch (Exception ex) {
            mLocalJDomain = decodeJDomain(UpgradeUtil.configJson);
            jdomain = UpgradeUtil.configJson;
            getApp().getSharedPreferences("SPDATA", Context.MODE_PRIVATE)
                    .edit().putString("jdomainV5", jdomain).commit();
        }

        List<ApiBean> api = mLocalJDomain.getApi();
        List<PtjBean> ptj = mLocalJDomain.getPtj();
        // Hosts are replaced only when the api list is non-empty, the ptj host only when its list
        // is too. Otherwise InterfaceConfig keeps its current values.
        if (api != null && api.size() > 0) {
            InterfaceConfig.HOST.HOST_MAIN = api.get(0).getName().trim();
            if (ptj != null && ptj.size() > 0) {
                InterfaceConfig.HOST.PTJ_MAIN = ptj.get(0).getName().trim();
            }
        }
        Logger.d("domain:"+InterfaceConfig.HOST.HOST_MAIN+" "+InterfaceConfig.HOST.PTJ_MAIN+" "+InterfaceConfig.HOST.HOST_SPEECH);
    }

    private JDomain decodeJDomain(String jdomain) {
        // The text is Base64 without line wrapping and decodes to JSON for JDomain. Bad Base64 or
        // bad JSON throws, which initJDomain catches.
        byte[] decode = Base64.decode(jdomain.getBytes(), Base64.NO_WRAP);
        String s = new String(decode);
        return new Gson().fromJson(s, JDomain.class);
    }

    public boolean isFromMainAct() {
        return mFromMainAct;
    }

    public void moveRunable(Runnable run) {
        // Removes a runnable that ThreadManager has not yet run.
        ThreadManager.getInstance().remove(run);
    }

    public void runIo(Runnable run) {
        // From the main thread the work goes to ThreadManager. From any other thread it runs
        // inline on the caller's thread before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().execute(run);
        } else {
            run.run();
        }
    }

    public void runUi(Runnable run) {
        // Off the main thread the runnable is posted with no delay. On the main thread it runs at
        // once, inside this call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runUi(run, 0);
        } else {
            run.run();
        }
    }

    public void runUi(Runnable run, long delay) {
        // Always posts, even from the main thread, so run executes after the current message at
        // the earliest.
        mHandler.postDelayed(run, delay);
    }

    public void setFromMainAct(boolean ifMainAct) {
        mFromMainAct = ifMainAct;
    }

    public void setLocalJDomain(JDomain localJDomain) {
        mLocalJDomain = localJDomain;
    }

    /**
     * Called once from onCreate. The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    private void regHomeWatcherReceiver() {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    public void unregHomeWatcherReceiver() {
        // The field is nulled after unregistering, so a second call does nothing instead of
        // unregistering twice.
        if (null != mHomeKeyReceiver) {
            unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }
}
