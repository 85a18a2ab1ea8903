/*
 * Lists the question blocks of one paper for online marking and routes each one to the correction
 * screen. The adapter is built with a single task state, which getItemViewType returns for every
 * row, so each holder reads that state back through getType() to pick its progress title, button
 * text and click behaviour. The paper and group ids given to the constructor are not shown in
 * rows; they are only forwarded as extras when a block is opened.
 */
package com.valdarex.jk.education.modules.marking.online.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.QuestionBlock;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.IOSStyleDialog;

public class QuestionBlockAdapter extends RecyclerAdapter<QuestionBlock, QuestionBlockAdapter.QuestionBlockHolder> {

    /**
     * Passed unchanged to the correction route, together with paperId and paperTaskState.
     */
    private Long paperGroupId;
    private Long paperId;
    private int paperTaskState;

    public QuestionBlockAdapter(Context context, int paperTaskState, Long paperId, Long paperGroupId) {
        super(context);
        this.paperTaskState = paperTaskState;
        this.paperId = paperId;
        this.paperGroupId = paperGroupId;
    }

    /*
        在这里代表大题阅卷状态:
            1:批改状态
            2:仲裁状态
            3:问题处理状态
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the same value for every position gives all rows one view type, and
        // Holder.getType() carries that state into bindProgress and bind.
        return paperTaskState;
    }

    @Override
    public void onBindViewHolder(QuestionBlockHolder holder, int position, int viewType) {
        QuestionBlock qb = getItem(position);
        holder.bind(mContext, qb);
    }

    @NonNull
    @Override
    public QuestionBlockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuestionBlockHolder(mLayoutInflater.inflate(R.layout.item_marking_online_task, parent, false), viewType);
    }

    class QuestionBlockHolder extends Holder {

        TextView operationView;
        TextView progressView;
        TextView questionNameView;

        public QuestionBlockHolder(View itemView, int viewType) {
            super(itemView, viewType);
            questionNameView = itemView.findViewById(R.id.question_name);
            progressView = itemView.findViewById(R.id.progress_marking);
            operationView = itemView.findViewById(R.id.tv_operation);
        }

        /**
         * Builds the progress text as a title plus a count. In state 1 it shows only the current
         * user's correction count; in states 2 and 3 it shows corrected over total, e.g.
         * correctionNum 3 and totalNum 10 give the title followed by "3/10".
         */
        private void bindProgress(QuestionBlock qb) {
            StringBuilder sb = new StringBuilder();
            String BASE_TITLE = null;
            int state = getType(); // 1:批改 2:仲裁 3:问题处理
            switch (state) {
                case 1:
                    BASE_TITLE = StringUtils.getString(mContext, R.string.title_progress_correction);
                    break;
                case 2:
                    BASE_TITLE = StringUtils.getString(mContext, R.string.title_progress_arbitration);
                    break;
                case 3:
                    BASE_TITLE = StringUtils.getString(mContext, R.string.title_progress_problem);
                    break;
            }
            int progress = getType() == 1 ? qb.getMyCorrectionNum() : qb.getCorrectionNum();
            sb.append(BASE_TITLE).append(progress);
            if (getType() != 1) {
                sb.append("/").append(qb.getTotalNum());
            }
            SpannableString ss = new SpannableString(sb.toString());
            // The span starts at the end of the title and covers just the digits of the progress
            // count, so only that number is drawn in dark grey; the "/total" part keeps the view's
            // default colour.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                    BASE_TITLE.length(), BASE_TITLE.length() + String.valueOf(progress).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            progressView.setText(ss);
        }

        public void bind(Context context, QuestionBlock questionBlock) {
            if (null == context || null == questionBlock) {
                return;
            }
            questionNameView.setText(questionBlock.getQuestionTitle());
            bindProgress(questionBlock);
            // Finished blocks get a grey outlined button with dark text; unfinished ones get a
            // filled accent button with white text.
            operationView.setTextColor(questionBlock.getFinished() ? Color.parseColor("#475669") : Color.WHITE);
            operationView.setBackgroundResource(questionBlock.getFinished() ? R.drawable.corner_5dp_stroke_grey : R.drawable.corner_5dp_accent_color_bg);
            // Finished blocks always read "view"; unfinished ones read "mark now" in state 1 and
            // "process now" in any other state.
            switch (getType()) {
                case 1:
                    operationView.setText(questionBlock.getFinished() ? "查看" : "立即批改");
                    break;
                default:
                    operationView.setText(questionBlock.getFinished() ? "查看" : "立即处理");
            }
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In state 1, a finished block where this user made no corrections (count null
                    // or 0) was completed by other teachers, so a dialog says so instead of
                    // opening the correction screen.
                    if (getType() == 1
                            && questionBlock.getFinished()
                            && (questionBlock.getMyCorrectionNum() == null || questionBlock.getMyCorrectionNum() == 0)) {
                        new IOSStyleDialog(context)
                                .setTitle("阅卷已完毕")
                                .setMessage("本卷已被其他老师批阅完毕，请返回任务页面处理其他任务~")
                                .setPositive("我知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Every other case opens the correction screen with the paper ids, the
                        // task state, the block's question id, and its distribute mode as
                        // markMode.
                        RouteNavigator.with(mContext)
                                .path(R.string.path_marking_online_correction)
                                .putExtra("paperGroupId", paperGroupId)
                                .putExtra("paperId", paperId)
                                .putExtra("paperTaskState", paperTaskState)
                                .putExtra("sdQuestionId", questionBlock.getSdQuestionId())
                                .putExtra("markMode", questionBlock.getDistributeMode())
                                .navigate();
                    }
                }
            });
        }
    }
}
