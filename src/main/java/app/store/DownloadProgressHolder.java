/*
 * Keeps the views of one grid row together with the download tag and md5 that row shows, so
 * listeners can check the tag before drawing progress on it.
 */
package app.store;

import android.text.format.Formatter;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.ui.page.BaseApp;
import com.lzy.okgo.model.Progress;
import com.privavel.adapter.AppItemAdapter;
import com.orhanobut.logger.Logger;

public final class DownloadProgressHolder {

    /**
     * Compared with a listener's tag to decide whether this row still belongs to that download.
     */
    public String tag;

    /**
     * Passed with the file path to the install request when the grid download finishes.
     */
    public String md5;

    public AppCompatImageView iconView;

    public AppCompatImageView statusView;

    public AppCompatTextView infoView;

    public ProgressBar progressBar;

    public final void updateProgress(final Progress progress) {
        final String downloadLength = Formatter.formatFileSize(BaseApp.getApp(), progress.currentSize);
        final String totalLength = Formatter.formatFileSize(BaseApp.getApp(), progress.totalSize);
        Logger.d(progress.fileName + "");
        Logger.d(downloadLength + "/" + totalLength);
        Logger.d(String.format("priority：%s", progress.priority));
        // Every status only logs; LOADING also logs the transfer speed per second.
        switch (progress.status) {
            case Progress.PAUSE:
                Logger.d("progress PAUSE");
                break;
            case Progress.NONE:
                Logger.d("progress NONE");
                break;
            case Progress.ERROR:
                Logger.d("progress ERROR");
                break;
            case Progress.WAITING:
                Logger.d("progress WAITING");
                break;
            case Progress.FINISH:
                Logger.d("progress FINISH");
                break;
            case Progress.LOADING:
                final String speed = Formatter.formatFileSize(BaseApp.getApp(),
                        progress.speed);
                Logger.d(String.format("%s/s", speed));
                break;
        }
        Logger.d(AppItemAdapter.numberFormat.format(progress.fraction));
        // The progress bar is the only view changed; a fraction of 0.4 becomes 4000 on a 0–10000
        // scale.
        progressBar.setProgress((int) (progress.fraction * 10000));
    }

}
