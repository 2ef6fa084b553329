/*
 * Finds the name text and the bar image of one change-set row once, when the holder is created, so
 * binds need no further lookups.
 */
package com.common.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;

public final class ChangeSetViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView nameView;
    public final AppCompatImageView barView;

    public ChangeSetViewHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.tvName);
        this.barView = view.findViewById(R.id.imgBar);
    }
}
