/*
 * Holds one app item view for a RecyclerView and turns its click, long click, focus and key events
 * into calls on an RvItemListener, passing binding and absolute adapter positions where the
 * interface accepts them. Child views are looked up once by id and then cached.
 */
package com.common.adapter;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    public static final int TYPE = 0;

    public RvItemListener listener;

    public final SparseArray<View> viewCache;

    public AppViewHolder(View view) {
        super(view);
        // Focusable in touch mode as well, so the item can hold focus and report onFocusChange
        // under touch input, not only during key navigation.
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnFocusChangeListener(this);
        itemView.setOnKeyListener(this);
        viewCache = new SparseArray<>();
    }

    public void setRvItemListener(RvItemListener listener) {
        this.listener = listener;
    }

    /**
     * The result is cached even when findViewById returns null, but a null entry reads back as a
     * miss, so that id is looked up again on the next call.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Either position can be RecyclerView.NO_POSITION while the item is being removed or
            // is not yet laid out.
            listener.onItemClick(getBindingAdapterPosition(), getAbsoluteAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            // The positions are read and discarded; onItemLongClick receives no arguments.
            getBindingAdapterPosition();
            getAbsoluteAdapterPosition();
            listener.onItemLongClick();
        }
        return true; // true将不执行点击事件, false会执行点击事件
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (listener != null) {
            if (isFocused) {
                listener.onItemFocus(view, getBindingAdapterPosition(), getAbsoluteAdapterPosition());
            } else {
                getBindingAdapterPosition();
                getAbsoluteAdapterPosition();
                listener.onItemBlur(view);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (listener != null) {
            getBindingAdapterPosition();
            getAbsoluteAdapterPosition();
            listener.onKeyEvent();
        }
        // Returning false leaves the key event unconsumed, so normal key handling still runs after
        // the listener.
        return false;
    }

}
