// Stand-in for OkGo's download progress record (com.lzy.net:okgo): one download's state and sizes.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    /** Share done, 0..1. */
    public float fraction;
    /** Bytes in all; -1 while unknown. */
    public long totalSize = -1L;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status = NONE;
    public int priority;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", " + currentSize + "/" + totalSize
                + ", fraction=" + fraction + ", speed=" + speed + ", filePath=" + filePath + "}";
    }
}
