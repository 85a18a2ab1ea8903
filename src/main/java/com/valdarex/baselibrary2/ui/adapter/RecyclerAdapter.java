/*
 * Holds a list of items for a RecyclerView and maps adapter positions onto it. Subclasses can
 * override the header count, the footer count and the view type, which default to zero, zero and
 * TYPE_BODY. The item count adds the header and footer counts to the list size, and getRealItem
 * and getRealPosition subtract the header count. Each mutator replaces, appends to, reduces or
 * clears the list and then calls notifyDataSetChanged. The framework's two-argument bind forwards
 * to an abstract three-argument bind that also receives the view type.
 */
package com.valdarex.baselibrary2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<DATA, HOLDER extends RecyclerAdapter.Holder>
        extends RecyclerView.Adapter<HOLDER> {
    private static final String TAG = "RecyclerAdapter";

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BODY = 1;
    public static final int TYPE_FOOTER = 2;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private List<DATA> mData;
    private String mUrl;
    private Object mParam;

    public RecyclerAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public List<DATA> getData() {
        return mData;
    }

    /**
     * Uses the raw list index with no header offset, unlike getRealItem.
     */
    public DATA getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items and 1 footer give 8 rows.
        return mData.size() + getHeaderCount() + getFooterCount();
    }

    public Object getParam() {
        return mParam;
    }

    public int getRealCount() {
        return mData.size();
    }

    public DATA getRealItem(int position) {
        // Takes an adapter position: with 2 headers, position 2 maps to list index 0, and a header
        // position gives a negative index.
        return mData.get(position - getHeaderCount());
    }

    public int getRealPosition(int position) {
        return position - getHeaderCount();
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BODY;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public void plusData(List<DATA> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setData(List<DATA> data) {
        setData(data, true);
    }

    public void setData(List<DATA> data, boolean isClearOnDataNull) {
        if (data != null) {
            // Keeps the caller's list object itself, so later plusData or clear calls change that
            // same list.
            mData = data;
            notifyDataSetChanged();
        } else if (isClearOnDataNull) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnlyOneData(DATA data) {
        if (data == null) {
            // A null item is only logged, and the current items are left unchanged.
            Logger2.log(TAG, "setOnlyOneData data is null");
        } else {
            mData.clear();
            mData.add(data);
            notifyDataSetChanged();
        }
    }

    public void setParam(Object param) {
        mParam = param;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @NonNull
    @Override
    public abstract HOLDER onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull HOLDER holder, int position) {
        // Passes RecyclerView's view type for the holder, not the type stored in Holder.
        onBindViewHolder(holder, position, holder.getItemViewType());
    }

    public abstract void onBindViewHolder(HOLDER holder, int position, int type);

    public static abstract class Holder extends RecyclerView.ViewHolder {
        private View mItemView;
        private int mType;

        /**
         * The type is stored separately from RecyclerView's own view type and is read back through
         * getType.
         */
        public Holder(View itemView, int type) {
            super(itemView);
            mItemView = itemView;
            mType = type;
        }

        public View getItemView() {
            return mItemView;
        }

        public int getType() {
            return mType;
        }
    }
}
