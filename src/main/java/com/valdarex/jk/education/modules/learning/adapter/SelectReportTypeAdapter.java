/*
 * Lists report types as string resource ids and marks the one equal to selectedType with a
 * selected name and a visible status icon. Tapping a row makes its resource id the selected type,
 * redraws the whole list, and passes the tapped position to the listener. setSelectedType only
 * stores the value, so the caller must refresh the list to show the change.
 */
package com.valdarex.jk.education.modules.learning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;

public class SelectReportTypeAdapter extends RecyclerAdapter<Integer, SelectReportTypeAdapter.ViewHolder> {
    /**
     * Holds a string resource id, not a position, and is compared against each item's id.
     */
    private int selectedType;
    private OnSelectListener listener;

    public SelectReportTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int itemViewType) {
        int nameId = getItem(position);

        holder.getItemView().setTag(position);
        holder.nameView.setText(nameId);
        holder.nameView.setSelected(nameId == selectedType);
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
        // a row is selected.
        holder.statusIcon.setVisibility(nameId == selectedType ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_select_report_type, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    class ViewHolder extends RecyclerAdapter.Holder implements View.OnClickListener {
        TextView nameView;
        ImageView statusIcon;

        ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.name);
            statusIcon = itemView.findViewById(R.id.status);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The position comes from the tag set in onBindViewHolder. The item at that position
            // becomes the selection before the redraw, so the tapped row is drawn as selected.
            selectedType = getItem(position);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelected(position);
            }
        }
    }

    public interface OnSelectListener {
        void onSelected(int index);
    }
}
