/*
 * Runs one marking session. The presenter loads a paper's questions into showQuestions, the
 * teacher picks scores from a keyboard built by refreshScores, and EventBus events feed each score
 * back in. After each score, afterScore moves the selection to the next unscored question and,
 * with auto submit on, commit sends the marks. The presenter answers through showNextPage,
 * showLastPage or showConflict. The EventBus registration made in onCreate is undone in onDestroy,
 * and settings saved on the settings screen rebuild the keyboard.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.DoubleMark;
import com.valdarex.jk.education.beans.marking.SmallQuestion;
import com.valdarex.jk.education.beans.marking.SmallQuestionContent;
import com.valdarex.jk.education.beans.marking.Statistics;
import com.valdarex.jk.education.config.api.ImageUrlHelper;
import com.valdarex.jk.education.marking.config.MarkingConstants;
import com.valdarex.jk.education.marking.config.MarkingSettings;
import com.valdarex.jk.education.marking.contract.MarkingDetailContract;
import com.valdarex.jk.education.marking.presenter.MarkingDetailPresenter;
import com.valdarex.jk.education.marking.state.MarkingBoolHolder;
import com.valdarex.jk.education.marking.state.MarkingIntHolder;
import com.valdarex.jk.education.marking.state.MarkingState;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.marking.online.adapter.DoubleMarkAdapter;
import com.valdarex.jk.education.modules.marking.online.adapter.ScoreAdapter;
import com.valdarex.jk.education.modules.marking.online.adapter.SmallQuestionAdapter;
import com.valdarex.jk.education.modules.marking.online.dialog.AnalysisDialog;
import com.valdarex.jk.education.modules.marking.online.dialog.ProblemDialog;
import com.valdarex.jk.education.modules.marking.online.dialog.RawPaperDialog;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.IOSStyleDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 批改：一个题块的学生作答一份一份地给分（小题列表 + 给分键盘），提交后转到下一份；
 * 也可报问题卷、看解析和原卷、改批阅设置
 */
