/*
 * Receives download callbacks for an upgrade APK and reflects them on the owning activity and its
 * progress dialog. kind 0 treats the activity as a DownloadAct and any other kind as an
 * UpgradeAct; apart from that cast, both branches behave the same. Progress updates drive the
 * dialog in holder. The first error restarts the task and the second removes it. A finished
 * download goes to a new thread running ApkVerifyTask. holder is shared with FailureNotifier,
 * which clears it after a successful install.
 */
package app.upgrade;

import android.text.format.Formatter;
import android.widget.Toast;

import app.ui.dialog.ProgressDialogHelper;
import com.common.DownloadAct;
import com.common.R;
import com.common.UpgradeAct;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseMvpActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

import java.io.File;

public final class UpgradeDownloadListener extends DownloadListener {
    /**
     * 0 selects DownloadAct and any other value selects UpgradeAct, for every cast of activity.
     */
    public final int kind;
    public final BaseMvpActivity activity;
    /**
     * Set on the first onError and never reset here, so each listener allows exactly one restart.
     */
    public boolean retried = false;
    /**
     * The progress dialog helper that onProgress updates; FailureNotifier sets it to null when it
     * closes the dialog.
     */
    public ProgressDialogHelper holder;

    public UpgradeDownloadListener(BaseMvpActivity baseMvpActivity, String tag, ProgressDialogHelper progressDialogHelper, int kind) {
        super(tag);
        this.kind = kind;
        this.activity = baseMvpActivity;
        this.holder = progressDialogHelper;
    }

    /**
     * Logs the outcome and starts ApkVerifyTask on a fresh thread, so hashing and installing run
     * off the thread that delivered onFinish; the task's kind mirrors this listener's kind.
     */
    public final void handleFinish(Progress progress, File file) {
        switch (this.kind) {
            case 0:
                Logger.d(LogLines.start("onFinish: ", progress, " ").append(this.retried).append(" ")
                        .append(progress.filePath).append(" ").append(file != null ? file.getAbsolutePath() : "file is null")
                        .toString());
                new Thread(new ApkVerifyTask(this, file, progress, 0)).start();
                return;
            default:
                Logger.d(LogLines.start("onFinish: ", progress, " ").append(this.retried).append(" ")
                        .append(progress.filePath).append(" ").append(file != null ? file.getAbsolutePath() : "file is null")
                        .toString());
                new Thread(new ApkVerifyTask(this, file, progress, 1)).start();
                return;
        }
    }

