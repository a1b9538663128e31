package com.garsalix.my.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Defines a source of item views in the manner of Android list adapters: a view per position, a
 * drop-down view with no position argument, an item count, and registration of DataSetObserver
 * instances for change notices.
 */
public interface ItemSource {
    public View getView(int position, View convertView, ViewGroup parent);

    public View getDropDownView(View convertView, ViewGroup parent);

    public void registerObserver(DataSetObserver observer);

    public void unregisterObserver(DataSetObserver observer);

    public int getCount();
}
