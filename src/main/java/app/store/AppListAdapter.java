package app.store;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.common.adapter.BaseAppAdapter;
import com.common.adapter.RvItemListener;
import com.common.utils.APPInfoTool;
import com.privavel.bean.APPItemInfo;
import com.orhanobut.logger.Logger;

import misc.IconCacheOrDnsRetry;

import java.util.ArrayList;
import java.util.List;

/**
 * items is the shown (possibly filtered) list; allItems is the full list the filter searches.
 */
public final class AppListAdapter extends BaseAppAdapter implements Filterable {
    public final Context context;
    public RvItemListener listener;
    public final APPInfoTool infoTool;
    public final IconCacheOrDnsRetry iconCache;
    public List<APPItemInfo> allItems;

    public AppListAdapter(final Context context, final List<APPItemInfo> items) {
        super(items);
        this.iconCache = new IconCacheOrDnsRetry();
        this.context = context;
        this.allItems = items;
        this.infoTool = new APPInfoTool(context);
    }

    /**
     * newitems may be the very list items holds (the search screen's full list), so it is copied
     * before items is cleared.
     */
    public final void updateItems(final List<APPItemInfo> newitems) {
        allItems = newitems;
        Logger.d(""+(newitems!=null?newitems.size():-1)+" "+(this.items!=null?this.items.size():-1));
        // If either list is null, only allItems changes and nothing is redrawn.
        if(null!=this.items&&newitems!=null){
            final List<APPItemInfo> copy = new ArrayList<APPItemInfo>(newitems);
            this.items.clear();
            this.items.addAll(copy);
            dirty = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public final Filter getFilter() {
        return new AppListAdapterFilter(this);
    }

    @Override
    public void setOnRvItemListener(final RvItemListener listener) {
        this.listener = listener;
    }

}
