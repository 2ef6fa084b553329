/*
 * Runs one of several jobs picked by an integer type code, with the untyped primary and secondary
 * values cast to whatever that case expects, so a caller passing the wrong types gets a
 * ClassCastException. Types 2 and 3 show a long toast reporting a failed install, type 4 creates
 * the shared JniApi once and reports back on the UI thread, and type 5 uninstalls a package
 * through a root shell.
 */
package app.task;

import android.util.Log;
import android.widget.Toast;

import app.bootstrap.CallbackRunnable;
import app.upgrade.ApkVerifyTask;
import app.upgrade.UpgradeDownloadListener;

import com.ai.jni.JniApi;
import com.common.DownloadAct;
import com.common.R;
import com.common.UpgradeAct;
import com.common.ui.page.BaseApp;
import com.privavel.MyApp;
import com.orhanobut.logger.Logger;

import java.io.DataOutputStream;

public final class TypedRunnable
        implements Runnable {
    public final int taskType;

    /**
     * ApkVerifyTask for types 2 and 3, MyApp for type 4, unused by type 5.
     */
    public final Object primary;
    /**
     * Failure reason text for types 2 and 3, package name for type 5.
     */
    public final Object secondary;


    /**
     * Any taskType without its own case does nothing.
     */
    public TypedRunnable(int taskType, Object primary, Object secondary) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        switch (taskType) {
            // Builds a toast message from the file path, the install_failed string and the reason;
            // it differs from type 3 only in casting the activity to DownloadAct rather than
            // UpgradeAct.
            case 2: {
                ApkVerifyTask task = (ApkVerifyTask) this.primary;

                Toast.makeText(((DownloadAct) ((UpgradeDownloadListener) task.listener).activity).context, task.progress.filePath + " " + ((UpgradeDownloadListener) task.listener).activity.getString(R.string.install_failed) + " " + ((String) this.secondary), Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                ApkVerifyTask task = (ApkVerifyTask) this.primary;
                Toast.makeText(((UpgradeAct) (((UpgradeDownloadListener) (task.listener)).activity)).context, task.progress.filePath + " " + ((UpgradeDownloadListener) task.listener).activity.getString(R.string.install_failed) + " " + ((String) this.secondary), Toast.LENGTH_LONG).show();
                break;
            }
            case 4: {
                MyApp myApp = (MyApp) this.primary;
                // Locking on the MyApp instance keeps concurrent type-4 runs from both seeing a
                // null jniApi and creating two.
                synchronized (myApp) {
                    // After shutdown, no JniApi is created and no callback is posted.
                    if (BaseApp.isShutdown()) {
                        return;
                    }

                    if (MyApp.jniApi == null) {
                        Logger.d("sInit:++++" + Thread.currentThread().getId() + " " + Thread.currentThread().getName());
                        JniApi jniApi = new JniApi();
                        MyApp.jniApi = jniApi;
                        jniApi.init_dev(1);
                        // Callback code 0 marks a fresh initialization; code 1 below means it
                        // already existed.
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
                Process su = null;
                DataOutputStream dos = null;

                try {
                    // Starts a root shell whose standard input receives the commands.
                    su = Runtime.getRuntime().exec("su");

                    dos = new DataOutputStream(su.getOutputStream());
                    dos.writeBytes(command + "\n");
                    // Exit lets the shell end, so waitFor can return its exit status.
                    dos.writeBytes("exit\n");
                    dos.flush();

                    Log.d("*** r ***", "" + su.waitFor());
                } catch (Exception e) {
                    Log.d("*** t ***", "ROOT REE " + e.getMessage());
                    // On failure the finally block still closes the stream and destroys the
                    // process before returning.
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

                // Logged whenever no exception occurred, whatever exit status was returned.
                Log.d("*** DEBUG ***", "Root SUC ");
                break;
            }
        }
    }
}
