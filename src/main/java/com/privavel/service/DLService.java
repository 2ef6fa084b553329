/*
 * Runs download work on a DownloadHandler bound to its own HandlerThread; both are static fields
 * that onCreate replaces each time the service is created. Binding queues one immediate and two
 * delayed handler messages, timed by heartbeatInterval and refreshInterval. Starting the service
 * with an app name sends that request in one of three ways: to the search screen, as an EventBus
 * post, or through the disclaimer screen first. From Android 8.0 the service runs in the
 * foreground with a low-importance notification.
 */
package com.privavel.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.apk.storex.R;
import com.common.ui.page.BaseApp;
import com.google.gson.Gson;
import com.privavel.activity.AppStoreSearchActivity;
import com.privavel.activity.DisclaimerActivity;
import com.privavel.bean.SpeechAppEvent;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.download.service.DownloadBinder;
import app.download.service.DownloadHandler;

@SuppressLint("HandlerLeak")
public class DLService extends Service {
    private static final String CHANNEL_ID = "5f352a00d309322154782775";

    public static DownloadHandler handler;
    public static HandlerThread handlerThread;

    /**
     * Evaluated once when the class loads, so BaseApp must be ready by then: one hour in debug
     * builds, eight hours otherwise.
     */
    public static final long refreshInterval = BaseApp.getApp().getDebug() ? DateUtils.HOUR_IN_MILLIS : DateUtils.HOUR_IN_MILLIS * 8;
    /**
     * Three minutes in debug builds, one hour otherwise.
     */
    public final long checkInterval = BaseApp.getApp().getDebug() ? 3 * DateUtils.MINUTE_IN_MILLIS : DateUtils.HOUR_IN_MILLIS;

    /**
     * Ten minutes outside debug builds.
     */
    public final long heartbeatInterval = BaseApp.getApp().getDebug() ? DateUtils.MINUTE_IN_MILLIS : 10 * DateUtils.MINUTE_IN_MILLIS; //debug:1分钟

    /**
     * Holds the last app request that was not handled at once, either because the disclaimer
     * screen opened first or because the search screen is being launched.
     */
    public static SpeechAppEvent pendingEvent;
    public Context appContext;
    private static final HashMap<String, String> mPendingIntents = new HashMap<String, String>(10);

    @Override
    public final IBinder onBind(Intent intent) {
        Logger.v(" onBind");
        // Each message is removed before it is sent, so repeated binds keep one copy of each in
        // the queue and restart the delays instead of stacking them.
        handler.removeMessages(65290);
        handler.sendEmptyMessage(65290);
        handler.removeMessages(65287);
        handler.sendEmptyMessageDelayed(65287, heartbeatInterval);

        handler.removeMessages(65294);
        handler.sendEmptyMessageDelayed(65294, refreshInterval);
        // Binding clients receive no interface object; the visible effect of a bind is the
        // scheduling above.
        return null;
    }

    @Override
    public final void onCreate() {
        Logger.v(" onCreate:" + DLService.this);
        appContext = this.getApplicationContext();
        handlerThread = new HandlerThread("DLService");
        handlerThread.start();

        // Stored in the static field that onBind and onDestroy use; it runs on the thread started
        // just above.
        handler = new DownloadHandler(this, handlerThread.getLooper());
        final DownloadHandler mWorkHandler = new DownloadHandler(this);
        DownloadBinder appBinder = new DownloadBinder();
        Gson gson = new Gson();
        super.onCreate();

        // From Android 8.0 a notification needs a channel, so the channel is registered before the
        // notification is built. The service then moves to the foreground under notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**创建 NotificationChannel*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
            }

            Notification notification = new NotificationCompat.Builder(DLService.this, CHANNEL_ID)
                    .setContentTitle("New Message")
                    .setContentText("Foreground Service notification")
                    .setSmallIcon(R.drawable.ic_app)
                    .setChannelId(CHANNEL_ID)
                    .build();

            startForeground(1, notification);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.v(" onDestroy");
        // Drops pending and delayed messages so none fire after the service is destroyed, and ends
        // the handler's thread; the next onCreate starts a new one.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        // Removes the foreground notification on the versions that posted it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public final void onRebind(Intent intent) {
        Logger.v(" onRebind");
        super.onRebind(intent);
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(" startCommand");
        // A null intent does nothing.
        if (intent != null) {
            boolean expressInstall = intent.getBooleanExtra("expressInstall", false);
            String appname = intent.getStringExtra("appname");
            String packageName = appContext.getPackageName();
            Logger.d("startCommand:" + expressInstall + " " + appname + " " + packageName);
            if (!TextUtils.isEmpty(appname)) {
                // Lowercased and trimmed, so " Maps " becomes "maps".
                appname = appname.toLowerCase().trim();
            }

            // only the first process entry of this package decides whether the app is in the foreground
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningAppProcesses().iterator();
            boolean isForeground = false;
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.processName.equals(packageName)) {
                    isForeground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }

            // From Android 5.0, getRunningTasks returns only the caller's own tasks, so any top
            // task seen here belongs to this app.
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            String topActivity = null;
            if (runningTasks != null) {
                if (runningTasks.size() > 0) {
                    topActivity = runningTasks.get(0).topActivity.toString();
                } else {
                    Log.d("DeviceUtil", "getRunningTasks size 0");
                }
            }
            boolean isSearchOnTop;
            if (TextUtils.isEmpty(topActivity)) {
                isSearchOnTop = false;
            } else {
                // ComponentName.toString gives ComponentInfo{package/class}, so the check matches
                // when the search activity, named with its full class name, tops the task.
                isSearchOnTop = topActivity.contains(packageName + "/com.privavel.activity.AppStoreSearchActivity");
            }

            List<ActivityManager.RunningTaskInfo> topTasks = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            // topPackage is only logged.
            String topPackage = null;
            if (topTasks != null) {
                if (topTasks.size() > 0) {
                    topPackage = topTasks.get(0).topActivity.getPackageName();
                } else {
                    Log.d("DeviceUtil", "getRunningTasks size 0");
                }
            }
            Logger.d(isForeground + " " + isSearchOnTop + " " + topPackage);

            // When the app is not in the foreground, the disclaimer screen opens in a new task and
            // a non-empty request waits in pendingEvent.
            if (!isForeground) {
                Context startContext = appContext;
                Intent disclaimerIntent = new Intent(startContext, DisclaimerActivity.class);
                disclaimerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startContext.startActivity(disclaimerIntent);
                if (!TextUtils.isEmpty(appname)) {
                    pendingEvent = new SpeechAppEvent(expressInstall, appname);
                }
                return START_NOT_STICKY;
            }
            // With the search screen on top, the request goes out on EventBus, even with an empty
            // name.
            if (isSearchOnTop) {
                EventBus.getDefault().post(new SpeechAppEvent(expressInstall, appname));
                return START_NOT_STICKY;
            }
            // Otherwise a non-empty request is stored in pendingEvent and passed to the search
            // screen; an empty one is dropped.
            if (!TextUtils.isEmpty(appname)) {
                SpeechAppEvent event = pendingEvent = new SpeechAppEvent(expressInstall, appname);
                AppStoreSearchActivity.launch(appContext, event);
            }
            // Every path returns START_NOT_STICKY, so the system does not recreate the service to
            // redeliver a command after killing it.
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Logger.v(" onUnbind");
        return super.onUnbind(intent);
    }


}
