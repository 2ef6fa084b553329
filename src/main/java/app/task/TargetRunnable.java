/*
 * Does one job on a target, chosen by an int kind. Each kind casts target to a different type, so
 * kind and target must agree or run throws ClassCastException. Kinds other than 2 and 3 do
 * nothing.
 */
package app.task;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import app.upgrade.ApkVerifyTask;
import app.upgrade.UpgradeDownloadListener;

import com.common.R;
import com.common.UpgradeAct;
import com.privavel.MyApp;

/**
 * Runs one of two jobs on its target, chosen by kind: 2 tells UpgradeAct that the md5 of the
 * ApkVerifyTask's download did not match, 3 is MyApp's background set-up.
 */
public final class TargetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TargetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ApkVerifyTask task = (ApkVerifyTask) target;
                // Goes from the task to its listener to the UpgradeAct. Both casts must hold for a
                // kind-2 target.
                UpgradeAct act = (UpgradeAct) ((UpgradeDownloadListener) task.listener).activity;
                // The message is the download's file path, a space, then the md5_error string.
                Toast.makeText(act.activity, task.progress.filePath + " " + act.getString(R.string.md5_error), Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                // Device info fills the values the HTTP client sends as headers, and OkGo must be
                // set up before the downloads are restored.
                MyApp app = (MyApp) target;
                // activityManager and memoryInfo are filled before the init calls, which run in
                // this order on whatever thread runs this Runnable.
                app.activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                app.memoryInfo = new ActivityManager.MemoryInfo();
                app.initDeviceInfo(app);
                app.initJDomain();
                app.initHttpClient();
                MyApp.initDownloads();
                break;
            }
            default:
                break;
        }
    }
}
