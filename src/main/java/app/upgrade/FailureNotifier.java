/*
 * Runs on the main handler's thread after ApkVerifyTask has checked a download for a DownloadAct,
 * reaching the activity and the dialog holder through the task's UpgradeDownloadListener. Kind 0
 * shows a long toast with the APK path and an MD5 error message; any other kind closes the
 * progress dialog and finishes the activity.
 */
package app.upgrade;

import android.app.Dialog;
import android.widget.Toast;

import app.ui.dialog.ProgressDialogHelper;
import com.common.DownloadAct;
import com.common.R;

public final class FailureNotifier implements Runnable {
    public final int kind;
    public final ApkVerifyTask task;

    public FailureNotifier(ApkVerifyTask apkVerifyTask, int kind) {
        this.kind = kind;
        this.task = apkVerifyTask;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ApkVerifyTask apkVerifyTask = this.task;
                Toast.makeText(((DownloadAct) ((UpgradeDownloadListener) apkVerifyTask.listener).activity).activity, apkVerifyTask.progress.filePath + " " + ((UpgradeDownloadListener) apkVerifyTask.listener).activity.getString(R.string.md5_error), Toast.LENGTH_LONG).show();
                return;
            default:
                ProgressDialogHelper progressDialogHelper = ((UpgradeDownloadListener) this.task.listener).holder;
                if (progressDialogHelper != null) {
                    Dialog dialog = progressDialogHelper.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        // Clearing both the helper's dialog and the listener's holder means a
                        // second run finds holder null and does nothing.
                        progressDialogHelper.dialog = null;
                    }
                    UpgradeDownloadListener upgradeDownloadListener = (UpgradeDownloadListener) this.task.listener;
                    upgradeDownloadListener.holder = null;
                    ((DownloadAct) upgradeDownloadListener.activity).finish();
                    return;
                }
                return;
        }
    }
}
