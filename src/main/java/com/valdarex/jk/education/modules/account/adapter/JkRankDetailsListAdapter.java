/*
 * Shows a ranked list of teachers in a RecyclerView, with ordinary rank rows mixed with a
 * loading-more row and an end footer in the same data list. getItemViewType picks the row kind
 * from each item's runtime class, and onCreateViewHolder inflates the matching layout. The holder
 * looks up its text views only for rank rows, and onBindViewHolder fills only those rows. The
 * signed-in user's id is read once, when the adapter is built, and is used to give that user's
 * name a highlight color.
 */
package com.valdarex.jk.education.modules.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItem;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItemFootEnd;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItemLoadingMore;
import com.valdarex.jk.education.logging.UserManager;

import java.util.List;

public class JkRankDetailsListAdapter extends RecyclerAdapter<JkRankListItem, JkRankDetailsListAdapter.JkRankDetailsViewHolder> {
    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder, the holder
     * constructor and onBindViewHolder all branch on the same values, so they must stay in step.
     */
    private final int typeItem = 0;
    private final int typeFooter = 1;
    private final int typeLoadingMore = 2;
    /**
     * Read only in the constructor, so an account change after the adapter is built does not move
     * the highlight.
     */
    private String currentTeacherId;

    public JkRankDetailsListAdapter(Context context) {
        super(context);
        // Empty string is the fallback when no user id is stored, which turns the highlight check
        // off.
        currentTeacherId = UserManager.getInstance().getUserIdOrDefault(context, "");
    }

    @Override
    public void onBindViewHolder(JkRankDetailsViewHolder holder, int position, int type) {
        switch (type) {
            case typeItem: {
                // Only rank rows reach this branch, so the item is a plain rank entry and the
                // holder's three text views were looked up.
                JkRankListItem item = getItem(position);
                int sequence = item.getSequence();
                holder.rankView.setText(String.valueOf(sequence));
                holder.nameView.setText(item.getTeacherName());
                holder.countView.setText(item.getValueCount());

                // Sequences 1, 2 and 3 get the top-three color and everything from 4 up gets the
                // normal color, e.g. sequence 3 is top-three, 4 is normal.
                holder.rankView.setTextColor(mContext.getResources().getColor(sequence < 4 ? R.color.jk_rank_top_three : R.color.jk_rank_normal));
                // The name color is set on every bind because holders are reused; a recycled row
                // that once showed the current teacher would otherwise keep the blue.
                int colorId = R.color.jk_rank_title;
                // The emptiness check stops an empty user id from matching an item whose teacher
                // id is also empty.
                if (!TextUtils.isEmpty(currentTeacherId) && TextUtils.equals(item.getTeacherId(), currentTeacherId)) {
                    // 高亮当前教师
                    colorId = R.color.main_blue;
                }
                holder.nameView.setTextColor(mContext.getResources().getColor(colorId));
                break;
            }
            // Footer and loading rows show fixed layouts and have nothing to bind.
            case typeFooter:
            case typeLoadingMore:
            default:
                break;
        }
    }

    @Override
    @NonNull
    public JkRankDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            // An unknown view type falls through to the rank-row layout.
            default:
            case typeItem:
                view = mLayoutInflater.inflate(R.layout.item_jk_rank_details_list, parent, false);
                break;
            case typeFooter:
                view = mLayoutInflater.inflate(R.layout.item_dynamic_footer, parent, false);
                // INVISIBLE hides the footer text but keeps its space, so the list ends with a
                // blank gap of that height.
                view.findViewById(R.id.tv_item_footer).setVisibility(View.INVISIBLE);
                break;
            case typeLoadingMore:
                view = mLayoutInflater.inflate(R.layout.item_dynamic_loading_more, parent, false);
                break;
        }
        return new JkRankDetailsViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        final List<JkRankListItem> data = getData();
        // A null list counts as empty; placeholder items for loading and the footer sit in the
        // same list and are counted too.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = typeItem;

        // Any item that is neither placeholder class is treated as a rank row.
        final JkRankListItem item = getItem(position);
        if (item instanceof JkRankListItemLoadingMore) {
            type = typeLoadingMore;
        } else if (item instanceof JkRankListItemFootEnd) {
            type = typeFooter;
        }
        return type;
    }

    class JkRankDetailsViewHolder extends RecyclerAdapter.Holder {
        private TextView rankView;
        private TextView nameView;
        private TextView countView;

        JkRankDetailsViewHolder(View view, int viewType) {
            super(view, viewType);
            // Footer and loading holders leave the three views null, which is why binding touches
            // them only for the rank-row type.
            if (viewType == typeItem) {
                rankView = itemView.findViewById(R.id.tv_item_jk_rank_details_rank);
                nameView = itemView.findViewById(R.id.tv_item_jk_rank_details_name);
                countView = itemView.findViewById(R.id.tv_item_jk_rank_details_count);
            }
        }
    }
}
