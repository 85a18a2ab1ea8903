package com.valdarex.baselibrary2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter (ListView, ListPopupWindow) with a holder per row.
 */
public abstract class BaseListAdapter<DATA, HOLDER extends BaseListAdapter.ViewHolder>
        extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * setData copies the given list, so later changes to the caller's list appear only after
     * another setData.
     */
    private final List<DATA> mData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<DATA> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public DATA getItem(int position) {
        // position must be in 0 to getCount() - 1, or the list throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData.
        return position;
    }

    public abstract HOLDER onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewGroup parent, HOLDER holder, int position, int type);

    /** Each row gets a new holder: subclasses use the row view's tag for their own data. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HOLDER holder = onCreateViewHolder(parent, type);
        onBindViewHolder(parent, holder, position, type);
        return holder.getItemView();
    }

    public static class ViewHolder {
        private final View itemView;

        /**
         * viewType is not kept; a subclass that needs it stores it itself.
         */
        public ViewHolder(View itemView, int viewType) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
