/*
 * Application subclass that sets up app-wide services at startup and defers the heavier setup to
 * background tasks queued through runIo. onCreate configures the upgrade helper and crash
 * reporting, then queues a startup task. initDeviceInfo writes the device and app fields of
 * InterfaceConfig.PARAM, and initHttpClient reads them into the common headers of the global OkGo
 * client, so initDeviceInfo has to run first for those headers to be filled. While
 * BaseApp.isShutdown() is true, crash reporting, the startup task and the JNI setup task are all
 * skipped.
 */
package com.privavel;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ai.jni.JniApi;
import com.common.callback.ItfCallT;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.ActivityStackManager;
import com.common.ui.page.BaseApp;
import com.common.utils.GDNS;
import com.common.utils.HttpLoggingInterceptor;
import com.common.utils.MACUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import app.bootstrap.ActivityLifecycleHandler;
import app.bootstrap.DLServiceConnection;
import app.bootstrap.ValidityTrustManager;
import app.net.TokenRepository;
import app.task.TargetRunnable;
import app.task.TypedRunnable;

import app.upgrade.UpgradeUtil;

import okhttp3.OkHttpClient;

public class MyApp extends BaseApp {

    /**
     * One shared connection object for the whole process, created when the class loads.
     */
    public static final DLServiceConnection serviceConnection = new DLServiceConnection();

    /**
     * Set in onCreate, so it is null before the application object is created.
     */
    public static MyApp instance;
    public static JniApi jniApi;
    public List items;
    /**
     * Neither this field nor memoryInfo is assigned in this class; both must be set before
     * initHttpClient runs, or its first line throws.
     */
    public ActivityManager activityManager;
    public ActivityManager.MemoryInfo memoryInfo;

    /**
     * Stores videos under a "vcached" folder inside the public Downloads directory. A core pool
     * size of 1 makes queued downloads run one at a time. Tasks saved by DownloadManager are then
     * restored so they survive a restart.
     */
    public static void initDownloads() {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String videoDir = downloadDir.getAbsolutePath() + "/vcached";
        OkDownload.getInstance().setFolder(videoDir);
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
        List<Progress> infos = DownloadManager.getInstance().getAll();
        OkDownload.restore(infos);
    }

    @Override
    public final void onCreate() {
        // DEBUG is cleared before super.onCreate(), so the base class and the later HTTP setup see
        // it as false and add no body logging.
        DEBUG = false;
        super.onCreate();
        instance = this;
        UpgradeUtil.app = this;
        // Base64-encoded default config for the upgrade helper; configUrl below is a separate
        // remote source for the same helper.
        UpgradeUtil.configJson = "ewogICAgImFwaSI6WwogICAgICAgIHsKICAgICAgICAgICAgIm5hbWUiOiJzdG9yZS5tb29uYXBpLmluZm8iLAogICAgICAgICAgICAiaXAiOiIxOTIuMTY4LjAuMSIKICAgICAgICB9LAogICAgICAgIHsKICAgICAgICAgICAgIm5hbWUiOiJzdG9yZS5tb29uYXBpLnRvcCIsCiAgICAgICAgICAgICJpcCI6IjE5Mi4xNjguMC4yIgogICAgICAgIH0KICAgIF0sCiAgICAicHRqIjpbCiAgICAgICAgewogICAgICAgICAgICAibmFtZSI6Ind3dy5tb29uYXBpLnRvcCIsCiAgICAgICAgICAgICJpcCI6IjE5Mi4xNjguMS4xIgogICAgICAgIH0sCiAgICAgICAgewogICAgICAgICAgICAibmFtZSI6Ind3dy5hcHBzdG9yZXMudG9wIiwKICAgICAgICAgICAgImlwIjoiMTkyLjE2OC4xLjIiCiAgICAgICAgfQogICAgXSwKICDCoMKgIkNvbW1lbnQiOiIiCn0=";
        UpgradeUtil.configUrl = "https://raw.githubusercontent.com/example-user/config/main/xstore.json";
        UpgradeUtil.providerAuthority = "com.apk.storex.provider";
        UpgradeUtil.flavor = "appstorex";
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());

        // Crash reporting is skipped entirely when the app is marked shut down.
        if (!BaseApp.isShutdown()) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setDeviceModel(Build.MODEL);

