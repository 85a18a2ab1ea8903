/*
 * Shows one paper's marking tasks as three tabs (correction, arbitration, problem), with a list of
 * question blocks for the selected tab. paperTaskState links tab index to task kind: tab i is
 * state i+1, and that state goes both to the block presenter and to each new adapter. Two
 * presenters answer through the View2 callbacks. Category counts become the tab titles, and blocks
 * either fill the list or show the empty status. Both loads run again on every onResume.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.MarkingCategoryInfo;
import com.valdarex.jk.education.beans.marking.QuestionBlock;
import com.valdarex.jk.education.marking.config.MarkingConstants;
import com.valdarex.jk.education.marking.contract.MarkingCategoryContract;
import com.valdarex.jk.education.marking.contract.QuestionBlockContract;
import com.valdarex.jk.education.marking.presenter.MarkingCategoryPresenter;
import com.valdarex.jk.education.marking.presenter.QuestionBlockPresenter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.marking.online.adapter.QuestionBlockAdapter;
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration;

import java.util.List;

/**
 * 阅卷任务：一张试卷的批改、仲裁、问题卷三类任务（各自的题块列表）
 */
public class MarkingOnlineTaskActivity extends AppBaseActivity
        implements QuestionBlockContract.View2, MarkingCategoryContract.View2, View.OnClickListener {

    /**
     * Read from the intent in initData, with INVALID_ID when the extra is missing, and passed
     * unchanged to both presenters and to the adapter.
     */
    private Long paperGroupId;
    private Long paperId;
    // 1:批改 2:仲裁 3:问题处理
    private int paperTaskState = 1;
    /**
     * Tabs in state order: index 0 correction, 1 arbitration, 2 problem; onClick and
     * showCategoryInfo map index i to state i+1.
     */
    private TextView[] tabViews;
    private RecyclerView mRecyclerView;
    private QuestionBlockContract.Presenter blockPresenter;
    private MarkingCategoryContract.Presenter categoryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_online_task);
    }

    @Override
    protected void initData() {
        super.initData();
        paperGroupId = getIntent().getLongExtra(MarkingConstants.PAPER_GROUP_ID_KEY, MarkingConstants.INVALID_ID);
        paperId = getIntent().getLongExtra(MarkingConstants.PAPER_ID_KEY, MarkingConstants.INVALID_ID);
        // Created here, before onResume first uses them; both are released in onDestroy.
        blockPresenter = new QuestionBlockPresenter(this);
        categoryPresenter = new MarkingCategoryPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TopBar) findViewById(R.id.topBar)).setText(getIntentString(MarkingConstants.PAPER_NAME_KEY));
        tabViews = new TextView[]{findViewById(R.id.tv_tab_correction),
                findViewById(R.id.tv_tab_arbitration), findViewById(R.id.tv_tab_problem)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        mRecyclerView = findViewById(R.id.rv_blocks);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacingDecoration(10));
        // With null, only the colours are set: the selected tab (state 1 at first) turns blue and
        // the others gray, and the layout's titles stay until counts arrive.
        showCategoryInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从批改页返回时刷新任务数和进度
        categoryPresenter.loadCategoryInfo(this, paperGroupId, paperId);
        // Blocks load for the tab currently selected, so a tab chosen before leaving is still the
        // one shown on return.
        blockPresenter.loadQuestionBlocks(this, paperTaskState, paperGroupId, paperId);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            // Tapping the tab already selected does nothing. For example, from state 1, tapping
            // index 1 sets state 2, recolours the tabs and loads arbitration blocks, but the
            // counts are not reloaded.
            if (tabViews[i] == v && paperTaskState != i + 1) {
                paperTaskState = i + 1;
                showCategoryInfo(null);
                blockPresenter.loadQuestionBlocks(this, paperTaskState, paperGroupId, paperId);
            }
        }
    }

    @Override
    public void showCategoryInfo(MarkingCategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            // Each title is a format string filled with that kind's task count.
            tabViews[0].setText(getString(R.string.marking_tab_correction, categoryInfo.getCorrectionTaskNum()));
            tabViews[1].setText(getString(R.string.marking_tab_arbitration, categoryInfo.getArbitrateTaskNum()));
            tabViews[2].setText(getString(R.string.marking_tab_problem, categoryInfo.getProblemFileTaskNum()));
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(paperTaskState == i + 1 ? getResources().getColor(R.color.main_blue) : Color.GRAY);
        }
    }

    @Override
    public void showEmpty() {
        // Clearing the adapter removes the previous tab's rows before the empty status shows.
        mRecyclerView.setAdapter(null);
        statusView.showEmpty();
    }

    @Override
    public void showQuestionBlocks(List<QuestionBlock> questionBlocks) {
        statusView.hide();
        // A fresh adapter per load is built with the state and ids current at that moment, so
        // later tab changes do not alter rows already shown.
        QuestionBlockAdapter adapter = new QuestionBlockAdapter(this, paperTaskState, paperId, paperGroupId);
        adapter.setData(questionBlocks);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before super.onDestroy.
        blockPresenter.destroy();
        categoryPresenter.destroy();
        super.onDestroy();
    }
}
