/*
 * Lists per-question summaries with a class rate, and expands at most one row into an inner list
 * of answer distributions. Tapping a row toggles which row is expanded and drops any distribution
 * choice and loaded answers. Picking a distribution in the inner list stores its index and reports
 * both positions to the AnswerSelectListener. The caller passes fetched student answers back
 * through updateSelectedAnswers, which keeps them only if the selection is unchanged and rebinds
 * so the expanded row shows them. Holders read the shared selectedPosition, selectedSubPosition
 * and selectedAnswers while binding.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.modules.learning.fragments.QuestionAnalysisDetailFragment;

import java.util.List;

public class StudentAnswerWithScoreRateListAdapter extends RecyclerAdapter<ExamQuestionSummary, StudentAnswerWithScoreRateListAdapter.ScoreRateHolder> {
    
    // ----------------------------- Fields ---------------------------
    private ExamQuestionTitle questionTitle;
    private ExamQuestionSummary questionSummary;
    
    /**
     * Integer.MIN_VALUE means no row is expanded; adapter positions are never negative, so it
     * cannot match a real row.
     */
    private int selectedPosition        = Integer.MIN_VALUE;
    /**
     * Uses the same sentinel to mean no distribution is chosen inside the expanded row.
     */
    private int selectedSubPosition     = Integer.MIN_VALUE;
    /**
     * Holds the answers for the current row and distribution pair; the row click handler drops
     * them whenever the expansion changes.
     */
    private List<ExamStudentAnswer> selectedAnswers;
    
    /**
     * Passed unchanged to each inner distribution adapter on every bind.
     */
    private int maxCount;
    
    /** listener that expands or collapses the clicked row */
    private View.OnClickListener rowClickListener;
    private AnswerSelectListener answerListener;
    
    // ==================================== Methods =====================================
    public StudentAnswerWithScoreRateListAdapter(Context context, ExamQuestionTitle questionTitle, ExamQuestionSummary questionSummary, AnswerSelectListener listener) {
        super(context);
        rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored on the row during binding, so a recycled view reports
                // the row it currently shows.
                int position = (Integer) v.getTag(R.id.tag_view_position);
                
                if (selectedAnswers != null) {
                    // clear() empties the list object the caller handed to updateSelectedAnswers,
                    // not only this reference.
                    selectedAnswers.clear();
                    selectedAnswers = null;
                }
                // Tapping the expanded row collapses it and tapping another row moves the
                // expansion there; in both cases the distribution choice resets.
                if (selectedPosition == position) {
                    selectedPosition = Integer.MIN_VALUE;
                    selectedSubPosition = Integer.MIN_VALUE;
                } else {
                    selectedPosition = position;
                    selectedSubPosition = Integer.MIN_VALUE;
                }
                // A full refresh is needed because two rows change: the old one collapses and the
                // new one expands.
                notifyDataSetChanged();
            }
        };
        this.questionTitle = questionTitle;
        this.questionSummary = questionSummary;
        answerListener = listener;
    }
    
    @Override
    public void onBindViewHolder(final ScoreRateHolder holder, final int position, int viewType) {
        ExamQuestionSummary summary = getItem(position);
        List<ExamQuestionSummary.AnswerDistributionBean> distributions = summary.getAnswerDistribution();
        
        holder.titleView.setText(summary.getQuestionTitle());
        holder.rateView.setText(QuestionAnalysisDetailFragment.formatRate(summary.getClzssRate(), true));
        
        boolean selected = selectedPosition != Integer.MIN_VALUE && selectedPosition == position;
        holder.rateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.mipmap.icon_arrow_up_1 : R.mipmap.icon_arrow_down_1, 0);
        holder.listView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Only the expanded row builds its inner list; every other row removes its inner views so
        // a recycled holder shows no stale entries.
        if (selected) {
            holder.bindDistributions(distributions);
        } else {
            holder.clearDistributions();
        }
        
        holder.getItemView().setTag(R.id.tag_view_position, position);
        // Rows without distributions get no click listener, so they can never be expanded.
        holder.getItemView().setOnClickListener(distributions == null || distributions.isEmpty() ? null : rowClickListener);
    }
    
    @Override
    public ScoreRateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_student_answer_with_score_rate_list, parent, false);
        return new ScoreRateHolder(view, viewType);
    }
    
    
    
    public StudentAnswerWithScoreRateListAdapter setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
    
    /**
     * Stores answers and refreshes when both the position and sub-position match the current
     * selection; with a mismatch on either, the answers are dropped.
     */
    public void updateSelectedAnswers(List<ExamStudentAnswer> answers, int position, int subPosition) {
        // Drops late results. For example, if answers were requested for row 2, distribution 1,
        // and the user then tapped row 4, a reply for (2, 1) fails this check and is ignored.
        if (selectedPosition == position && selectedSubPosition == subPosition) {
            selectedAnswers = answers;
            notifyDataSetChanged();
        }
    }
    
    
    // ----------------------------- Holders -------------------------
    /**
     * holder for distribution list
     */
    class ScoreRateHolder extends Holder {
        
        View splitLine;
        TextView titleView;
        TextView rateView;
        
        /** recycler view to display the answer distribution and student results */
        private RecyclerView listView;
        
        private StudentAnswerDistributionListAdapter distributionAdapter;
        
        ScoreRateHolder(View itemView, int viewType) {
            super(itemView, viewType);
            splitLine = itemView.findViewById(R.id.view_item_student_answer_split_line);
            titleView = itemView.findViewById(R.id.tv_item_student_answer_with_score_rate_title);
            rateView = itemView.findViewById(R.id.tv_item_student_answer_with_score_rate);
            listView = itemView.findViewById(R.id.rv_student_answer_with_score_rate_list);
            
            // The inner list cannot scroll by itself, so an expanded row moves only with the outer
            // list.
            listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                
                @Override // disable scrolling of the inner recyclerview
                public boolean canScrollHorizontally() {
                    return false;
                }
                @Override // disable scrolling of the inner recyclerview
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    
        void clearDistributions() {
            listView.removeAllViews();
        }
        /**
         * Returns early on an empty list. Each holder creates its inner adapter once and reuses
         * it; because holders are recycled, the current row's data is pushed on every bind.
         */
        void bindDistributions(List<ExamQuestionSummary.AnswerDistributionBean> distributions) {
            if (distributions == null || distributions.isEmpty()) return;
            if (distributionAdapter == null) {
                distributionAdapter = new StudentAnswerDistributionListAdapter(mContext, questionTitle, questionSummary, new StudentAnswerDistributionListAdapter.OnAnswerSelectListener() {
                    @Override
                    public void onSelected(int position, ExamQuestionSummary.AnswerDistributionBean distribution) {
                        // Stores the index before notifying, so a later updateSelectedAnswers for
                        // this pair passes its position check.
                        selectedSubPosition = position;
                        answerListener.onAnswerSelected(selectedPosition, position, distribution);
                    }
                    @Override public void onDeselected() {}
                });
            }
            // The selection and max count are set before the data so the inner adapter binds with
            // both already in place.
            distributionAdapter.setSelectedPosition(selectedSubPosition).setMaxCount(maxCount).setData(distributions);
            // The adapter is attached only once; later binds only change its data.
            if (listView.getAdapter() == null) listView.setAdapter(distributionAdapter);
            
            // Students are pushed only after a distribution is chosen; selectedAnswers can still
            // be null until the caller replies.
            if (selectedSubPosition != Integer.MIN_VALUE) {
                distributionAdapter.updateStudents(selectedAnswers, selectedSubPosition);
            }
        }
    }
    
    
    
    // -------------------------------------- Interface --------------------
    /**
     * listener to notify the selected object
     */
    public interface AnswerSelectListener {
        /**
         * Receives the expanded row position, the distribution index inside it and the chosen
         * distribution.
         */
        void onAnswerSelected(int position, int subPosition, ExamQuestionSummary.AnswerDistributionBean summary);
        
        void onDismissed();
    }
}
