/*
 * Shows exam search results as rows. Each row has a date header, a title from getFormatTitle with
 * the current keyword, a day, and either a score rate or the class average score, coloured by
 * whether the rate reaches 60. Each row's ExamInfo is stored as the item view's tag. Tapping a row
 * builds a SearchJump from that exam and routes to the hybrid page with the exam URL and the jump
 * serialized as JSON. updateResults replaces the data and the keyword together.
 */
package com.valdarex.jk.education.modules.learning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ExamInfo;
import com.valdarex.jk.education.beans.params.SearchJump;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.router.RouteNavigator;

import java.util.List;

public class SearchResultAdapter extends RecyclerAdapter<ExamInfo, SearchResultAdapter.ResultHolder> {
    private String keyword;

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position, int itemViewType) {
        ExamInfo exam = getItem(position);
        // The tag carries the exam to ResultHolder.onClick, which opens it from there.
        holder.getItemView().setTag(exam);
        holder.header.setText(exam.getDate());
        // The header is hidden when isInOneMonth is true and shown otherwise.
        holder.header.setVisibility(exam.isInOneMonth() ? View.GONE : View.VISIBLE);
        holder.title.setText(exam.getFormatTitle(mContext, keyword));
        // A resource id of 0 means no drawable, so only exams with isUseMarkRuleFlag get the icon
        // on the left of the title.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(exam.isUseMarkRuleFlag() ? R.mipmap.ic_dynamic_already_grade_assignment : 0, 0, 0, 0);
        // getProduceTime is parsed with DateUtils.FORMAT_DATE_TIME_SECONDS and shown as month/day.
        holder.date.setText(DateUtils.convertDateString(exam.getProduceTime(), "MM/dd", DateUtils.FORMAT_DATE_TIME_SECONDS));
        holder.fullScore.setText(exam.getFormatFullScore(mContext));
        // Scaling by 100 turns a rate of 0.756 into 75.6. That figure is used both for the text
        // shown and for the colour threshold below.
        float scoreRate = exam.getScoreRate() * 100;
        // 客观练习、自动批改：只显示得分率
        if (exam.getExamType() == 1 && exam.getMarkingType() == 2) {
            holder.fullScore.setVisibility(View.GONE);
            holder.score.setText(NumberFormatUtil.format(scoreRate, 1));
            holder.unit.setText("%");
        } else {
            // Every other combination of exam type and marking type shows the full score and the
            // class average with the score unit.
            holder.fullScore.setVisibility(View.VISIBLE);
            holder.score.setText(NumberFormatUtil.format(exam.getClzssAvgScore(), 1));
            holder.unit.setText(R.string.score);
        }
        // The colour always follows scoreRate, even when the class average is what is shown. For
        // example, a rate of 0.75 becomes 75.0 and gets home_bottom_choose, while 0.5 becomes 50.0
        // and gets red.
        if (scoreRate >= 60) {
            holder.score.setTextColor(mContext.getResources().getColor(R.color.home_bottom_choose));
            holder.unit.setTextColor(mContext.getResources().getColor(R.color.home_bottom_choose));
        } else {
            holder.score.setTextColor(mContext.getResources().getColor(R.color.notification_subscript_red));
            holder.unit.setTextColor(mContext.getResources().getColor(R.color.notification_subscript_red));
        }
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_search_result, parent, false);
        return new ResultHolder(itemView, viewType);
    }

    private void openExam(ExamInfo exam) {
        SearchJump searchJump = new SearchJump();
        // Numeric fields are stored in SearchJump as strings through String.valueOf.
        searchJump.examId = String.valueOf(exam.getExamId());
        searchJump.examName = exam.getExamName();
        searchJump.examType = String.valueOf(exam.getExamType());
        searchJump.examTime = exam.getProduceTime();
        searchJump.examScore = String.valueOf(exam.getExamScore());
        searchJump.markingType = String.valueOf(exam.getMarkingType());
        // The route path comes from the host_app_hybrid string resource. The url extra is
        // AppUrls.newExamUrl(), and pageParams is the JSON of searchJump.
        RouteNavigator.with(mContext).path(R.string.host_app_hybrid).putExtra("url", AppUrls.newExamUrl()).putExtra("pageParams", JsonUtils.toJson(searchJump)).navigate();
    }

    public void updateResults(String keyword, List<ExamInfo> exams) {
        super.setData(exams);
        // The keyword is read when rows are bound, so it applies to titles bound after this call.
        this.keyword = keyword;
    }

    class ResultHolder extends RecyclerAdapter.Holder implements View.OnClickListener {
        TextView header;
        TextView title;
        TextView date;
        TextView fullScore;
        TextView score;
        TextView unit;

        ResultHolder(View itemView, int viewType) {
            super(itemView, viewType);
            itemView.setOnClickListener(this);
            header = itemView.findViewById(R.id.header);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            fullScore = itemView.findViewById(R.id.full_score);
            score = itemView.findViewById(R.id.score);
            unit = itemView.findViewById(R.id.unit);
        }

        @Override
        public void onClick(View v) {
            // Only the item view has this listener, so v is the item view, and its tag is the exam
            // set in onBindViewHolder.
            ExamInfo exam = (ExamInfo) v.getTag();
            openExam(exam);
        }
    }
}
