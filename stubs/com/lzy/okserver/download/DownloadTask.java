// Stand-in for OkServer's download task (com.lzy.net:okserver): one file downloaded through okhttp3
// into OkDownload's folder on its thread pool, resumable after a pause, with its progress saved to
// DownloadManager and reported to the registered listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike OkServer's DownloadTask, this one has no folder, fileName, priority or extra setters, no
 * remove(boolean) and no unRegister(DownloadListener), and it submits plain runnables to the pool
 * with no priority.
 */
public class DownloadTask {
    private static final Pattern DISPOSITION_NAME = Pattern.compile("filename\\*?=(?:UTF-8'')?\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final long PROGRESS_INTERVAL_MS = 300L;

    public Progress progress;

    private final GetRequest<?> request;
    private final String folder;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private boolean saved;
    /** Bumped by every start, pause, restart and remove; a worker whose run is no longer current stops quietly. */
    private int run;
    private Future<?> future;
    private Call call;

    /**
     * OkServer's constructor accepts any Request<File, ?>; this one takes only a GetRequest.
     */
    public DownloadTask(String tag, GetRequest<?> request) {
        this.request = request;
        this.folder = OkDownload.getInstance().getFolder();
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.fileName = nameFromUrl(HttpUrl.parse(String.valueOf(progress.url)));
        progress.filePath = progress.fileName == null ? null : new File(folder, progress.fileName).getAbsolutePath();
    }

    /** A task rebuilt from saved progress; one that was running when saved is paused. */
    public DownloadTask(Progress saved, GetRequest<?> request) {
        // OkServer's DownloadTask(Progress) reads the request from the Progress itself; here it is
        // passed in separately.
        this.request = request;
        this.progress = saved;
        this.saved = true;
        this.folder = saved.filePath != null ? new File(saved.filePath).getParent() : OkDownload.getInstance().getFolder();
        if (saved.status == Progress.WAITING || saved.status == Progress.LOADING) {
            saved.status = Progress.PAUSE;
        }
        saved.speed = 0;
    }

    public synchronized DownloadTask save() {
        saved = true;
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Queues the download (WAITING, then LOADING on a pool thread). A running task is left alone;
     * a finished one whose file is still there reports onFinish again, else it downloads anew.
     */
    public synchronized void start() {
        // OkServer throws IllegalStateException here when the task was not saved first; this stub
        // starts it anyway, and until save() is called its progress never reaches DownloadManager
        // (see update).
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        // In OkServer a finished task whose file is gone or has another size gets onError, asking
        // for restart(); this stub downloads it again instead.
        if (progress.status == Progress.FINISH) {
            File file = progress.filePath == null ? null : new File(progress.filePath);
            if (file != null && file.isFile() && file.length() == progress.currentSize) {
                post(listener -> listener.onFinish(file, progress));
                return;
            }
            resetProgress();
        }
        final int current = ++run;
        progress.status = Progress.WAITING;
        progress.exception = null;
        progress.speed = 0;
        update();
        post(listener -> listener.onStart(progress));
        future = OkDownload.getInstance().getThreadPool().submit(() -> download(current));
    }

    /** Stops the download and deletes its file, then starts it from the beginning. */
    public void restart() {
        synchronized (this) {
            stopWorker();
            if (progress.filePath != null) {
                new File(progress.filePath).delete();
            }
            resetProgress();
            progress.status = Progress.NONE;
            update();
        }
        start();
    }

    /** A waiting or running download stops with status PAUSE; start() resumes it. */
    public synchronized void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
            return;
        }
        stopWorker();
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        update();
        post(listener -> listener.onProgress(progress));
    }

