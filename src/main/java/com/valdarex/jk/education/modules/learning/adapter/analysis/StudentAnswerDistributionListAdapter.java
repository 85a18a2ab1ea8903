/*
 * Lists how students answered one question. Each row shows an answer value, a head count, and a
 * bar scaled to maxCount, and it can expand into a three-column grid of the students who gave that
 * answer. Tapping a row with a count above zero makes it the only expanded row, or collapses it if
 * it was already expanded, and tells the listener. Students reach the row only through
 * updateStudents, which ignores any position other than the selected one; until then the expanded
 * row shows its requesting text. selectedPosition uses Integer.MIN_VALUE to mean no row is
 * expanded, and selectedStudents is cleared whenever the selection changes.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.views.MaxHeightRecyclerView;

import java.util.List;

public class StudentAnswerDistributionListAdapter
        extends RecyclerAdapter<ExamQuestionSummary.AnswerDistributionBean, StudentAnswerDistributionListAdapter.ViewHolder> {
    /**
     * Integer.MIN_VALUE means no row is expanded.
     */
    private int selectedPosition = Integer.MIN_VALUE;
    private ExamQuestionTitle questionTitle;
    private ExamQuestionSummary summary;
    private OnAnswerSelectListener listener;
    /**
     * Holds students for the expanded row only. null means they have not been delivered yet.
     */
    private List<ExamStudentAnswer> selectedStudents;
    /**
     * This is the upper bound for every bar. With the default of 0 every bar shows empty, because
     * ProgressBar limits progress to its max.
     */
    private int maxCount;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_view_position);
            // Students of the old selection are dropped in both branches. A newly expanded row
            // therefore shows the requesting text until updateStudents delivers its students.
            selectedStudents = null;
            // Tapping the row that is already expanded collapses it.
            if (selectedPosition == position) {
                selectedPosition = Integer.MIN_VALUE;
                if (listener != null) {
                    listener.onDeselected();
                }
            } else {
                selectedPosition = position;
                if (listener != null) {
                    listener.onSelected(selectedPosition, getItem(position));
                }
            }
            // Rebinding all rows collapses the previously expanded row and expands the new one.
            notifyDataSetChanged();
        }
    };

    public StudentAnswerDistributionListAdapter(Context context, ExamQuestionTitle questionTitle,
                                                ExamQuestionSummary summary, OnAnswerSelectListener listener) {
        super(context);
        this.questionTitle = questionTitle;
        this.summary = summary;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int itemViewType) {
        ExamQuestionSummary.AnswerDistributionBean item = getItem(position);
        holder.answerText.setText(item.getAnswerValue());
        holder.countText.setText(StringUtils.concat(item.getCount(), "人"));
        holder.rateBar.setMax(maxCount);
        holder.rateBar.setProgress(item.getCount());
        // Question type 6 with a marking type other than 2 uses the rate bar and a wider answer
        // column. Every other case colours the text and bar by isTrueAnswer.
        if (summary.getQuestionType() == 6 && summary.getMarkingType() != 2) {
            holder.rateBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.question_analysis_progress_bg_rate));
            // 调整长度
            holder.answerText.setWidth(DensityUtil.dp2px(mContext, 80.0f));
        } else {
            // 调整长度
            holder.answerText.setWidth(DensityUtil.dp2px(mContext, 60.0f));
            if (item.isTrueAnswer()) {
                holder.answerText.setTextColor(mContext.getResources().getColor(R.color.question_analysis_answer_right));
                holder.rateBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.question_analysis_progress_bg_right));
            } else {
                holder.answerText.setTextColor(mContext.getResources().getColor(R.color.question_analysis_answer_wrong));
                holder.rateBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.question_analysis_progress_bg_wrong));
            }
        }

        // 有答案质量时按得分率样式显示
        if (!TextUtils.isEmpty(item.getAnswerQuality())) {
            // This runs after the type checks, so a non-empty getAnswerQuality overrides the
            // colour, bar, and width chosen above.
            holder.answerText.setTextColor(mContext.getResources().getColor(R.color.question_analysis_answer_rate));
            holder.rateBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.question_analysis_progress_bg_rate));
            // 调整长度
            holder.answerText.setWidth(DensityUtil.dp2px(mContext, 80.0f));
        }

        // Only the row at selectedPosition expands. With MIN_VALUE, no row does.
        boolean expand = selectedPosition != Integer.MIN_VALUE && selectedPosition == position;
        holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, expand ? R.mipmap.icon_arrow_up_1 : R.mipmap.icon_arrow_down_1, 0);
        holder.root.setVisibility(expand ? View.VISIBLE : View.GONE);
        if (expand) {
            // selectedStudents may still be null here, and bindStudents shows that as the
            // requesting state.
            holder.bindStudents(selectedStudents, item.getQuestionId());
        } else {
            // A collapsed row drops any student views left over from an earlier expansion of this
            // recycled holder.
            holder.clearStudents();
        }
        holder.answerRoot.setTag(R.id.tag_view_position, position);
        // Rows with a count of zero get no listener, so they can never be expanded.
        holder.answerRoot.setOnClickListener(item.getCount() > 0 ? itemClickListener : null);
    }

    /**
     * Clears loaded students, so a preset selection also waits for updateStudents. It does not
     * redraw.
     */
    public StudentAnswerDistributionListAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        selectedStudents = null;
        return this;
    }

    public StudentAnswerDistributionListAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void updateStudents(List<ExamStudentAnswer> beans, int position) {
        // Students that arrive for a row which is no longer selected are discarded, for example
        // after the user switched rows before loading finished.
        if (selectedPosition != position) return;
        this.selectedStudents = beans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_student_answer_list, parent, false);
        return new ViewHolder(itemView, viewType);
    }

    class ViewHolder extends RecyclerAdapter.Holder {
        LinearLayout root;
        LinearLayout answerRoot;
        View splitLine;
        TextView answerText, countText;
        ProgressBar rateBar;
        private MaxHeightRecyclerView studentList;

        ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            root = itemView.findViewById(R.id.item_question_analysis_student_list_root);
            answerRoot = itemView.findViewById(R.id.ll_item_student_answer_root);
            splitLine = itemView.findViewById(R.id.view_item_student_answer_split_line);
            answerText = itemView.findViewById(R.id.tv_item_student_answer_title);
            countText = itemView.findViewById(R.id.tv_item_student_num);
            rateBar = itemView.findViewById(R.id.pb_item_student_num_rate);
            studentList = root.findViewById(R.id.rv_question_analysis_student_list);
            // The grid shows three students per line, scrolling vertically.
            studentList.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        }

        void clearStudents() {
            studentList.removeAllViews();
        }

        void bindStudents(List<ExamStudentAnswer> beans, String questionId) {
            TextView requestingView = root.findViewById(R.id.tv_question_analysis_student_requesting);
            // An empty list is handled like a pending load: it shows the requesting text instead
            // of an empty grid.
            if (beans == null || beans.isEmpty()) {
                requestingView.setVisibility(View.VISIBLE);
                studentList.setVisibility(View.GONE);
            } else {
                requestingView.setVisibility(View.GONE);
                studentList.setVisibility(View.VISIBLE);
                // A new StudentListAdapter is built on every bind of the expanded row. It is given
                // this adapter's questionTitle and the row's questionId.
                StudentListAdapter adapter = new StudentListAdapter(mContext, questionTitle, questionId);
                adapter.setData(beans);
                studentList.setAdapter(adapter);
            }
        }
    }

    public interface OnAnswerSelectListener {
        void onSelected(int position, ExamQuestionSummary.AnswerDistributionBean item);

        void onDeselected();
    }
}
