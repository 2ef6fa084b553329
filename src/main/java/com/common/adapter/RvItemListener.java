/*
 * Callbacks that AppViewHolder makes for its item; only click and focus receive adapter positions.
 */
package com.common.adapter;

import android.view.View;

public interface RvItemListener {

    void onItemClick(int bindingPosition, int absolutePosition);

    void onItemLongClick();

    void onItemFocus(View v, int bindingPosition, int absolutePosition);

    void onItemBlur(View v);

    void onKeyEvent();

}
