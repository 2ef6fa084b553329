/*
 * Reacts to the events of one download, whose tag ties it to a grid row's progress holder.
 * Progress is drawn on that holder, and on the grid's first child, whenever either still carries
 * this tag. A finished file goes to the store activity for installing, together with the retry
 * flag and the last error text. A failed download is retried once; after that the task is removed,
 * and its tag is recorded as failed in the adapter.
 */
package app.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.common.utils.GDNS;
import com.common.utils.Utils;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.activity.AppStoreActivity;
import com.privavel.adapter.AppItemAdapter;
import com.privavel.bean.InstallInfo;
import com.orhanobut.logger.Logger;

import misc.IconCacheOrDnsRetry;

import java.io.File;

/**
 * Drives one download: on the first error it restarts it (after re-resolving the host when no
 * address is cached), on the second it gives up.
 */
public final class AppItemDownloadListener extends DownloadListener {

    public final AppItemAdapter adapter;
    public final DownloadProgressHolder holder;
    /**
     * Set on the first error and never cleared, so every later error takes the give-up path.
     */
    public boolean retried;
    /**
     * Message of the latest exception; it stays set after a successful retry and goes into the
     * install request.
     */
    public String errorMessage;

    public AppItemDownloadListener(final AppItemAdapter adapter, final String tag, final
    DownloadProgressHolder holder) {
        super(tag);
        this.adapter = adapter;
        this.holder = holder;
        this.retried = false;
    }

    @Override
    public final void onFinish(final File file, final Progress progress) {
        Logger.d("onFinish: " + progress + " " + retried);
        // Any context other than AppStoreActivity leaves the finished file without an install
        // request.
        if (adapter.mContext != null && adapter.mContext instanceof AppStoreActivity) {
            final AppStoreActivity activity = (AppStoreActivity) adapter.mContext;
            activity.startInstall(new InstallInfo(holder.md5, progress.filePath, retried, errorMessage));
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
                    // With no cached address, the restart is left to the callback object passed to
                    // the DNS query; otherwise the task restarts at once.
                    if (TextUtils.isEmpty(ip)) {
                        GDNS.queryGoogleDns(new IconCacheOrDnsRetry(this, task, 16), host);
                    } else {
                        task.restart();
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(progress.url)) {
                // Shows the last URL path segment and the error, e.g. ".../files/app.apk" failing
                // with "timeout" shows "app.apk timeout".
                Toast.makeText(adapter.mContext, progress.url.substring(progress.url.lastIndexOf("/") + 1) + " " + errorMessage, Toast.LENGTH_LONG).show();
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
        Logger.d("onRemove: " + progress + " " + retried);
        // The holder may have been rebound to another item, so it is updated only while its tag
        // matches this download.
        if (tag.equals(holder.tag)) {
            if (retried) holder.updateProgress(progress);
        }
        if (retried) {
            final String errTag = (String) tag;
            // The tag is both key and value, marking this download as failed after its retry.
            adapter.mErrTags.put(errTag, errTag);
        }
    }

    @Override
    public final void onProgress(final Progress progress) {
        final boolean visible = tag.equals(holder.tag);
        Logger.d("onProgress: " + visible + " " + progress + " " + retried);
        if (visible) {
            holder.updateProgress(progress);
        }
        // Also refreshes the grid's first child when its holder belongs to this download, whether
        // or not that is the bound holder.
        if (adapter.mGridView.getChildCount() > 0) {
            final View view = adapter.mGridView.getChildAt(0);
            final Object object = view.getTag();
            if (null != object && object instanceof DownloadProgressHolder) {
                final DownloadProgressHolder childHolder = (DownloadProgressHolder) object;
                if (tag.equals(childHolder.tag)) {
                    childHolder.updateProgress(progress);
                }
            }
        }
    }
}