    @Override
    public final void onError(Progress progress) {
        switch (this.kind) {
            case 0: {
                LogLines.logWithFlag(LogLines.start("onError: ", progress, " "), this.retried);
                Throwable exception = progress.exception;
                // The stack trace is printed only when the Progress carries an exception; the
                // retry logic runs either way.
                if (exception != null) {
                    exception.printStackTrace();
                }
                // the first failure restarts the download once, a second one removes it
                if (!this.retried) {
                    this.retried = true;
                    DownloadAct downloadAct = (DownloadAct) this.activity;
                    // The task is fetched again from OkDownload by the progress tag and stored on
                    // the activity, which is the field DownloadDismissListener later pauses.
                    downloadAct.downloadTask = OkDownload.getInstance().getTask(progress.tag);
                    DownloadTask downloadTask = downloadAct.downloadTask;
                    if (downloadTask != null) {
                        downloadTask.restart();
                        return;
                    }
                    return;
                }
                DownloadAct downloadAct = (DownloadAct) this.activity;
                downloadAct.downloadTask = OkDownload.getInstance().getTask(progress.tag);
                DownloadTask downloadTask = downloadAct.downloadTask;
                if (downloadTask != null) {
                    downloadTask.remove();
                    return;
                }
                return;
            }
            default: {
                LogLines.logWithFlag(LogLines.start("onError: ", progress, " "), this.retried);
                Throwable exception = progress.exception;
                if (exception != null) {
                    exception.printStackTrace();
                }
                // Applies the same one-restart rule as case 0 to the UpgradeAct's downloadTask.
                if (!this.retried) {
                    this.retried = true;
                    UpgradeAct upgradeAct = (UpgradeAct) this.activity;
                    upgradeAct.downloadTask = OkDownload.getInstance().getTask(progress.tag);
                    DownloadTask downloadTask = upgradeAct.downloadTask;
                    if (downloadTask != null) {
                        downloadTask.restart();
                        return;
                    }
                    return;
                }
                UpgradeAct upgradeAct = (UpgradeAct) this.activity;
                upgradeAct.downloadTask = OkDownload.getInstance().getTask(progress.tag);
                DownloadTask downloadTask = upgradeAct.downloadTask;
                if (downloadTask != null) {
                    downloadTask.remove();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFinish(File file, Progress progress) {
        switch (this.kind) {
            case 0:
                // Both kinds delegate to handleFinish, which does the per-kind dispatch.
                handleFinish(progress, file);
                return;
            default:
                handleFinish(progress, file);
                return;
        }
    }

    @Override
    public final void onProgress(Progress progress) {
        switch (this.kind) {
            case 0: {
                Logger.d(LogLines.start("onProgress: ", progress, " ").append(this.retried).append(" ")
                        .append(progress.filePath).toString());
                // Human-readable sizes are logged using the application context.
                Logger.d(Formatter.formatFileSize(BaseApp.getApp(), progress.currentSize) + "/" + Formatter.formatFileSize(BaseApp.getApp(), progress.totalSize));
                long totalSize = progress.totalSize;
                long currentSize = progress.currentSize;
                // A total of 0 or less skips the UI update, which also avoids setting the bar's
                // max to zero.
                if (0 < totalSize) {
                    // scale both sizes down by the same power of 1024 so they fit the progress bar
                    int level = 0;
                    // The loop stops once totalSize is below 1,049,600, so it fits in an int.
                    // Example: 52,428,800 bytes divides once to 51,200 (level 1), and a
                    // currentSize of 10,485,760 becomes 10,240.
                    while (totalSize / 1024 > 1024) {
                        totalSize /= 1024;
                        level++;
                    }
                    int index = 0;
                    // currentSize is divided the same number of times so both values share one
                    // unit; integer division rounds it down.
                    while (index < level) {
                        currentSize /= 1024;
                        index++;
                    }
                    this.holder.binding.progressBar.setMax((int) totalSize);
                    this.holder.binding.progressBar.setProgress((int) currentSize);
                    // The percentage comes from progress.fraction, not from the scaled sizes, so
                    // rounding in the bar does not affect it. For example, a fraction of 0.2 shows
                    // as 20.00, formatted in the default locale.
                    this.holder.binding.percentText.setText(String.format("%.2f", Float.valueOf(progress.fraction * 100.0f)) + "%");
                    // The size text shows the scaled values without a unit, for example
                    // 10240/51200 after one division.
                    this.holder.binding.sizeText.setText(currentSize + "/" + totalSize);
                    return;
                }
                return;
            }
            default: {
                Logger.d(LogLines.start("onProgress: ", progress, " ").append(this.retried).append(" ")
                        .append(progress.filePath).toString());
                Logger.d(Formatter.formatFileSize(BaseApp.getApp(), progress.currentSize) + "/" + Formatter.formatFileSize(BaseApp.getApp(), progress.totalSize));
                long totalSize = progress.totalSize;
                long currentSize = progress.currentSize;
                if (0 < totalSize) {
                    int level = 0;
                    while (totalSize / 1024 > 1024) {
                        totalSize /= 1024;
                        level++;
                    }
                    int index = 0;
                    while (index < level) {
                        currentSize /= 1024;
                        index++;
                    }
                    this.holder.binding.progressBar.setMax((int) totalSize);
                    this.holder.binding.progressBar.setProgress((int) currentSize);
                    this.holder.binding.percentText.setText(String.format("%.2f", Float.valueOf(progress.fraction * 100.0f)) + "%");
                    this.holder.binding.sizeText.setText(currentSize + "/" + totalSize);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onRemove(Progress progress) {
        switch (this.kind) {
            case 0:
                LogLines.logWithFlag(LogLines.start("onRemove: ", progress, " "), this.retried);
                // Every removal is reported to the user as an upgrade failure in a long toast.
                Toast.makeText(((DownloadAct) this.activity).activity, R.string.upgrade_fail, Toast.LENGTH_LONG).show();
                return;
            default:
                LogLines.logWithFlag(LogLines.start("onRemove: ", progress, " "), this.retried);
                Toast.makeText(((UpgradeAct) this.activity).activity, R.string.upgrade_fail, Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public final void onStart(Progress progress) {
        switch (this.kind) {
            case 0:
                // onStart only logs; retried is included so a start after the one restart can be
                // told apart.
                LogLines.logWithFlag(LogLines.start("onStart: ", progress, " "), this.retried);
                return;
            default:
                LogLines.logWithFlag(LogLines.start("onStart: ", progress, " "), this.retried);
                return;
        }
    }
}
