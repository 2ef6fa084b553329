/*
 * One class serves two callers that share no state. The no-argument form is a string-keyed object
 * cache. The three-argument form carries a DownloadTask, and both onSuccess and onError restart
 * that task, so each look-up is followed by exactly one retry whatever its result.
 */
package misc;

import com.common.callback.GDNSCallback;
import com.common.err.ResponseThrowable;
import com.lzy.okserver.download.DownloadTask;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * Two roles under one name: the store list's icon cache (no-arg constructor), and the DNS
 * look-up callback of a failed download, which restarts the download once the look-up ends.
 */
public final class IconCacheOrDnsRetry implements GDNSCallback {
    private final HashMap<String, Object> map = new HashMap<String, Object>();
    public final Object listener;
    public final DownloadTask task;
    public final int kind;

    public IconCacheOrDnsRetry() {
        this(null, null, 0);
    }

    public IconCacheOrDnsRetry(Object listener, DownloadTask task, int kind) {
        this.listener = listener;
        this.task = task;
        this.kind = kind;
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * Takes the value before the key, the reverse of HashMap.put. A second put under the same key
     * replaces the old entry.
     */
    public void put(Object value, String key) {
        map.put(key, value);
    }

    @Override
    public void onSuccess(String value) {
        Logger.d("onSuccess:" + value);
        // The cache form has a null task, so a callback on it only logs.
        if (task != null) {
            task.restart();
        }
    }

    @Override
    public void onError(ResponseThrowable throwable) {
        Logger.d("onError:" + throwable.message);
        if (task != null) {
            task.restart();
        }
    }
}
