/*
 * Immutable record of a finished download that AppStoreActivity uses for installing. An empty md5
 * skips the check, and the error flag and message appear only in the mismatch toast.
 */
package com.privavel.bean;

public class InstallInfo {
    private final String md5;
    private final String filePath;
    private final boolean onError;
    private final String errMsg;

    public InstallInfo(String md5, String filePath, boolean onError, String errMsg) {
        this.md5 = md5;
        this.filePath = filePath;
        this.onError = onError;
        this.errMsg = errMsg;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isOnError() {
        return onError;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
