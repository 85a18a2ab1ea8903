/*
 * Lists search-history strings in a RecyclerView and reports a tapped entry to an optional
 * listener by its position. onBindViewHolder stores each row's position as the text view's tag.
 * The holder's click handler reads that tag back, so the index passed on is the one from the row's
 * latest bind.
 */
package com.valdarex.jk.education.modules.learning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;

public class SearchHistoryAdapter extends RecyclerAdapter<String, SearchHistoryAdapter.HistoryHolder> {
    private OnHistoryClickListener listener;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position, int itemViewType) {
        String text = getItem(position);
        holder.textView.setText(text);
        // onClick reads this tag as the index, so the reported index reflects the position at the
        // time of the last bind.
        holder.textView.setTag(position);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_search_history, parent, false);
        return new HistoryHolder(itemView, viewType);
    }

    public void setHistoryClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    class HistoryHolder extends RecyclerAdapter.Holder implements View.OnClickListener {
        TextView textView;

        HistoryHolder(View itemView, int viewType) {
            super(itemView, viewType);
            textView = itemView.findViewById(R.id.text);
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until setHistoryClickListener has supplied a listener.
            if (listener != null) {
                listener.onHistoryClick((int) v.getTag());
            }
        }
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(int index);
    }
}
