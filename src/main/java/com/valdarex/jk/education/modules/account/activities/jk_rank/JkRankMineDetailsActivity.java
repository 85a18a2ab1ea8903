/*
 * Lists the teacher's own papers in a RecyclerView whose paging is driven by
 * RankMineDetailsController. The title is the write count for s_tag "write" and the read count for
 * anything else, including a missing extra. The controller is given the activity itself and
 * reaches back through the public items, listAdapter and the show and refresh methods.
 */
package com.valdarex.jk.education.modules.account.activities.jk_rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItem;
import com.valdarex.jk.education.modules.account.adapter.JkRankMineDetailsListAdapter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.rank.controller.RankMineDetailsController;

import java.util.List;

/**
 * 出卷次数 / 阅卷次数: the teacher's own papers written or read (extra "s_tag": write or read),
 * loaded page by page as the list scrolls.
 */
public class JkRankMineDetailsActivity extends AppBaseActivity {

    /**
     * Nothing in this class creates this list, so it is null until assigned from outside;
     * refreshList passes whatever it holds.
     */
    public List<JkRankMineDetailsListItem> items;
    public JkRankMineDetailsListAdapter listAdapter;

    private RecyclerView list;
    private TextView emptyView;
    private RankMineDetailsController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_rank_mine_details);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_jk_rank_mine_title)).setText(
                "write".equals(getRankType()) ? R.string.exam_paper_write_count : R.string.exam_paper_read_count);
        list = findViewById(R.id.rv_jk_rank_mine_details_list);
        emptyView = findViewById(R.id.tv_jk_rank_mine_empty);
        controller = new RankMineDetailsController(this);
        listAdapter = new JkRankMineDetailsListAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The scroll listener comes from the controller, so that listener, not this activity,
        // decides when more rows are requested.
        list.addOnScrollListener(controller.createScrollListener());
        list.setAdapter(listAdapter);
        // Loading is shown before the first request; showEmptyView and refreshList both call
        // onBack before they change the views.
        showLoading();
        controller.requestRankList();
    }

    /**
     * Read from the intent on each call, so it returns null when the extra is absent.
     */
    public String getRankType() {
        return getIntent().getStringExtra("s_tag");
    }

    /**
     * Sets and shows the message but does not touch the list or its adapter.
     */
    public void showEmptyView(String message) {
        onBack();
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showEmptyTip() {
        showEmptyView(getString(R.string.jk_rank_list_empty));
    }

    /**
     * refreshList does not call this, so hiding a visible empty view is a separate call.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The controller fills items in place; the adapter keeps that list.
     */
    public void refreshList() {
        onBack();
        listAdapter.setData(items);
    }
}
