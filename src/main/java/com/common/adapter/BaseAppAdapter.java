/*
 * Binds a list of APPItemInfo objects to app_item rows, each showing the app name, an icon and
 * download progress, and registers a listener on any OkDownload task already known for the item.
 * The class is abstract but casts itself to AppListAdapter for its listener, icon cache, info tool
 * and context, so every concrete subclass must be AppListAdapter or those casts throw. The list is
 * held by reference and read on every bind.
 */
package com.common.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apk.storex.R;
import com.bumptech.glide.Glide;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import app.store.AppListAdapter;
import app.store.AppListDownloadListener;

import java.util.List;

public abstract class BaseAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean dirty;

    /**
     * Raw list; every element must be an APPItemInfo, since onBindViewHolder casts each one.
     */
    @SuppressWarnings("all")
    public List items;

    public DataChangeListener dataChangeListener;

    @SuppressWarnings("all")
    public BaseAppAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        AppViewHolder viewHolder = new AppViewHolder(view);
        // The listener is copied into each holder when it is created, so a listener set later
        // reaches only holders created after that point.
        viewHolder.setRvItemListener(((AppListAdapter) this).listener);
        return viewHolder;
    }

    @SuppressWarnings("all")
    public abstract void setOnRvItemListener(RvItemListener listener);

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {

        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        if (dirty) {
            dirty = false;
        }
        Object info = items.get(position);
        AppListAdapter adapter = (AppListAdapter) this;
        APPItemInfo appInfo = (APPItemInfo) info;
        Logger.d(position + " " + appInfo.toString());
        // Trimmed download URL followed by version, the same shape the upgrade screens pass to
        // OkDownload.request; a null URL throws here.
        final String downloadTag = appInfo.mDownloadURL.trim() + appInfo.mDownloadVer;
        DownloadTask downloadTask = OkDownload.getInstance().getTask(downloadTag);
        // Rewritten on every bind, so a recycled row always carries the tag of its current item.
        viewHolder.getCachedView(R.id.imageView_icon).setTag(downloadTag);
        // Only items that already have a task get a listener; the rest are only logged.
        if (downloadTask != null) {
            downloadTask.register(new AppListDownloadListener(adapter, downloadTag, viewHolder, appInfo));
        } else {
            Logger.d(position + " downloadTask is null");
        }
        // Prefixing an empty string turns a null name into the text null instead of throwing.
        String title = "" + appInfo.mAppName;
        AppCompatTextView nameView = (AppCompatTextView) viewHolder.getCachedView(R.id.textView_appname);
        nameView.setText(title);
        AppCompatImageView iconView = (AppCompatImageView) viewHolder.getCachedView(R.id.imageView_icon);
        if (appInfo.mDrawableIcon != null) {
            iconView.setImageDrawable(appInfo.mDrawableIcon);
        } else {
            // cached icon first, then the installed app's icon, then the remote icon
            Drawable drawable = (Drawable) adapter.iconCache.get(appInfo.mPkgName);

            if (drawable == null) {
                drawable = adapter.infoTool.loadIcon(appInfo.mPkgName);
            }
            if (drawable == null) {
                String iconURL = appInfo.mIconURL;
                // A null or blank icon URL falls back to the bundled ic_app image; Glide loads the
                // remote icon into the view asynchronously.
                if (iconURL != null && iconURL.trim().length() != 0) {
                    Glide.with(adapter.context).load(appInfo.mIconURL.trim()).into(iconView);
                } else {
                    ((AppCompatImageView) viewHolder.getCachedView(R.id.imageView_icon)).setImageResource(R.drawable.ic_app);
                }
            } else {
                // The found drawable is kept on the item, so later binds of the same item take the
                // first branch and skip the lookups.
                adapter.iconCache.put(drawable, appInfo.mPkgName);
                appInfo.mDrawableIcon = drawable;
                iconView.setImageDrawable(drawable);
            }
        }
        ProgressBar progressBar1 = (ProgressBar) viewHolder.getCachedView(R.id.progressBar1);
        // ProgressBar clamps the stored value to its range.
        progressBar1.setProgress(appInfo.mDownloadProg);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // With no payloads, the base class performs a full bind through onBindViewHolder(holder,
        // position).
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else {
            APPItemInfo bean = (APPItemInfo) items.get(position);
        }
    }
}
