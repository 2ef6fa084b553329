/*
 * Mutable record of one store entry. It mixes server data (name, package, icon and download URLs,
 * server version, category, md5) with local state (install status, local version, cached icon,
 * download flag and progress), and AppItemAdapter reads it and partly fills it.
 */
package com.privavel.bean;

import android.graphics.drawable.Drawable;

public class APPItemInfo {
    public String mAppName = "123";
    public String mPkgName = null;
    public float mRate = 0;

    public String mIconURL = null;
    public Drawable mDrawableIcon = null;
    public boolean mInstallStatus = false;//true:已安装  false:未安装

    /**
     * Together with mDownloadVer it forms the download task key in AppItemAdapter.
     */
    public String mDownloadURL = null;
    public long mLocalVer = 0;
    public long mDownloadVer = 0;
    public boolean mHasNew = false; // true:可更新 false:不可更新

    public int mType = 1;
    public int mCateId = 0;
    public String mCateName = null;
    public String mIsshow = "0";
    public String mKeytr;
    public boolean mIsauto;
    public int mPosition = 0;
    public boolean mIsDownloading;
    /**
     * Passed straight to ProgressBar.setProgress, so its range is set by the bar's max.
     */
    public int mDownloadProg;
    public String mFilePath;
    public String mSearchName = null;
    public String mMd5 = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" name:").append(mAppName).append(" search:").append(mSearchName);
        sb.append(" pkg:").append(mPkgName).append(" rate:").append(mRate);
        sb.append(" iconurl:").append(mIconURL).append(" icon:").append(mDrawableIcon).append(" status:").append(mInstallStatus);
        sb.append(" dlurl:").append(mDownloadURL).append(" lVer:").append(mLocalVer).append(" sVer:").append(mDownloadVer).append(" isNew:").append(mHasNew);
        sb.append(" type:").append(mType).append(" CateId:").append(mCateId).append(" CateName:").append(mCateName).append(" isshow:").append(mIsshow);
        // Each entry ends with CRLF, so a logged list prints one entry per line; the download
        // flag, progress and file path are left out.
        sb.append(" keytr:").append(mKeytr).append(" isauto:").append(mIsauto).append(" pos:").append(mPosition).append(" md5:").append(mMd5).append(" \r\n");
        return sb.toString();
    }
}