            // User data is attached before initCrashReport, so it is already present when
            // reporting starts.
            CrashReport.putUserData(MyApp.instance, "Flavor", "appstorex");
            CrashReport.setIsDevelopmentDevice(MyApp.instance, false);
            CrashReport.putUserData(MyApp.instance, "Display", Build.DISPLAY);
            CrashReport.putUserData(MyApp.instance, "shutdown", sShutdownPropValue);
            // userIp may still be null this early, so the "uip" key is added only when it is set.
            String userIp = TokenRepository.userIp;
            if (userIp != null) {
                CrashReport.putUserData(MyApp.instance, "uip", userIp);
            }

            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        }
        Logger.d("---onCreate---" + this + " " + Build.DISPLAY);
        if (!BaseApp.isShutdown()) {
            // Further startup work goes to the IO runner rather than the main thread.
            runIo(new TargetRunnable(3, this));
        }
    }

    /**
     * Builds the global OkGo client with 30-second timeouts, in-memory cookies, a custom DNS
     * resolver, one retry, no caching, and device-info headers sent with every request.
     */
    public final void initHttpClient() {
        activityManager.getMemoryInfo(memoryInfo);
        String sdInfo = "";
        try {
            File path = Environment.getExternalStorageDirectory();
            long availableBytes = path.getUsableSpace();
            long totalBytes = path.getTotalSpace();
            // Sizes are in megabytes, as "total.available": 64000 MB total with 12000 MB free
            // gives "64000.12000". If reading storage throws, the header is an empty string.
            sdInfo = ((totalBytes / 1024 / 1024) + "." + (availableBytes / 1024 / 1024));
            Logger.d("sd:" + sdInfo);
        } catch (Exception e) {
        }

        // Format is availableMB.lowFlag.memoryClass.largeMemoryClass: 1572864000 bytes free, not
        // low, with classes 256 and 512, gives "1500.0.256.512".
        String memInfo = (int) (memoryInfo.availMem / 1048576L) + "." +
                (memoryInfo.lowMemory ? 1 : 0) + "." +
                activityManager.getMemoryClass() + "." +
                activityManager.getLargeMemoryClass();
        Logger.d("mem:" + memInfo);

        HttpHeaders headers = new HttpHeaders();
        headers.put("mem", memInfo);
        headers.put("sd", sdInfo);
        // These values come from InterfaceConfig.PARAM, which initDeviceInfo fills in.
        headers.put("mac", InterfaceConfig.PARAM.MAC_LAN);
        headers.put("model", InterfaceConfig.PARAM.MODEL);
        headers.put("display", Build.DISPLAY);
        headers.put("ver", InterfaceConfig.PARAM.APP_VERSION);
        headers.put("pkg", InterfaceConfig.PARAM.APP_PKG);
        headers.put("Accept", InterfaceConfig.PARAM.ACCEPT);
        headers.put("User-Agent", InterfaceConfig.PARAM.USER_AGENT);
        headers.put("Content-Type", InterfaceConfig.PARAM.CONTENT_TYPE);

        //添加公共请求参数
        HttpParams params = new HttpParams();

        //以下都不是必须的，根据需要自行选择
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BaseApp.DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setColorLevel(Level.INFO);            //log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);
        }
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);     //全局的读取超时时间
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);   //全局的写入超时时间
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS); //全局的连接超时时间
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        HttpsUtils.SSLParams sslParams1 = HttpsUtils.getSslSocketFactory();
        HttpsUtils.SSLParams sslParams2 = HttpsUtils.getSslSocketFactory(new ValidityTrustManager());
        //使用系统默认的证书校验

        builder.dns(new GDNS());
        OkGo.getInstance().init(this)                                 //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)                  //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1L)   //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(1)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
    }

    /**
     * The returned ID falls back to the fixed cpuId default when the MAC is empty. If anything
     * throws before the crash-report calls, the device and user IDs are not set at all.
     */
    public final void initDeviceInfo(MyApp app) {
        String cpuId = "0123456789abcdef";
        try {
            InterfaceConfig.PARAM.MAC_LAN = MACUtils.getMacAddress();
            InterfaceConfig.PARAM.CPUID = "0123456789abcdef";
            InterfaceConfig.PARAM.MODEL = Build.MODEL;
            // If the package lookup fails, the version header becomes "-1".
            int versionCode = -1;
            try {
                versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            InterfaceConfig.PARAM.APP_VERSION = "" + versionCode;
            InterfaceConfig.PARAM.APP_PKG = app.getPackageName();
            Logger.d("\nMAC_LAN=" + InterfaceConfig.PARAM.MAC_LAN +
                    "\nCPUID=" + InterfaceConfig.PARAM.CPUID +
                    "\nAPP_VERSION=" + InterfaceConfig.PARAM.APP_VERSION +
                    "\nAPP_PKG=" + InterfaceConfig.PARAM.APP_PKG + "\n");
            if (!TextUtils.isEmpty(InterfaceConfig.PARAM.MAC_LAN)) {
                String encodedMac = new String(Base64.encode(InterfaceConfig.PARAM.MAC_LAN.getBytes(), Base64.NO_WRAP));
                int hashCode = encodedMac.hashCode();
                // a check digit derived from the hash is put in front of the encoded MAC
                if (hashCode >= 0) {
                    // For example, an encoded MAC whose hash is 20 gets the prefix "2", because 20
                    // % 9 is 2.
                    cpuId = hashCode % 9 + encodedMac;
                } else {
                    // A negative hash is shifted up before the remainder is taken. For example, -1
                    // becomes 2147483646, whose remainder is 0, so the prefix is "0".
                    cpuId = (hashCode + Integer.MAX_VALUE) % 9 + encodedMac;
                }
            }
            CrashReport.setDeviceId(this, cpuId);
            CrashReport.setUserId(this, cpuId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the home receiver and finishes every tracked activity before killing the
     * process. The final return of false is reached only if the process keeps running, for example
     * when one of these steps throws.
     */
    @Override
    public final boolean exitApp() {
        int pid = Process.myPid();
        Log.d("", "exitApp " + pid);
        try {
            unregHomeWatcherReceiver();

            ActivityStackManager.getInstance().finishAllActivity();
            Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the static field, which stays null until something assigns jniApi.
     */
    @Override
    public final JniApi getJniApi() {
        return jniApi;
    }

    @Override
    public final void initJniApi(ItfCallT callback) {
        // Logs the calling thread and the shutdown flag, so the log shows which thread triggered
        // JNI setup.
        Logger.d("---sInit:" + Thread.currentThread().getId() + " " + Thread.currentThread().getName() + " " + BaseApp.isShutdown());
        if (!BaseApp.isShutdown()) {
            // When shut down, the task is not queued and callback is never passed on.
            runIo(new TypedRunnable(4, this, callback));
        }
    }
}
