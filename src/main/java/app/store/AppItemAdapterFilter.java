/*
 * Narrows the adapter's backitems list to the apps whose search name contains the typed query,
 * then makes the result the adapter's shown list mList. As android.widget.Filter arranges,
 * performFiltering runs on a worker thread and publishResults then runs on the UI thread with its
 * output.
 */
package app.store;

import android.text.TextUtils;
import android.widget.Filter;

import com.privavel.adapter.AppItemAdapter;
import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AppItemAdapterFilter extends Filter {
    public final AppItemAdapter adapter;

    public AppItemAdapterFilter(final AppItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        List<APPItemInfo> results;
        Logger.d("filter:" + charSequence);

        // An empty or null query publishes backitems itself, not a copy, so mList and backitems
        // end up as the same list.
        if (TextUtils.isEmpty(charSequence)) {
            results = this.adapter.backitems;
        } else {
            results = new ArrayList<>();
            // Every space is removed and the query is lowercased, but mSearchName is used as
            // stored: "Photo Edit" becomes "photoedit" and matches only names already stored in
            // that form.
            final String filterString = charSequence.toString().replace(" ", "").toLowerCase();

            final List<APPItemInfo> list = this.adapter.backitems;
            for (final APPItemInfo item : list) {
                final String searchAppName = item.mSearchName;
                final boolean match = !TextUtils.isEmpty(searchAppName) && searchAppName.contains(filterString);
                if (match) {
                    results.add(item);
                }
            }
        }
        Logger.d("filter:" + (results != null ? results.size() : null));
        filterResults.values = results;
        filterResults.count = results.size();
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        final List<APPItemInfo> results = (List<APPItemInfo>) filterResults.values;
        this.adapter.mList = results;
        // Zero matches invalidates the list instead of just refreshing it.
        if (filterResults.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetInvalidated();
        }
    }
}
