/*
 * Shows step scores as a strip of cells with one highlighted, and lets the caller read or set that
 * highlight by value. selectedPosition is shared by the holders, which colour cells by it and
 * update it on tap, and by selectItem, selectItemIfPresent and getSelectedItem, which match it
 * against the data list.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;

public class StepScoreAdapter extends RecyclerAdapter<String, StepScoreAdapter.StepScoreHolder> {

    public StepScoreAdapter(Context context) {
        super(context);
    }

    /**
     * Starts at 0, so the first step is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    /**
     * Returns null when the position is outside the data, such as with an empty list.
     */
    public String getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getData().size()) {
            return getData().get(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(StepScoreHolder holder, int position, int viewType) {
        holder.bind(position, getItem(position));
    }

    @NonNull
    @Override
    public StepScoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_marking_score_step, parent, false);
        return new StepScoreHolder(view, viewType);
    }

    /**
     * Compares with both sides trimmed, so " 2 " selects "2". It stops at the first match and
     * leaves the selection unchanged when nothing matches.
     */
    public void selectItem(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (item.trim().equals(getData().get(i).trim())) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Works like selectItem but also returns on null or empty data. It does not stop at a match,
     * so with duplicate values the last one ends up selected.
     */
    public void selectItemIfPresent(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        if (getData() == null || getData().isEmpty()) {
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (item.trim().equals(getData().get(i).trim())) {
                selectedPosition = i;
                notifyDataSetChanged();
            }
        }
    }

    class StepScoreHolder extends Holder {

        private TextView stepView;

        public StepScoreHolder(View itemView, int viewType) {
            super(itemView, viewType);
            stepView = itemView.findViewById(R.id.tv_step);
        }

        public void bind(final int position, final String step) {
            stepView.setText(step);
            // The selected cell is blue and every other cell is grey.
            getItemView().setBackgroundColor(Color.parseColor(position == selectedPosition ? "#3D88EA" : "#585858"));
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the old and new cells are redrawn, not the whole list.
                    if (position != selectedPosition) {
                        int lastPosition = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(lastPosition);
                        notifyItemChanged(selectedPosition);
                    }
                }
            });
        }
    }
}
