/*
 * Renders groups of exam question titles. Each row shows a group title, hidden when it is empty,
 * and a flexbox of chips for the group's children. A chip's text colour and background come from
 * its difficulty level, unless it matches selectedTitle, in which case the selected style wins.
 * Every chip carries its child ExamQuestionTitle as a tag for the one click listener given to the
 * constructor. setSelectedTitle returns the adapter for chaining and does not redraw rows itself.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class QuestionListPopAdapter extends RecyclerAdapter<ExamQuestionTitle, QuestionListPopAdapter.ViewHolder> {
    private ExamQuestionTitle selectedTitle;
    private View.OnClickListener clickListener;

    public QuestionListPopAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int itemViewType) {
        ExamQuestionTitle title = getItem(position);
        // The first row's divider is INVISIBLE rather than GONE, so every row keeps the same top
        // spacing.
        holder.splitLine.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.titleText.setText(title.getQuestionTitle());
        holder.titleText.setVisibility(TextUtils.isEmpty(title.getQuestionTitle()) ? View.GONE : View.VISIBLE);
        // Rows are recycled, so chips from an earlier bind are removed before the children are
        // added again. Without this, chips would pile up.
        holder.questionsLayout.removeAllViews();
        List<ExamQuestionTitle> titles = title.getChildren();
        // A null children list leaves the flexbox empty.
        if (titles != null) {
            for (ExamQuestionTitle child : titles) {
                // attachToRoot is false, so the chip is not added to the item view here. addView
                // below attaches it to the flexbox.
                View questionTitle = LayoutInflater.from(mContext).inflate(R.layout.item_question_title_list, (ViewGroup) holder.getItemView(), false);
                TextView tvQuestionTitle = questionTitle.findViewById(R.id.tv_item_question_title);
                tvQuestionTitle.setText(child.getQuestionTitle());
                int textColor = R.color.question_analysis_normal;
                int background = R.drawable.item_question_bg_normal;
                // Levels 3 and 2 each get their own colour and background. Any other level keeps
                // the normal style.
                if (child.getDifficultyLevel() == 3) {
                    textColor = R.color.question_analysis_highest_probability;
                    background = R.drawable.item_question_bg_highest_probability;
                } else if (child.getDifficultyLevel() == 2) {
                    textColor = R.color.question_analysis_high_probability;
                    background = R.drawable.item_question_bg_high_probability;
                }
                // The selection check runs last, so a selected chip shows the selected style
                // whatever its level.
                if (ExamQuestionTitle.isEqualsExamQuestionTitle(child, selectedTitle)) {
                    textColor = R.color.question_analysis_selected;
                    background = R.drawable.item_question_bg_selected;
                }
                tvQuestionTitle.setTextColor(mContext.getResources().getColor(textColor));
                tvQuestionTitle.setBackgroundResource(background);
                tvQuestionTitle.setTag(child);
                // All chips share one listener, so that listener can tell them apart only by the
                // ExamQuestionTitle tag set above.
                tvQuestionTitle.setOnClickListener(clickListener);
                // 将view添加到flexboxLayout中
                holder.questionsLayout.addView(questionTitle);
            }
        }
    }

    public QuestionListPopAdapter setSelectedTitle(ExamQuestionTitle selectedTitle) {
        this.selectedTitle = selectedTitle;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_question_list_pop, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    class ViewHolder extends RecyclerAdapter.Holder {
        View splitLine;
        TextView titleText;
        FlexboxLayout questionsLayout;

        ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            splitLine = itemView.findViewById(R.id.view_item_question_list_pop_split_line);
            titleText = itemView.findViewById(R.id.tv_question_title);
            questionsLayout = itemView.findViewById(R.id.fl_question_list);
        }
    }
}
