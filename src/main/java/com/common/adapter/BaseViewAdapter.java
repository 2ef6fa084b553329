package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * A list adapter over mList; subclasses build the row views.
 */
public abstract class BaseViewAdapter<T> extends android.widget.BaseAdapter {
    public List<T> mList;
    public LayoutInflater mInflater;

    public BaseViewAdapter(Context context, List<T> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
