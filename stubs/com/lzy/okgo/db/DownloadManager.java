// Stand-in for OkGo's download table (com.lzy.net:okgo): the saved progress of download tasks, kept
// in memory for the life of the process.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * OkGo keeps these rows in a SQLite database, so they survive a restart of the process, which
     * this map does not.
     */
    private final Map<String, Progress> rows = new LinkedHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Copies of every saved row, in the order they were first saved. */
    public synchronized List<Progress> getAll() {
        List<Progress> all = new ArrayList<>();
        for (Progress row : rows.values()) {
            all.add(copy(row));
        }
        return all;
    }

    /** Saves (or overwrites) the row of progress.tag with a copy of progress. */
    public synchronized void replace(Progress progress) {
        rows.put(progress.tag, copy(progress));
    }

    public synchronized void delete(String tag) {
        rows.remove(tag);
    }

    private static Progress copy(Progress from) {
        Progress to = new Progress();
        to.tag = from.tag;
        to.url = from.url;
        to.filePath = from.filePath;
        to.fileName = from.fileName;
        to.fraction = from.fraction;
        to.totalSize = from.totalSize;
        to.currentSize = from.currentSize;
        to.speed = from.speed;
        to.status = from.status;
        to.priority = from.priority;
        to.exception = from.exception;
        return to;
    }
}
