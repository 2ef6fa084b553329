/*
 * Handles a click on a change-set row: it makes that entry the only checked one, refreshes the
 * rows whose state changed, moves focus to the clicked view and passes the chosen entry to the
 * adapter's SettingChangeCallback when one is set.
 */
package com.common.adapter;

import android.view.View;

import com.common.bean.BeanChangeSet;
import com.orhanobut.logger.Logger;

import app.ui.player.SettingChangeCallback;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final ChangeSetAdapter adapter;
    public final int position;

    public ItemClickListener(ChangeSetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChangeSetAdapter changeSetAdapter = adapter;
        int position = this.position;
        Logger.d("-------------"+position);
        List items = changeSetAdapter.items;
        // only the clicked item stays checked
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                ((BeanChangeSet) items.get(i)).setCheck(true);
                // The clicked row is always refreshed, even when it was already checked.
                changeSetAdapter.notifyItemChanged(i);
            } else {
                // Other rows are refreshed only if they were checked, e.g. clicking row 2 while
                // row 0 was checked refreshes rows 0 and 2.
                if (((BeanChangeSet) items.get(i)).isCheck()) {
                    changeSetAdapter.notifyItemChanged(i);
                }
                ((BeanChangeSet) items.get(i)).setCheck(false);
            }
        }

        // Requesting focus also fires the row's ItemFocusListener, which highlights its name.
        v.requestFocus();

        SettingChangeCallback itemSelectListener = changeSetAdapter.itemSelectListener;
        if (itemSelectListener != null) {
            // The stored position must still lie within items, or get throws.
            itemSelectListener.notifyChange((BeanChangeSet) items.get(position));
        }
    }
}
