/*
 * Single callback with no arguments; BaseAppAdapter holds one in dataChangeListener.
 */
package com.common.adapter;

public interface DataChangeListener {
    void onDataChanged();
}
