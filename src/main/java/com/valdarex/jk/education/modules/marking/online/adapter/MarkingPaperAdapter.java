/*
 * Lists marking papers in a RecyclerView, one row per MarkingPaper, showing its name, tag chips
 * and creation time. onCreateViewHolder inflates the row and caches its three views in
 * PaperHolder. onBindViewHolder hands the paper at that position to PaperHolder.bind, which
 * rebuilds the tag chips from scratch and sets a click listener. Tapping a row opens the
 * online-marking task route, passing the paper's group id, id and name as extras.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.MarkingPaper;
import com.valdarex.jk.education.router.RouteNavigator;
import com.google.android.flexbox.FlexboxLayout;

public class MarkingPaperAdapter extends RecyclerAdapter<MarkingPaper, MarkingPaperAdapter.PaperHolder> {

    public MarkingPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PaperHolder holder, int position, int viewType) {
        // bind returns without touching the views when the item is null, so a recycled row would
        // then keep the content of its earlier binding.
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public PaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaperHolder(mLayoutInflater.inflate(R.layout.item_marking_online_paper, parent, false), viewType);
    }

    class PaperHolder extends Holder {

        TextView titleView;
        FlexboxLayout tagsLayout;
        TextView createTimeView;

        PaperHolder(View itemView, int viewType) {
            super(itemView, viewType);
            titleView = itemView.findViewById(R.id.tv_paper_title);
            tagsLayout = itemView.findViewById(R.id.paper_tags);
            createTimeView = itemView.findViewById(R.id.paper_create_time);
        }

        /**
         * Builds one chip per tag in code: wrap-content size, a 6dp right margin to space it from
         * the next chip, 12sp text, and 6dp by 3dp padding over the tag background.
         */
        private View createTagView(String tag) {
            TextView tagView = new TextView(mContext);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dp2px(6.0F);
            tagView.setBackgroundResource(R.drawable.bg_paper_tag);
            tagView.setLayoutParams(params);
            tagView.setText(tag);
            tagView.setTextSize(12.0F);
            tagView.setTextColor(Color.parseColor("#ff3494db"));
            int paddingH = DensityUtil.dp2px(mContext, 6.0F);
            int paddingV = DensityUtil.dp2px(mContext, 3.0F);
            tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
            return tagView;
        }

        public void bind(final MarkingPaper paper) {
            if (paper == null) {
                return;
            }
            titleView.setText(paper.getName());
            // Rows are recycled, so chips left from the previously bound paper must be cleared
            // before this paper's tags are added; otherwise they would pile up.
            tagsLayout.removeAllViews();
            if (paper.getTagList() != null && paper.getTagList().size() > 0) {
                tagsLayout.setVisibility(View.VISIBLE);
                for (String tag : paper.getTagList()) {
                    tagsLayout.addView(createTagView(tag));
                }
            } else {
                // INVISIBLE rather than GONE keeps the tag area's space, so a paper with a null or
                // empty tag list keeps the same row layout.
                tagsLayout.setVisibility(View.INVISIBLE);
            }
            createTimeView.setText("创建时间:" + DateUtils.formatDate(paper.getCreateTime(), DateUtils.FORMAT_DATE_TIME));
            // The listener is replaced on every bind so that it captures the paper now shown in
            // this row, not one from an earlier binding.
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.with(mContext).path(R.string.path_marking_online_task)
                            .putExtra("paperGroupId", paper.getPaperGroupId())
                            .putExtra("paperId", paper.getPaperId())
                            .putExtra("paperName", paper.getName())
                            .navigate();
                }
            });
        }
    }
}
