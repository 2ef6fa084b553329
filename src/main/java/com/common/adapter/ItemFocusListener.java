/*
 * Marks a change-set row's name view selected while the row has focus and clears it when focus
 * leaves.
 */
package com.common.adapter;

import android.view.View;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final ChangeSetAdapter adapter;
    public final ChangeSetViewHolder holder;

    public ItemFocusListener(ChangeSetAdapter adapter, ChangeSetViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.nameView.setSelected(hasFocus);
    }
}
