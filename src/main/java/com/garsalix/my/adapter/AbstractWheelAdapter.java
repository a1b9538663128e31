package com.garsalix.my.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a wheel picker whose rows are one text each. A subclass gives the count and the text
 * of each row; the row is inflated from itemResource, and its text goes into the TextView with id
 * itemTextResource (or into the row itself when that id is 0 and the row is a TextView).
 */
public abstract class AbstractWheelAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    private int itemResource;
    private int itemTextResource;
    private List<DataSetObserver> observers;

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * The row for index, reusing convertView when given.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = getTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    /**
     * A blank row, shown above the first and below the last item of a wheel that does not wrap.
     */
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = getTextView(view);
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    private TextView getTextView(View view) {
        if (itemTextResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (itemTextResource != 0) {
            View textView = view.findViewById(itemTextResource);
            if (textView instanceof TextView) {
                return (TextView) textView;
            }
        }
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Tells the wheels showing this adapter that its rows changed.
     */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
