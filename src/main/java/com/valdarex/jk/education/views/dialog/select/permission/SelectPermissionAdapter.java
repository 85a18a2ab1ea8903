/*
 * Single-choice list of ISelectClass entries in a RecyclerView. Each title view shows the
 * selection through its selected state, and the adapter remembers the selected view and its data.
 * The first selection comes from setCurrentData: binding marks the row equal to it. Later clicks
 * move the selection, and the listener hears of every click and, separately, of each change of
 * selection. Each title carries its position and its entry as tags, which the click handler reads
 * back.
 */
package com.valdarex.jk.education.views.dialog.select.permission;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ISelectClass;

import java.util.ArrayList;

/**
 * 功能: 选择班级Adapter
 */
 class SelectPermissionAdapter<DATA extends ISelectClass> extends RecyclerAdapter<DATA,
            SelectPermissionAdapter<DATA>.ViewHolder> {

    private static final String TAG = "SelectPermissionAdapter";

    private DATA mCurrentData;                  // 当前项，用于初始化默认选中的项
    private OnItemListener mItemListener;
    /**
     * Passed as the parent argument to both listener callbacks.
     */
    private RecyclerView mRecyclerView;
    /**
     * The title view now marked selected; it is cleared when a different row is clicked.
     */
    private View mSelectedView;
    private DATA mSelectedData;
    /**
     * Read only in the holder constructor, so a call to setEnabled reaches only holders created
     * afterwards.
     */
    private boolean isEnabled;

    SelectPermissionAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        mRecyclerView = recyclerView;
        isEnabled = true;
    }

    private void notifyItemClick(View view, int position) {
        if (mItemListener != null) {
            mItemListener.onClick(mRecyclerView, view, position);
        }
    }

    private void notifyItemSelected(View view, int position) {
        if (mItemListener != null) {
            mItemListener.onSelected(mRecyclerView, view, position);
        }
    }

    @Override
    public void clear() {
        setData(new ArrayList<>());
        notifyDataSetChanged();
    }

    /**
     * Returns the selected entry, or null when nothing has been clicked or
     * bound as current.
     */
    public DATA getSelectedEntry() {
        return mSelectedData;
    }

    /**
     * 设置当前班级，默认选中
     *
     * @param currentData 当前班级
     */
    void setCurrentData(DATA currentData) {
        mCurrentData = currentData;
    }

    void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    void setOnItemListener(OnItemListener listener) {
        mItemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_selected_class_v4, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(SelectPermissionAdapter<DATA>.ViewHolder holder,
                                 int position, int viewType) {
        ISelectClass entry = getItem(position);
        holder.title.setText(entry.getTitle());
        // The position is stored as an Integer tag and unboxed by the cast in onClick; it is the
        // position as of the last bind.
        holder.title.setTag(R.id.tag_view_position, position);
        holder.title.setTag(entry);
        // Each bind of the row that equals the current data records it as the selected view and
        // entry.
        if (entry.equals(mCurrentData)) {
            holder.title.setSelected(true);
            mSelectedView = holder.title;
            mSelectedData = (DATA) entry;
        } else {
            // A recycled holder may still look selected from an earlier entry, so the state is
            // reset explicitly.
            holder.title.setSelected(false);
        }
    }

    interface OnItemListener {
        void onClick(View parent, View v, int position);

        void onSelected(View parent, View v, int position);
    }

    class ViewHolder extends RecyclerAdapter.Holder implements View.OnClickListener {

        TextView title;

        ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            title = itemView.findViewById(R.id.title);
            title.setEnabled(isEnabled);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.tag_view_position);
            // The click is reported before the already-selected check, so clicking the selected
            // row fires onClick but not onSelected.
            notifyItemClick(v, pos);
            if (v.isSelected()) {
                Log.i(TAG, "onClick: entry is already selected");
                return;
            }
            v.setSelected(true);
            // Unselecting the previous view keeps at most one row marked selected.
            if (mSelectedView != null && mSelectedView != v) {
                mSelectedView.setSelected(false);
            }
            mSelectedView = v;
            @SuppressWarnings("unchecked")
            DATA t = (DATA) v.getTag();
            mSelectedData = t;
            notifyItemSelected(v, pos);
        }
    }
}
