/*
 * Closes DownloadAct when one of its dialogs is cancelled. Both kinds log isDownloading and finish
 * the activity. Only a non-zero kind pauses downloadTask, and a null task is skipped, so
 * cancelling before any download exists still closes the screen.
 */
package app.upgrade;

import android.content.DialogInterface;

import com.common.DownloadAct;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

/**
 * Cancelling DownloadAct's dialog leaves the screen: kind 0 is the confirm dialog, any other kind
 * the progress dialog, whose download is paused first.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final DownloadAct activity;

    public CancelListener(DownloadAct downloadAct, int kind) {
        this.kind = kind;
        this.activity = downloadAct;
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
                // Read at cancel time, so the task pause acts on is the one held when the dialog
                // is cancelled.
                DownloadTask downloadTask = this.activity.downloadTask;
                if (downloadTask != null) {
                    downloadTask.pause();
                }
                this.activity.finish();
                return;
        }
    }
}
