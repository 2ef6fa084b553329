package app.store;

import android.text.TextUtils;
import android.widget.Filter;

import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's full list items2 into the shown list items.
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
        final List<APPItemInfo> items2 = adapter.items2;
        final int size = items2.size();
        Logger.d("filter:" + charSequence + " " + size);
        if (TextUtils.isEmpty(charSequence)) {
            results = items2;
        } else {
            results = new ArrayList<>();
            // Only lowercased; unlike the item filter, spaces are kept.
            final String font = charSequence.toString().toLowerCase();
            for (int i = 0; i < size; i++) {
                final APPItemInfo l = items2.get(i);
                boolean b = false;
                // Special keyword: list only the items flagged as auto
                if ("159846".equalsIgnoreCase(font)) {
                    // Null entries never match.
                    if (null != l && l.mIsauto) {
                        b = true;
                    }
                } else if (null != l && !TextUtils.isEmpty(l.mAppName) && l.mAppName.toLowerCase().contains(font)) {
                    b = true;
                }
                if (b) {
                    results.add(items2.get(i));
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
        // The listener is told before the adapter refreshes its views.
        if (null != adapter.dataChangeListener) {
            adapter.dataChangeListener.onDataChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
