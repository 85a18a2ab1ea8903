package com.valdarex.jk.education.views.pickview.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Items of a PickerView: their count, text and value. notifyDataSetChanged redraws the pickers
 * that show this adapter.
 */
public abstract class PickerAdapter<T> {
    /**
     * One observable per adapter; every picker registered here is told of each change.
     */
    private final DataSetObservable mObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract String getItemText(int position);

    public abstract T getItem(int position);

    /**
     * Call after the items change; registered pickers keep the old count and texts until then.
     */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    /**
     * Unregistering an observer that is not registered throws, as DataSetObservable does.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
