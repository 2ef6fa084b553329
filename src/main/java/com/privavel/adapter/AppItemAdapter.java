/*
 * Fills grid cells with app entries: each cell gets an icon, the app name, a status badge and a
 * download progress bar. getView creates or recycles a cell, and then it always calls
 * initHolderData. That call also hooks the cell to an existing OkDownload task, looked up by the
 * trimmed download URL followed by the server version. Icons of installed apps are fetched once
 * per package and kept both in a map and on the item. Filtering goes to one lazily built
 * AppItemAdapterFilter.
 */
package com.privavel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.apk.storex.R;
import com.bumptech.glide.Glide;
import com.common.adapter.BaseViewAdapter;
import com.common.utils.APPInfoTool;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.store.AppItemAdapterFilter;
import app.store.AppItemDownloadListener;
import app.store.DownloadProgressHolder;

public class AppItemAdapter extends BaseViewAdapter<APPItemInfo> implements Filterable {
    private APPInfoTool mAPPInfoTool = null;
    /**
     * Static, so every adapter shares one formatter and each new adapter replaces it. It formats
     * fractions as percentages with at least two decimals, e.g. 0.5 gives 50.00% in an English
     * locale.
     */
    public static NumberFormat numberFormat;

    public Context mContext;
    private AppItemAdapterFilter mFilter;
    public List<APPItemInfo> backitems = null;//备份所有数据
    /**
     * Icon cache keyed by package name; it is filled only for installed items that have no
     * drawable yet.
     */
    private Map<String, Drawable> mIcons = new HashMap<String, Drawable>();
    public Map<String, String> mErrTags = new HashMap<String, String>();
    public GridView mGridView;

    public AppItemAdapter(Context context, List<APPItemInfo> list, GridView gridView) {
        super(context, list);
        this.mContext = context;
        this.backitems = list;

        mAPPInfoTool = new APPInfoTool(mContext);
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        this.mGridView = gridView;
    }

    private void initHolder(DownloadProgressHolder holder, View view) {
        holder.iconView = (AppCompatImageView) view.findViewById(R.id.imageView_icon);
        holder.statusView = (AppCompatImageView) view.findViewById(R.id.imageView_newflag);
        holder.infoView = (AppCompatTextView) view.findViewById(R.id.textView_appname);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
    }

    @SuppressLint("NewApi")
    private void initHolderData(DownloadProgressHolder holder, int pos) {
        APPItemInfo item = mList.get(pos);
        Logger.d(pos + " " + mList.size() + item.toString());

        // The download key joins the trimmed URL and the version with no separator, e.g. a.apk
        // with version 3 gives a.apk3; mDownloadURL must not be null here.
        String tag = item.mDownloadURL.trim() + item.mDownloadVer;
        DownloadTask downloadTask = OkDownload.getInstance().getTask(tag);
        holder.tag = tag;
        holder.md5 = item.mMd5;
        // A listener is attached only when OkDownload already holds a task under that key;
        // otherwise the cell shows only the progress stored on the item.
        if (downloadTask != null) {
            downloadTask.register(new AppItemDownloadListener(this, tag, holder));
        } else {
            Logger.d(pos + " downloadTask is null");
        }

        holder.statusView.setVisibility(View.VISIBLE);
        holder.infoView.setText("" + item.mAppName);
        // Icon order: the item's own drawable first. Installed apps then use the cache or a fresh
        // APPInfoTool lookup. Other apps use the icon URL through Glide, and fall back to the
        // ic_app resource when the URL is null or blank.
        Drawable icon = item.mDrawableIcon;
        if (icon == null) {
            if (item.mInstallStatus) {
                icon = mIcons.get(item.mPkgName);

                if (icon == null) {
                    icon = mAPPInfoTool.getAppIcon(item.mPkgName);
                    mIcons.put(item.mPkgName, icon);
                    item.mDrawableIcon = icon;
                    holder.iconView.setImageDrawable(icon);
                } else {
                    holder.iconView.setImageDrawable(icon);
                }

            } else {
                if (item.mIconURL != null && item.mIconURL.trim().length() != 0) {
                    String url = item.mIconURL.trim();
                    // The Glide result is not stored on the item, so each bind of an uninstalled
                    // app goes through Glide again.
                    Glide.with(mContext).load(url).into(holder.iconView);
                } else {
                    holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_app));
                }

            }
        } else {
            holder.iconView.setImageDrawable(icon);
        }
        //设置progress
        holder.progressBar.setProgress(item.mDownloadProg);
        // Install badge only when installed, no update and mLocalVer is non-zero. With mLocalVer 0
        // the image is cleared, so a recycled row shows no earlier item's badge.
        if (item.mInstallStatus) {
            if (!item.mHasNew) {
                if (item.mLocalVer != 0) {
                    holder.statusView.setImageResource(R.drawable.install);
                } else {
                    holder.statusView.setImageDrawable(null);
                }
            } else {
                holder.statusView.setImageResource(R.drawable.update);
            }
        } else {
            holder.statusView.setImageResource(R.drawable.download);
        }

        // INVISIBLE rather than GONE keeps the bar's space in the cell, so the layout does not
        // shift when a download starts or stops.
        if (item.mIsDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private int getDirIcon(int position) {
        return -1;
    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused after that.
        if (mFilter == null) {
            mFilter = new AppItemAdapterFilter(this);
        }
        return mFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadProgressHolder finalHodler = null;
        // Without a recycled view, a new cell is inflated and its holder is stored as the view's
        // tag; a recycled view brings its holder back from the tag. Data is rebound in both cases.
        if (convertView == null) {
            finalHodler = new DownloadProgressHolder();
            convertView = mInflater.inflate(R.layout.app_item, null);
            initHolder(finalHodler, convertView);
            convertView.setTag(finalHodler);
        } else {
            finalHodler = (DownloadProgressHolder) convertView.getTag();

        }

        initHolderData(finalHodler, position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Rebinds a cell that already exists, such as a visible child of the grid, so it gets the
     * current item's data and a download listener. The view must carry the holder set by getView;
     * a null view only logs.
     */
    public void regListDownloadListener(View view, int position) {
        if (view == null) {
            Logger.d("convertView is null");
            return;
        }

        final DownloadProgressHolder holder = (DownloadProgressHolder) view.getTag();
        initHolderData(holder, position);
    }


    /**
     * Points both mList and backitems at the same new list, then redraws.
     */
    public void notifyDataSetChanged(List<APPItemInfo> list) {
        mList = list;
        this.backitems = list;
        super.notifyDataSetChanged();
    }
}