public class MarkingOnlineCorrectionActivity extends AppBaseActivity
        implements MarkingDetailContract.View, View.OnClickListener {

    /**
     * Request code of the settings screen; onActivityResult saves settings only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_SETTINGS = 2001;

    private Long paperGroupId;
    private Long paperId;
    private Long sdQuestionId;
    // 1:批改 2:仲裁 3:问题处理
    private int tab;
    private MarkingDetailContract.Presenter presenter;
    private MarkingSettings settings;
    private SmallQuestionAdapter questionAdapter;
    private ScoreAdapter scoreAdapter;
    private RecyclerView questionList;
    private RecyclerView scoreList;
    private ImageView answerView;
    private TextView titleView;
    private TextView progressView;
    private TextView problemView;
    private TextView scoreAnimView;
    private ListView doubleMarkView;
    /**
     * Page number of the paper on screen, taken from the loaded content; the previous button does
     * nothing while it is 1 or less.
     */
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_online_correction);
        // Registration comes before any load so that the score, selection and score-cell events
        // reach the subscribers below.
        EventBus.getDefault().register(this);
        // A null page number loads without a specific page, as after a problem report or a
        // conflict.
        loadQuestions(null);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing id extra falls back to MarkingConstants.INVALID_ID and a missing tab to the
        // unmarked tab; the presenter is created with that tab.
        paperGroupId = getIntent().getLongExtra(MarkingConstants.PAPER_GROUP_ID_KEY, MarkingConstants.INVALID_ID);
        paperId = getIntent().getLongExtra(MarkingConstants.PAPER_ID_KEY, MarkingConstants.INVALID_ID);
        sdQuestionId = getIntent().getLongExtra(MarkingConstants.SD_QUESTION_ID_KEY, MarkingConstants.INVALID_ID);
        tab = getIntent().getIntExtra(MarkingConstants.PAPER_TASK_STATE_KEY, MarkingConstants.TabTypes.UNMARKED);
        presenter = new MarkingDetailPresenter(this, tab);
        settings = MarkingSettings.getInstance(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = findViewById(R.id.tv_title);
        progressView = findViewById(R.id.tv_progress);
        problemView = findViewById(R.id.tv_problem_reason);
        scoreAnimView = findViewById(R.id.tv_score_anim);
        answerView = findViewById(R.id.iv_answer);
        doubleMarkView = findViewById(R.id.lv_double_mark);
        questionList = findViewById(R.id.rv_questions);
        questionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        scoreList = findViewById(R.id.rv_scores);
        scoreList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        scoreAdapter = new ScoreAdapter(this);
        scoreList.setAdapter(scoreAdapter);
        // This activity handles all eight buttons in onClick, which switches on the view id.
        for (int id : new int[]{R.id.tv_settings, R.id.tv_previous, R.id.tv_problem, R.id.tv_analysis,
                R.id.tv_raw_paper, R.id.tv_zero, R.id.tv_full, R.id.tv_submit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void loadQuestions(Integer page) {
        presenter.loadQuestions(this, paperGroupId, paperId, sdQuestionId, page, tab);
    }

    @Override
    public void showQuestions(List<SmallQuestion> questions, SmallQuestionContent content) {
        // The adapter is replaced even for an empty list, so old questions disappear; with no
        // content or no questions, the title, answer image and keyboard keep their previous
        // values.
        questionAdapter = new SmallQuestionAdapter(this, questions);
        questionList.setAdapter(questionAdapter);
        if (content == null || questions.isEmpty()) {
            return;
        }
        pageNum = content.getPageNum();
        titleView.setText(content.getQuestionTitle());
        // The reference answer image is taken from the first question.
        Glide.with(this).load(ImageUrlHelper.imageUrl(questions.get(0).getAnswerImg())).into(answerView);
        problemView.setVisibility(presenter.isProblemTyped() ? View.VISIBLE : View.GONE);
        if (presenter.isProblemTyped()) {
            problemView.setText(getString(R.string.marking_problem_reason, presenter.getProblemReason(this)));
        }
        List<DoubleMark> results = presenter.getResults();
        doubleMarkView.setVisibility(results == null || results.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is set even when the list is hidden because there are no results.
        doubleMarkView.setAdapter(new DoubleMarkAdapter(this, results));
        // A negative index, which afterScore also reads as no unscored question, becomes 0, so the
        // first question is selected.
        questionAdapter.setSelectedIndex(Math.max(questionAdapter.firstUnscoredIndex(), 0));
        refreshScores();
    }

    /**
     * 给分键盘：按批阅设置的步长从 0 到所选小题的满分
     */
    private void refreshScores() {
        // With no question at the selected index, the keyboard is left empty.
        SmallQuestion question = presenter.getQuestion(questionAdapter.getSelectedIndex());
        List<String> scores = new ArrayList<>();
        if (question != null) {
            BigDecimal step = new BigDecimal(settings.getStep());
            // BigDecimal keeps the steps exact. The loop stops below the full score and the full
            // score is added last, so with step 0.5 and full score 2 the keys are 0, 0.5, 1, 1.5,
            // 2, and with step 1.5 they are 0, 1.5, 2.
            for (BigDecimal s = BigDecimal.ZERO; s.compareTo(question.getScore()) < 0; s = s.add(step)) {
                // stripTrailingZeros makes a key such as 1.0 read as 1.
                scores.add(s.stripTrailingZeros().toPlainString());
            }
            scores.add(question.getScore().stripTrailingZeros().toPlainString());
        }
        scoreAdapter.setData(scores);
    }

    @Subscribe
    public void onScoreInput(MarkingState state) {
        // The event's label goes to the question adapter as the score input for the selected
        // question.
        questionAdapter.applyScoreInput(state.getLabel(), true, false);
        afterScore();
    }

    @Subscribe
    public void onQuestionSelected(MarkingIntHolder index) {
        // The newly selected question may have another full score, so the keyboard is rebuilt.
        refreshScores();
    }

    @Subscribe
    public void onScoreCellTapped(MarkingBoolHolder scoreCell) {
        // The event's value shows or hides the score keyboard.
        scoreList.setVisibility(scoreCell.getValue() ? View.VISIBLE : View.GONE);
    }

    /**
     * 给分后选中下一个未给分的小题；都给了分且开启自动提交时提交
     */
    private void afterScore() {
        int next = questionAdapter.firstUnscoredIndex();
        if (next >= 0) {
            questionAdapter.setSelectedIndex(next);
            refreshScores();
        } else if (settings.getUpload() == MarkingConstants.FlagValues.YES) {
            commit();
        }
    }

    private void commit() {
        // Submitting needs every question scored; otherwise only a toast is shown.
        if (questionAdapter == null || !questionAdapter.isAllScored()) {
            showToastRes(R.string.marking_not_all_scored);
            return;
        }
        if (settings.getScoreAnim() == MarkingConstants.FlagValues.YES) {
            BigDecimal total = BigDecimal.ZERO;
            // Walks the questions from index 0 until getQuestion returns null and sums their given
            // scores; for example, 1.5 and 2 show 3.5 in the fading score view.
            for (int i = 0; presenter.getQuestion(i) != null; i++) {
                total = total.add(new BigDecimal(presenter.getQuestion(i).getMarkScore()));
            }
            scoreAnimView.setText(total.stripTrailingZeros().toPlainString());
            scoreAnimView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        // The marks are sent whether or not the animation ran.
        presenter.commitMarks(this, paperGroupId, paperId, tab);
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped, so one tap does not act twice.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_settings:
                // Settings come back in onActivityResult under REQUEST_SETTINGS.
                RouteNavigator.with(this).toActivity(MarkingOnlineConfigActivity.class)
                        .requestCode(REQUEST_SETTINGS).navigate();
                break;
            case R.id.tv_previous:
                if (pageNum > 1) {
                    presenter.loadPreviousQuestion(this, paperGroupId, paperId, sdQuestionId, tab);
                }
                break;
            case R.id.tv_problem:
                showProblemDialog();
                break;
            case R.id.tv_analysis:
                if (questionAdapter != null) {
                    presenter.loadAnalysis(this, questionAdapter.getSelectedIndex());
                }
                break;
            case R.id.tv_raw_paper:
                presenter.loadRawPapers(this);
                break;
            case R.id.tv_zero:
            case R.id.tv_full:
                if (questionAdapter != null && questionAdapter.getItemCount() > 0) {
                    // fillScores gets 2 for the zero button and 1 for the full button. afterScore
                    // then selects any question that is still unscored or, with auto submit on,
                    // commits.
                    questionAdapter.fillScores(v.getId() == R.id.tv_zero ? 2 : 1);
                    afterScore();
                }
                break;
            case R.id.tv_submit:
                commit();
                break;
        }
    }

    private void showProblemDialog() {
        // A problem report uses the ids of the first question together with this screen's paper
        // group and paper ids.
        SmallQuestion question = presenter.getQuestion(0);
        if (question == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(MarkingConstants.ONLINE_ID_KEY, question.getOnlineId());
        args.putLong(MarkingConstants.PAPER_GROUP_ID_KEY, paperGroupId);
        args.putLong(MarkingConstants.PAPER_ID_KEY, paperId);
        args.putLong(MarkingConstants.SD_QUESTION_ID_KEY, question.getSdQuestionId());
        args.putLong(MarkingConstants.STUDENT_ID_KEY, question.getStudentId());
        ProblemDialog dialog = new ProblemDialog();
        dialog.setArguments(args);
        dialog.setResultCallback(new ProblemDialog.CommitCallback() {
            @Override
            public void onCommitFailed() {
                showToastRes(R.string.marking_problem);
            }

            @Override
            public void onCommitted(boolean hasNext) {
                showToastRes(R.string.marking_problem_committed);
                // After a report, the next paper is loaded when there is one; otherwise the
                // finished dialog offers to close the screen.
                if (hasNext) {
                    loadQuestions(null);
                } else {
                    showLastPage();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "problem");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && data != null) {
            // Missing int extras fall back to the settings defaults; the step string is passed on
            // as it came.
            settings.save(this, data.getIntExtra(MarkingSettings.KEY_UPLOAD, MarkingSettings.DEFAULT_UPLOAD),
                    data.getStringExtra(MarkingSettings.KEY_STEP),
                    data.getIntExtra(MarkingSettings.KEY_SCORE_ANIM, MarkingSettings.DEFAULT_SCORE_ANIM));
            // The keyboard is rebuilt with the new step, but only once questions have been shown.
            if (questionAdapter != null) {
                refreshScores();
            }
        }
    }

    @Override
    public void showStatistics(SmallQuestionContent smallQuestionContent, Statistics statistics) {
        // Progress shows the finished count against the total task count.
        progressView.setText(getString(R.string.marking_progress, statistics.getIsFinishedNum(), statistics.getTotalTaskNum()));
    }

    @Override
    public void showAnalysis(String questionTitle, String analysis) {
        Bundle args = new Bundle();
        args.putString(AnalysisDialog.TITLE_KEY, questionTitle);
        args.putString(AnalysisDialog.CONTENT_KEY, analysis);
        AnalysisDialog dialog = new AnalysisDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "analysis");
    }

    @Override
    public void showRawPapers(ArrayList<String> rawPapers) {
        Bundle args = new Bundle();
        args.putStringArrayList(MarkingConstants.RAW_PAPER_LIST_KEY, rawPapers);
        RawPaperDialog dialog = new RawPaperDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "rawPaper");
    }

    @Override
    public void showLastPage() {
        new IOSStyleDialog(this).setMessage(getString(R.string.marking_finished))
                .setPositive(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming the finished dialog closes the screen.
                        finish();
                    }
                }).show();
    }

    @Override
    public void showNextPage() {
        // Shows only a toast here.
        showToastRes(R.string.marking_next_page);
    }

    @Override
    public void showConflict() {
        new IOSStyleDialog(this).setMessage(getString(R.string.marking_conflict))
                .setPositive(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After a conflict, confirming loads the questions again without a page
                        // number, as onCreate does.
                        loadQuestions(null);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The subscription is removed before the presenter is destroyed, so no EventBus event
        // reaches this screen afterwards.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        super.onDestroy();
    }
}
