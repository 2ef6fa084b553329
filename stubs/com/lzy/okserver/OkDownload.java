// Stand-in for OkServer's download manager (com.lzy.net:okserver): download tasks kept by tag, the
// folder they write to and the thread pool they run on.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor threadPool;
    private String folder;

    /**
     * Unlike OkDownload, this reads nothing from DownloadManager. The library, when it starts,
     * sets saved rows left waiting, loading or paused back to none.
     */
    private OkDownload() {
        threadPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "OkDownload");
            thread.setDaemon(true);
            return thread;
        });
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task kept under tag, or a new one (not yet saved or started) for request. */
    public static DownloadTask request(String tag, GetRequest<?> request) {
        Map<String, DownloadTask> tasks = INSTANCE.taskMap;
        synchronized (tasks) {
            DownloadTask task = tasks.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                tasks.put(tag, task);
            }
            return task;
        }
    }

    /** Rebuilds a task for each saved progress whose tag has none yet. */
    public static void restore(List<Progress> progressList) {
        Map<String, DownloadTask> tasks = INSTANCE.taskMap;
        synchronized (tasks) {
            for (Progress progress : progressList) {
                if (progress.tag != null && !tasks.containsKey(progress.tag)) {
                    tasks.put(progress.tag, new DownloadTask(progress, OkGo.get(progress.url)));
                }
            }
        }
    }

    public DownloadTask getTask(String tag) {
        return tag == null ? null : taskMap.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public void pauseAll() {
        for (DownloadTask task : taskMap.values()) {
            task.pause();
        }
    }

    /** Removes every task, and with deleteFiles the files they wrote. */
    public void removeAll(boolean deleteFiles) {
        for (DownloadTask task : new ArrayList<>(taskMap.values())) {
            String filePath = task.progress.filePath;
            task.remove();
            if (deleteFiles && filePath != null) {
                new File(filePath).delete();
            }
        }
    }

    public synchronized void setFolder(String folder) {
        this.folder = folder;
    }

    /** The folder set, else the public Downloads folder. */
    public synchronized String getFolder() {
        // The default here is the public Downloads folder, and it is not created. OkDownload
        // defaults to a download folder under the external storage root and creates it.
        if (folder == null) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return folder;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }
}
