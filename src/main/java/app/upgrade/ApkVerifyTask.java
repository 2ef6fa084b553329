/*
 * Runs on a worker thread after a download finishes, checks the downloaded APK against the MD5 in
 * the owning activity's Upgrade, and then either discards the file or hands it to the installer.
 * The listener must be an UpgradeDownloadListener whose activity is a DownloadAct when kind is 0
 * and an UpgradeAct for any other kind, or the casts in run fail. Nothing touches the UI here:
 * results are posted to the activity's mainHandler, and FailureNotifier reads this task's listener
 * and progress back on that handler's thread.
 */
package app.upgrade;

import android.text.TextUtils;

import app.upgrade.UpgradeUtil;
import app.task.TargetRunnable;
import app.task.TypedRunnable;
import com.common.DownloadAct;
import com.common.UpgradeAct;
import com.common.bean.Upgrade;
import com.common.utils.AndroidUtil;
import com.common.utils.DeviceUtil;
import com.common.utils.MD5Util;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.orhanobut.logger.Logger;

import java.io.File;

public final class ApkVerifyTask implements Runnable {
    /**
     * 0 casts the listener's activity to DownloadAct; any other value casts it to UpgradeAct.
     */
    public final int kind;
    public final DownloadListener listener;
    /**
     * Hashed and, on a mismatch, deleted directly; the cleanup and install steps that follow use
     * progress.filePath instead.
     */
    public final File file;
    public final Progress progress;

    public ApkVerifyTask(DownloadListener downloadListener, File file, Progress progress, int kind) {
        this.kind = kind;
        this.listener = downloadListener;
        this.file = file;
        this.progress = progress;
    }

    @Override
    public final void run() {
        File file = this.file;
        Progress progress = this.progress;
        switch (this.kind) {
            case 0: {
                UpgradeDownloadListener upgradeDownloadListener = (UpgradeDownloadListener) this.listener;
                DownloadAct downloadAct = (DownloadAct) upgradeDownloadListener.activity;
                Upgrade upgrade = downloadAct.upgrade;
                boolean isSame;
                // With no Upgrade or an empty MD5, verification is skipped and the file is treated
                // as matching.
                if (upgrade != null && !TextUtils.isEmpty(upgrade.getMd5())) {
                    String md5 = downloadAct.upgrade.getMd5();
                    if (file.exists()) {
                        try {
                            String fileMd5 = MD5Util.getFileMd5(file);
                            Logger.d("Download apk md5: " + fileMd5 + " vs " + md5);
                            // The comparison ignores case, so digests that differ only in hex
                            // letter case still match.
                            isSame = md5.equalsIgnoreCase(fileMd5);
                            if (!isSame) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            // Any failure while hashing counts as a mismatch, and the file is
                            // removed, so it never reaches the installer.
                            e.printStackTrace();
                            file.delete();
                            isSame = false;
                        }
                    } else {
                        // A missing file cannot be verified, so it counts as a mismatch.
                        isSame = false;
                    }
                } else {
                    isSame = true;
                }
                Logger.d("isSame:" + isSame);
                // On a mismatch, the user is told on the handler's thread, the file at
                // progress.filePath is removed, and nothing is installed.
                if (!isSame) {
                    if (downloadAct.mainHandler != null) {
                        try {
                            downloadAct.mainHandler.post(new FailureNotifier(this, 0));
                        } catch (Exception e) {
                        }
                    }
                    AndroidUtil.deleteFile(progress.filePath);
                    return;
                }
                // installApk returns error text, which is empty on success; a non-empty result
                // triggers the fallback below.
                String installError = DeviceUtil.installApk(progress.filePath);
                if (!TextUtils.isEmpty(installError)) {
                    if (downloadAct.mainHandler != null) {
                        try {
                            downloadAct.mainHandler.post(new TypedRunnable(2, this, installError));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // After posting the error, this worker thread waits three seconds and then
                        // retries the install through a content provider using
                        // UpgradeUtil.providerAuthority; a failure here is only printed.
                        Thread.sleep(3000);
                        DownloadAct target = downloadAct.activity;
                        File apkFile = new File(progress.filePath);
                        AndroidUtil.installApkWithProvider(target, UpgradeUtil.providerAuthority, apkFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // a missing handler throws here and is swallowed, the file is deleted either way
                try {
                    downloadAct.mainHandler.post(new FailureNotifier(this, 1));
                } catch (Exception e) {
                }
                // On a successful install, the APK is removed; the posted notifier of kind 1
                // dismisses the progress dialog and finishes the activity.
                AndroidUtil.deleteFile(progress.filePath);
                return;
            }
            default: {
                UpgradeDownloadListener upgradeDownloadListener = (UpgradeDownloadListener) this.listener;
                UpgradeAct upgradeAct = (UpgradeAct) upgradeDownloadListener.activity;
                Upgrade upgrade = upgradeAct.upgrade;
                // Starts as true, so a missing Upgrade or empty MD5 skips verification without
                // needing an else branch.
                boolean isSame = true;
                if (upgrade != null && !TextUtils.isEmpty(upgrade.getMd5())) {
                    String md5 = upgradeAct.upgrade.getMd5();
                    if (file.exists()) {
                        try {
                            String fileMd5 = MD5Util.getFileMd5(file);
                            Logger.d("Download apk md5: " + fileMd5 + " vs " + md5);
                            isSame = md5.equalsIgnoreCase(fileMd5);
                            if (!isSame) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            file.delete();
                            isSame = false;
                        }
                    } else {
                        isSame = false;
                    }
                }
                Logger.d("isSame:" + isSame);
                if (!isSame) {
                    if (upgradeAct.mainHandler != null) {
                        try {
                            // FailureNotifier casts the activity to DownloadAct, so this
                            // UpgradeAct path posts a TargetRunnable instead.
                            upgradeAct.mainHandler.post(new TargetRunnable(2, this));
                        } catch (Exception e) {
                        }
                    }
                    AndroidUtil.deleteFile(progress.filePath);
                    return;
                }
                String installError = DeviceUtil.installApk(progress.filePath);
                if (!TextUtils.isEmpty(installError)) {
                    if (upgradeAct.mainHandler != null) {
                        try {
                            upgradeAct.mainHandler.post(new TypedRunnable(3, this, installError));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        Thread.sleep(3000);
                        UpgradeAct target = upgradeAct.activity;
                        File apkFile = new File(progress.filePath);
                        AndroidUtil.installApkWithProvider(target, UpgradeUtil.providerAuthority, apkFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // On success, this path only deletes the file and posts nothing to the handler.
                AndroidUtil.deleteFile(progress.filePath);
                return;
            }
        }
    }
}
