/*
 * Handles dismissal for an UpgradeAct the same way DownloadDismissListener does for a DownloadAct.
 * When isDownloading is set the activity is finished, and for any kind other than 0 its download
 * task is paused first.
 */
package app.upgrade;

import android.content.DialogInterface;

import com.common.UpgradeAct;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

public final class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final UpgradeAct activity;

    public UpgradeDismissListener(UpgradeAct upgradeAct, int kind) {
        this.kind = kind;
        this.activity = upgradeAct;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // Dismissing while isDownloading is false does nothing.
                if (this.activity.isDownloading) {
                    Logger.d("onDismiss:" + this.activity.isDownloading);
                    this.activity.finish();
                    return;
                }
                return;
            default:
                if (this.activity.isDownloading) {
                    LogLines.logWithFlag(new StringBuilder("onDismiss:"), this.activity.isDownloading);
                    DownloadTask downloadTask = this.activity.downloadTask;
                    // The task can be null, so pause is only called when it is set.
                    if (downloadTask != null) {
                        downloadTask.pause();
                    }
                    this.activity.finish();
                    return;
                }
                return;
        }
    }
}