    /** Stops the download and forgets the task (the file stays); the listeners get onRemove. */
    public void remove() {
        synchronized (this) {
            stopWorker();
            OkDownload.getInstance().getTaskMap().remove(progress.tag, this);
            DownloadManager.getInstance().delete(progress.tag);
            saved = false;
        }
        post(listener -> listener.onRemove(progress));
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (listeners) {
                listeners.clear();
            }
        });
    }

    private void stopWorker() {
        run++;
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void resetProgress() {
        progress.currentSize = 0;
        progress.totalSize = -1L;
        progress.fraction = 0;
        progress.speed = 0;
        progress.exception = null;
    }

    /** Saves the progress when the task was saved. */
    private void update() {
        if (saved) {
            DownloadManager.getInstance().replace(progress);
        }
    }

    private boolean isCurrent(int current) {
        synchronized (this) {
            return current == run;
        }
    }

    private void download(int current) {
        Request httpRequest;
        Call httpCall;
        File file;
        boolean resume;
        synchronized (this) {
            if (current != run) {
                return;
            }
            progress.status = Progress.LOADING;
            file = progress.filePath == null ? null : new File(progress.filePath);
            resume = file != null && progress.currentSize > 0 && file.isFile() && file.length() == progress.currentSize;
            if (!resume) {
                progress.currentSize = 0;
            }
            update();
        }
        post(listener -> listener.onProgress(progress));
        try {
            httpRequest = request.generateRequest();
            if (resume) {
                httpRequest = httpRequest.newBuilder().header("Range", "bytes=" + progress.currentSize + "-").build();
            }
            httpCall = OkGo.getInstance().getOkHttpClient().newCall(httpRequest);
            synchronized (this) {
                if (current != run) {
                    return;
                }
                call = httpCall;
            }
            try (Response response = httpCall.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + response.message() + " " + progress.url);
                }
                boolean append = resume && response.code() == 206;
                if (!append) {
                    String name = nameFromDisposition(response.header("Content-Disposition"));
                    if (name == null) {
                        name = nameFromUrl(response.request().url());
                    }
                    if (name == null) {
                        name = "download_" + Integer.toHexString(String.valueOf(progress.tag).hashCode());
                    }
                    file = new File(folder, name);
                    synchronized (this) {
                        progress.fileName = name;
                        progress.filePath = file.getAbsolutePath();
                        progress.currentSize = 0;
                    }
                }
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1L : progress.currentSize + length;
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create folder " + parent);
                }
                if (!write(current, body.byteStream(), file, append)) {
                    return;
                }
            }
            synchronized (this) {
                if (current != run) {
                    return;
                }
                call = null;
                future = null;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.speed = 0;
                progress.status = Progress.FINISH;
                update();
            }
            final File done = file;
            post(listener -> listener.onProgress(progress));
            post(listener -> listener.onFinish(done, progress));
        } catch (Throwable t) {
            synchronized (this) {
                if (current != run) {
                    return;
                }
                call = null;
                future = null;
                progress.exception = t;
                progress.speed = 0;
                progress.status = Progress.ERROR;
                update();
            }
            post(listener -> listener.onProgress(progress));
            post(listener -> listener.onError(progress));
        }
    }

    /** Copies the body into file, reporting progress; false when the run was stopped meanwhile. */
    private boolean write(int current, InputStream in, File file, boolean append) throws IOException {
        byte[] buffer = new byte[8192];
        long lastTime = System.currentTimeMillis();
        long lastSize = progress.currentSize;
        try (OutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (!isCurrent(current)) {
                    return false;
                }
                out.write(buffer, 0, read);
                long now = System.currentTimeMillis();
                synchronized (this) {
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = (float) progress.currentSize / progress.totalSize;
                    }
                    if (now - lastTime < PROGRESS_INTERVAL_MS) {
                        continue;
                    }
                    progress.speed = (progress.currentSize - lastSize) * 1000L / (now - lastTime);
                    update();
                }
                lastTime = now;
                lastSize = progress.currentSize;
                post(listener -> listener.onProgress(progress));
            }
        } catch (IOException e) {
            if (!isCurrent(current)) {
                return false;
            }
            throw e;
        }
        return isCurrent(current);
    }

    private interface Callback {
        void call(DownloadListener listener);
    }

    /** Calls every listener registered when the main thread gets to it. */
    private void post(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<DownloadListener> current;
            synchronized (listeners) {
                current = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : current) {
                callback.call(listener);
            }
        });
    }

    private static String nameFromUrl(HttpUrl url) {
        if (url == null) {
            return null;
        }
        List<String> segments = url.pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return null;
    }

    private static String nameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        Matcher matcher = DISPOSITION_NAME.matcher(disposition);
        if (!matcher.find()) {
            return null;
        }
        try {
            String name = new File(URLDecoder.decode(matcher.group(1).trim(), "UTF-8")).getName();
            return name.isEmpty() ? null : name;
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
