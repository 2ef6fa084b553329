/*
 * Adds nothing to BaseAdapter; its constructor only passes the context and list through.
 */
package com.common.adapter;

import android.content.Context;

import java.util.List;

/**
 * BaseAdapter under the name the store's grid adapter uses.
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter<T> {
    public BaseViewAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
