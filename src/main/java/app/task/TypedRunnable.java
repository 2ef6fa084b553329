package app.task;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import app.bootstrap.CallbackRunnable;
import app.executor.WorkerThreadFactory;
import app.upgrade.ApkVerifyTask;
import app.upgrade.UpgradeDownloadListener;

import com.ai.jni.JniApi;
import com.common.DownloadAct;
import com.common.R;
import com.common.UpgradeAct;
import com.common.ui.page.BaseApp;
import com.common.utils.DeviceUtil;
import com.privavel.MyApp;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.ai;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.aq;
import com.tencent.bugly.proguard.ay;
import com.tencent.bugly.proguard.c1_2;
import com.tencent.bugly.proguard.s_2;

import java.io.DataOutputStream;
import java.util.List;

/**
 * Runs one of several unrelated jobs chosen by taskType. What primary and secondary must hold
 * depends on the type, and run() casts them without checks, so a mismatched pair fails with
 * ClassCastException.
 */
public final class TypedRunnable
        implements Runnable {
    public final int taskType;

    public final Object primary;
    public final Object secondary;


    /**
     * Any taskType without its own case falls to default, which expects the rxjava scheduler
     * objects.
     */
    public TypedRunnable(int taskType, Object primary, Object secondary) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fixes type 10. The strategy goes in primary and the context in secondary, matching the casts
     * in case 10.
     */
    public TypedRunnable(Context context, BuglyStrategy strategy) {
        this.taskType = 10;
        this.secondary = context;
        this.primary = strategy;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // Priority 10 is Android's background level, below the default of 0, so this job
                // yields to foreground threads.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.secondary).run();
                break;
            }
            case 1: {
                WorkerThreadFactory factory = (WorkerThreadFactory) this.primary;

                // The policy built here is not the previous one. It kills the thread on any
                // network call made by the wrapped runnable.
                if (factory.preventNetworkOperations) {
                    StrictMode.ThreadPolicy oldPolicy =
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build();
                    StrictMode.setThreadPolicy(oldPolicy);
                }

                try {
                    ((Runnable) this.secondary).run();
                } catch (Throwable t) {
                    com.bumptech.glide.load.data.l_2 exceptionHandler =
                            (com.bumptech.glide.load.data.l_2) factory.uncaughtThrowableStrategy;

                    Throwable throwable = t;

                    switch (exceptionHandler.a) {
                        // Falls through on purpose: mode 8 logs and then returns like mode 7. Any
                        // other mode rethrows the throwable wrapped in a RuntimeException.
                        case 8: {
                            if (Log.isLoggable("GlideExecutor", 6)) {
                                Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                            }
                        }
                        case 7:
                            return;
                    }
                    throw new RuntimeException("Request threw uncaught throwable", throwable);
                }
                break;
            }
            case 2: {
                ApkVerifyTask task = (ApkVerifyTask) this.primary;

                Toast.makeText(((DownloadAct) ((UpgradeDownloadListener) task.listener).activity).context, task.progress.filePath + " " + ((DownloadAct) (((UpgradeDownloadListener) task.listener).activity)).getString(R.string.install_failed) + " " + ((String) this.secondary), Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                ApkVerifyTask task = (ApkVerifyTask) this.primary;
                Toast.makeText(((UpgradeAct) (((UpgradeDownloadListener) (task.listener)).activity)).context, task.progress.filePath + " " + ((UpgradeAct) (((UpgradeDownloadListener) (task.listener)).activity)).getString(R.string.install_failed) + " " + ((String) this.secondary), Toast.LENGTH_LONG).show();
                break;
            }
            case 4: {
                MyApp myApp = (MyApp) this.primary;
                // Locking on the app makes the null check and creation happen together, so
                // concurrent runs create and init JniApi once. Later runs post callback 1 instead
                // of 0.
                synchronized (myApp) {
                    // After shutdown nothing is created and no UI callback is posted.
                    if (BaseApp.isShutdown()) {
                        return;
                    }

                    if (MyApp.jniApi == null) {
                        String threadName = Thread.currentThread().getName();
                        Logger.d("sInit:++++" + Thread.currentThread().getId() + " " + threadName);
                        JniApi jniApi = new JniApi();
                        MyApp.jniApi = jniApi;
                        jniApi.init_dev(1);
                        myApp.runUi(new CallbackRunnable(this, 0));
                    } else {
                        myApp.runUi(new CallbackRunnable(this, 1));
                    }
                }
                break;
            }
            case 5: {
                String appName = (String) this.secondary;
                Logger.d("uninstall " + appName);
                // Quote the package name so the shell treats it as a single argument.
                String command = "pm uninstall '" + String.valueOf(appName).replace("'", "'\\''") + "'";
                String messageTag = DeviceUtil.DEFAULT_STR;
                Process su = null;
                DataOutputStream dos = null;

                try {
                    su = Runtime.getRuntime().exec("su");

                    dos = new DataOutputStream(su.getOutputStream());
                    // The quoting above escapes embedded quotes. For example, a'b becomes
                    // 'a'\''b'.
                    dos.writeBytes(command + "\n");
                    // Without exit the su shell keeps reading stdin, and waitFor would block
                    // forever.
                    dos.writeBytes("exit\n");
                    dos.flush();

                    // The exit code is only logged. The success line below is reached for any
                    // code.
                    String showWaitFor = "" + su.waitFor();
                    Log.d("*** r ***", showWaitFor);
                } catch (Exception e) {
                    Log.d("*** t ***", "ROOT REE " + e.getMessage());
                    // The finally block still closes the stream and destroys the process before
                    // this return.
                    return;
                } finally {
                    try {
                        if (dos != null) {
                            dos.close();
                        }
                        if (su != null) {
                            su.destroy();
                        }
                    } catch (Exception x) {
                        Log.d("*** t ***", "ROOT FIN " + x.getMessage());
                    }
                }

                Log.d("*** DEBUG ***", "Root SUC ");
                break;
            }
            case 6:
                ag.c((List) this.secondary);
                return;

            case 7:
                ((Runnable) this.secondary).run();
                synchronized (ai.a((ai) this.primary)) {
                    ai.b((ai) this.primary);
                    return;
                }

            case 8:
                try {
                    // Any failure while registering is printed and swallowed, so it never leaves
                    // this runnable.
                    al.a(aq.b().getClass(), "Register broadcast receiver of Bugly.");
                    synchronized ((aq) this.secondary) {
                        aq.b((aq) this.primary).registerReceiver(aq.b(), aq.a((aq) this.primary),
                                "com.tencent.bugly.BuglyBroadcastReceiver.permission", null);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;

            case 9:
                c1_2 owner = (c1_2) this.primary;
                ay anrHandler = owner.b;
                String tracePath = (String) this.secondary;
                // The trace file is read only when this returns true.
                boolean isOverMaxDumpSize = anrHandler.a(true);
                if (isOverMaxDumpSize) {
                    try {
                        al.c("read trace first dump for create time!");
                        TraceFileHelper.a_2 dumpInfo = TraceFileHelper.readFirstDumpInfo(tracePath, false);

                        // -1 marks a missing dump time. In that case the current time is used
                        // instead.
                        long dumpTime = -1L;
                        if (dumpInfo != null) {
                            dumpTime = dumpInfo.c;
                        }
                        if (dumpTime == -1) {
                            al.d("trace dump fail could not get time!");
                            dumpTime = System.currentTimeMillis();
                        }
                        if (!anrHandler.a(dumpTime)) {
                            anrHandler.a(dumpTime, tracePath);
                        }

                    } catch (Throwable t) {
                        if (!al.a(t)) {
                            t.printStackTrace();
                        }
                        al.e("handle anr error %s", t.getClass().toString());
                    }
                }
                return;

            case 10: {
                s_2.b((Context)this.secondary, (BuglyStrategy)this.primary);
                break;
            }

            default: {
                ((io.reactivex.rxjava3.internal.schedulers.q_2) this.secondary).d = true;
                ((io.reactivex.rxjava3.internal.schedulers.r_2) this.primary).a
                        .remove((io.reactivex.rxjava3.internal.schedulers.q_2) this.secondary);
                return;
            }
        }
    }
}
