/*
 * Shows the signed-in user's own exam-paper records as a RecyclerView list, each row giving a
 * paper title and a creation time, with loading-more and end-footer placeholders in the same data
 * list. The row kind is chosen from each item's runtime class in getItemViewType,
 * onCreateViewHolder inflates the matching layout, and only ordinary rows get their text views
 * looked up and filled. No adapter-level state is kept beyond what the base adapter holds.
 */
package com.valdarex.jk.education.modules.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItem;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItemFootEnd;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItemLoadingMore;

import java.util.List;

public class JkRankMineDetailsListAdapter extends RecyclerAdapter<JkRankMineDetailsListItem, JkRankMineDetailsListAdapter.JkRankMineDetailsViewHolder> {
    /**
     * Row type codes shared by getItemViewType, onCreateViewHolder, the holder constructor and
     * onBindViewHolder.
     */
    private final int typeItem = 0;
    private final int typeFooter = 1;
    private final int typeLoadingMore = 2;

    public JkRankMineDetailsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(JkRankMineDetailsViewHolder holder, int position, int type) {
        switch (type) {
            case typeItem: {
                // Only ordinary rows reach this branch, so the holder's title and date views
                // exist.
                JkRankMineDetailsListItem item = getItem(position);
                // Both texts go through string resources with one format argument each, so the
                // label wording lives in resources and only the paper name and create time come
                // from the item.
                holder.titleView.setText(mContext.getString(R.string.exam_paper_title, item.getPaperName()));
                holder.dateView.setText(mContext.getString(R.string.exam_paper_create_time, item.getCreateTime()));

                break;
            }
            // Placeholder rows need no binding.
            case typeFooter:
            case typeLoadingMore:
            default:
                break;
        }
    }

    @Override
    @NonNull
    public JkRankMineDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            // An unknown view type falls through to the ordinary row layout.
            default:
            case typeItem:
                view = mLayoutInflater.inflate(R.layout.item_jk_rank_mine_details_list, parent, false);
                break;
            // Unlike the ranking list, the footer text here is left as the layout defines it.
            case typeFooter:
                view = mLayoutInflater.inflate(R.layout.item_dynamic_footer, parent, false);
                break;
            case typeLoadingMore:
                view = mLayoutInflater.inflate(R.layout.item_dynamic_loading_more, parent, false);
                break;
        }
        return new JkRankMineDetailsViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        final List<JkRankMineDetailsListItem> data = getData();
        // A null list counts as empty; placeholders are part of the count.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = typeItem;

        // Any item that is neither placeholder class is treated as an ordinary row.
        final JkRankMineDetailsListItem item = getItem(position);
        if (item instanceof JkRankMineDetailsListItemLoadingMore) {
            type = typeLoadingMore;
        } else if (item instanceof JkRankMineDetailsListItemFootEnd) {
            type = typeFooter;
        }
        return type;
    }

    class JkRankMineDetailsViewHolder extends RecyclerAdapter.Holder {
        private TextView titleView;
        private TextView dateView;

        JkRankMineDetailsViewHolder(View view, int viewType) {
            super(view, viewType);
            // Placeholder holders leave both views null; binding touches them only for the
            // ordinary type.
            if (viewType == typeItem) {
                titleView = itemView.findViewById(R.id.tv_item_jk_rank_mine_details_title);
                dateView = itemView.findViewById(R.id.tv_item_jk_rank_mine_details_date);
            }
        }
    }
}
