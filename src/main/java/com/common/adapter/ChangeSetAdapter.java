/*
 * Shows BeanChangeSet entries as frag_changeset_text rows whose text is the entry name and whose
 * bar image is selected when the entry is checked. Each bind attaches a fresh click listener that
 * makes that entry the only checked one and a focus listener that marks the name selected while
 * focused. itemSelectListener, a public field set by the owner, is told which entry was clicked.
 */
package com.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;
import com.common.bean.BeanChangeSet;

import app.ui.player.SettingChangeCallback;

import java.util.List;

public final class ChangeSetAdapter extends RecyclerView.Adapter {
    public SettingChangeCallback itemSelectListener;
    /**
     * Held by reference; ItemClickListener changes checked flags on these same objects.
     */
    public final List items;

    @Override
    public int getItemCount() {
        List items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChangeSetViewHolder viewHolder = (ChangeSetViewHolder) holder;
        viewHolder.nameView.setText(((BeanChangeSet) this.items.get(position)).getName());
        boolean isCheck = ((BeanChangeSet) this.items.get(position)).isCheck();
        viewHolder.barView.setSelected(isCheck);
        // Both listeners capture the position at bind time, so after inserts or removals a row
        // reports the right entry only once it has been rebound.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, position));
        viewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, viewHolder, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_changeset_text, parent, false);
        return new ChangeSetViewHolder(view);
    }

    public ChangeSetAdapter(List items) {
        this.items = items;
    }
}
