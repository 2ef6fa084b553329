/*
 * Handles the events of one download started from a list row, identified by its tag and the item
 * it fetches. Progress fills the row's bar only while the row's icon view still carries this tag.
 * A finished file is passed on for installing with the item's md5, the retry flag and the last
 * error text. Whether it installs at once or is queued depends on which screen owns the adapter. A
 * failure is retried once; the second failure shows a toast and removes the task.
 */
package app.store;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.apk.storex.R;
import com.common.adapter.AppViewHolder;
import com.common.utils.GDNS;
import com.common.utils.Utils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.activity.AppStoreActivity;
import com.privavel.activity.AppStoreSearchActivity;
import com.privavel.bean.APPItemInfo;
import com.privavel.bean.InstallInfo;
import com.orhanobut.logger.Logger;

import misc.IconCacheOrDnsRetry;

import java.io.File;

public final class AppListDownloadListener extends DownloadListener {

    public final AppListAdapter adapter;
    public final AppViewHolder holder;
    public final APPItemInfo itemInfo;
    /**
     * Set on the first error and never cleared, so every later error gives up.
     */
    public boolean retried;
    public String errorMessage;

    public AppListDownloadListener(final AppListAdapter adapter, final String tag, final
    AppViewHolder holder, final APPItemInfo itemInfo) {
        super(tag);
        this.adapter = adapter;
        this.holder = holder;
        this.retried = false;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void onFinish(final File file, final Progress progress) {
        Logger.d("onFinish: " + progress + " " + retried);

        final Context context = adapter.context;
        if (context != null && context instanceof AppStoreActivity) {
            final AppStoreActivity activity = (AppStoreActivity) context;
            // Any context other than these two screens leaves the finished file without an install
            // request.
            activity.startInstall(new InstallInfo(itemInfo.mMd5, progress.filePath, retried, errorMessage));
        } else if (context != null && context instanceof AppStoreSearchActivity) {
            final AppStoreSearchActivity activity = (AppStoreSearchActivity) context;
            activity.queueInstall(new InstallInfo(itemInfo.mMd5, progress.filePath, retried, errorMessage));
        }
    }

    @Override
    public final void onError(final Progress progress) {
        final Throwable exception = progress.exception;
        if (null != exception) {
            errorMessage = exception.getMessage();
        }
        Logger.d("onError: " + progress + " " + retried + " " + errorMessage);
        // First failure: resolve the host again instead of giving up
        if (!retried) {
            // The flag is set before the task lookup, so a missing task or empty URL means no
            // restart, and the next error gives up.
            retried = true;
            final DownloadTask task = OkDownload.getInstance().getTask(progress.tag);
            if (null != task) {
                final String url = task.progress.url;
                if (!TextUtils.isEmpty(url)) {
                    final String host = Utils.getHost(url.trim());
                    String ip = GDNS.getCachedAddress(host);
                    Logger.d("load:" + ip + " " + host);
                    if (TextUtils.isEmpty(ip)) {
                        // With no cached address, the restart waits on the callback object passed
                        // to the DNS query.
                        GDNS.queryGoogleDns(new IconCacheOrDnsRetry(this, task, 17), host);
                    } else {
                        task.restart();
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(progress.url)) {
                // The toast text is the last URL path segment plus the error, e.g. "app.apk
                // timeout".
                Toast.makeText(adapter.context, progress.url.substring(progress.url.lastIndexOf("/") + 1) + " " + errorMessage, Toast.LENGTH_LONG).show();
            }
            final DownloadTask task = OkDownload.getInstance().getTask(progress.tag);
            if (null != task) {
                task.remove();
            }
        }
    }

    @Override
    public final void onStart(final Progress progress) {
        Logger.d("onStart: " + progress + " " + retried);
    }

    @Override
    public final void onRemove(final Progress progress) {
        // Removal only logs here; no failed tag is recorded.
        Logger.d("onRemove: " + progress + " " + retried);
    }

    @Override
    public final void onProgress(final Progress progress) {
        // Rows are recycled, so the icon view's tag tells whether this row still shows this
        // download.
        final boolean visible = tag.equals(holder.getCachedView(R.id.imageView_icon).getTag());
        Logger.d("onProgress: " + visible + " " + progress + " " + retried);
        if (visible) {
            final ProgressBar progressBar = (ProgressBar) holder.getCachedView(R.id.progressBar1);
            // The fraction is scaled to 0–10000, e.g. 0.25 becomes 2500, which fills the bar fully
            // only if its max is 10000.
            progressBar.setProgress((int) (progress.fraction * 10000));
        }
    }
}
