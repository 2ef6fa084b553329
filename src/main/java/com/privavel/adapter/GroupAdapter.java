/*
 * Shows one text row per category, putting the category name in the tvText view of either
 * item_group or a layout passed to the constructor. Rows are recycled through a TextViewHolder
 * kept in the view's tag.
 */
package com.privavel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.apk.storex.R;
import com.common.adapter.BaseAdapter;
import com.privavel.bean.GroupItemInfo;

import java.util.List;

import app.store.TextViewHolder;

public class GroupAdapter extends BaseAdapter<GroupItemInfo> {
    private final String TAG = "GroupAdapter";

    private List<GroupItemInfo> mBackItems;
    /**
     * A custom layout must also contain tvText, since initHolder looks it up by that id.
     */
    private int layoutid = R.layout.item_group;

    public GroupAdapter(Context context, List<GroupItemInfo> items) {
        super(context, items);
        mBackItems = items;
    }

    public GroupAdapter(Context context, List<GroupItemInfo> items, int layout) {
        super(context, items);
        this.layoutid = layout;
        mBackItems = items;
    }

    private void initHolder(TextViewHolder holder, View view) {
        holder.textView = (AppCompatTextView) view.findViewById(R.id.tvText);
    }

    private void initHolderData(TextViewHolder holder, int pos) {
        GroupItemInfo item = getItem(pos);
        holder.textView.setText(item.mCateName);
    }

    /**
     * Only swaps mList and mBackItems to the new list; nothing here asks the view to redraw.
     */
    public void changeDataSet(List<GroupItemInfo> list) {
        mList = list;
        this.mBackItems = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        TextViewHolder finalHodler = null;
        View view = null;
        if (convertView == null) {
            finalHodler = new TextViewHolder();
            // Inflated with a null parent, so layout params on the row layout's root are not
            // applied.
            view = mInflater.inflate(layoutid, null);
            initHolder(finalHodler, view);
            view.setTag(finalHodler);
        } else {
            view = convertView;
            finalHodler = (TextViewHolder) view.getTag();
        }
        initHolderData(finalHodler, position);
        return view;
    }


}
