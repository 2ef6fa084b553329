/*
 * Does the same as CancelListener, but for UpgradeAct. Both kinds log isDownloading and finish. A
 * non-zero kind first pauses downloadTask when it is not null, so the screen still closes if no
 * download has started.
 */
package app.upgrade;

import android.content.DialogInterface;

import com.common.UpgradeAct;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

/**
 * Cancelling UpgradeAct's dialog leaves the screen: kind 0 is the confirm dialog, any other kind
 * the progress dialog, whose download is paused first.
 */
public final class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final UpgradeAct activity;

    public UpgradeCancelListener(UpgradeAct upgradeAct, int kind) {
        this.kind = kind;
        this.activity = upgradeAct;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                Logger.d("onCancel:" + this.activity.isDownloading);
                this.activity.finish();
                return;
            default:
                Logger.d("onCancel:" + this.activity.isDownloading);
                // Read when the cancel happens, so whichever task UpgradeAct holds at that moment
                // is the one paused.
                DownloadTask downloadTask = this.activity.downloadTask;
                if (downloadTask != null) {
                    downloadTask.pause();
                }
                this.activity.finish();
                return;
        }
    }
}
