/*
 * Matching is a case-insensitive substring test on each item's app name, and null items are
 * skipped; performFiltering runs on a worker thread and publishResults on the UI thread.
 */
package app.store;

import android.text.TextUtils;
import android.widget.Filter;

import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's full list allItems into the shown list items.
 */
public final class AppListAdapterFilter extends Filter {
    public final AppListAdapter adapter;

    public AppListAdapterFilter(final AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        List<APPItemInfo> results;
        final List<APPItemInfo> allItems = adapter.allItems;
        final int size = allItems.size();
        Logger.d("filter:" + charSequence + " " + size);
        // An empty query publishes allItems itself, so items and allItems become one list;
        // updateItems copies its input before clearing items to handle this case.
        if (TextUtils.isEmpty(charSequence)) {
            results = allItems;
        } else {
            results = new ArrayList<>();
            // The query is only lowercased and its spaces are kept: "Photo" becomes "photo" and
            // matches an app named "My Photos".
            final String query = charSequence.toString().toLowerCase();
            for (int i = 0; i < size; i++) {
                final APPItemInfo item = allItems.get(i);
                boolean match = false;
                // Special keyword: list only the items flagged as auto
                if ("159846".equalsIgnoreCase(query)) {
                    if (null != item && item.mIsauto) {
                        match = true;
                    }
                } else if (null != item && !TextUtils.isEmpty(item.mAppName) && item.mAppName.toLowerCase().contains(query)) {
                    match = true;
                }
                if (match) {
                    results.add(allItems.get(i));
                }
            }
        }
        Logger.d("filter size:" + (results != null ? results.size() : null));
        filterResults.values = results;
        filterResults.count = results.size();
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        adapter.items = (List<APPItemInfo>) filterResults.values;
        // The data-change listener is told before the redraw, and the redraw happens even when
        // nothing matched.
        if (null != adapter.dataChangeListener) {
            adapter.dataChangeListener.onDataChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
