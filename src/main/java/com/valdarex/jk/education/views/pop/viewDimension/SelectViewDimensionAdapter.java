/*
 * Lists view dimensions in a RecyclerView and marks the row whose name matches the current
 * dimension with a selected title and a visible status icon. Each bound row stores its dimension
 * in the item view's tag, and the click handler reads that tag back, makes it the current
 * dimension, redraws every row and then notifies the listener. setCurrentDimension must be called
 * before rows bind, since binding reads the current dimension's name.
 */
package com.valdarex.jk.education.views.pop.viewDimension;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ViewDimension;

class SelectViewDimensionAdapter extends RecyclerAdapter<ViewDimension, SelectViewDimensionAdapter.ViewHolder> {

    /**
     * Matched by name only, so it need not be one of the listed instances.
     */
    private ViewDimension mCurrentDimension;
    private OnSelectedListener mSelectedListener;

    SelectViewDimensionAdapter(Context context) {
        super(context);
    }

    ViewDimension getCurrentDimension() {
        return mCurrentDimension;
    }

    void setCurrentDimension(ViewDimension dimension) {
        mCurrentDimension = dimension;
    }

    public void setSelectedListener(OnSelectedListener l) {
        mSelectedListener = l;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int viewType) {
        ViewDimension dimension = getItem(position);
        holder.itemView.setTag(dimension);
        // TextUtils.equals treats two null names as equal.
        if (TextUtils.equals(dimension.getName(), mCurrentDimension.getName())) {
            holder.title.setSelected(true);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.title.setSelected(false);
            holder.status.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(dimension.getName());
        // The divider is hidden on the last row only, so with two items position 0 shows it and
        // position 1 hides it.
        holder.line.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_pop_select_view_dimension, parent, false);
        return new ViewHolder(v, viewType);
    }

    class ViewHolder extends Holder implements View.OnClickListener {

        TextView title;
        ImageView status;
        View line;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void onClick(View v) {
            mCurrentDimension = (ViewDimension) v.getTag();
            // A full refresh is needed because the previously selected row must also lose its
            // highlight.
            notifyDataSetChanged();
            if (mSelectedListener != null) {
                mSelectedListener.onSelect(mCurrentDimension);
            }
        }
    }

    interface OnSelectedListener {
        void onSelect(ViewDimension dimension);
    }
}
