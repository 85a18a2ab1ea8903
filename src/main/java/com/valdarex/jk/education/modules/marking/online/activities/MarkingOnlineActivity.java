/*
 * Activity listing papers for online marking in a pull-to-refresh RecyclerView, acting as the view
 * side of a presenter contract. onCreate sets the layout and binds the fields with Butter Knife.
 * initData creates the presenter and asks for a first, non-refresh load, while initViews styles
 * the refresh indicator and adds spacing to the list. The presenter answers through showPapers,
 * showEmpty and hideLoading, a swipe triggers a refresh load, and onDestroy releases the
 * presenter.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.marking.MarkingPaper;
import com.valdarex.jk.education.marking.contract.MarkingPaperListContract;
import com.valdarex.jk.education.marking.presenter.MarkingPaperListPresenter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.marking.online.adapter.MarkingPaperAdapter;
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration;

import java.util.List;

/**
 * 在线批阅
 */
public class MarkingOnlineActivity extends AppBaseActivity
        implements MarkingPaperListContract.MarkingOnlineView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //空界面
    @BindView(R.id.statusView)
    StatusView mStatusView;
    //适配器
    private MarkingPaperAdapter paperAdapter;
    /**
     * presenter
     */
    private MarkingPaperListContract.MarkingOnlinePresenter presenter = null;

    @Override
    protected void initData() {
        super.initData();
        // The presenter is built with this activity as its view; the callbacks below are how it
        // reports results.
        presenter = new MarkingPaperListPresenter(this);
        // false marks this first load as not a pull-to-refresh; onRefresh passes true.
        presenter.loadPapers(this, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_blue);
        //大小
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新的视图距离屏幕顶部的高度
        mSwipeRefreshLayout.setProgressViewEndTarget(true, 200);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置间隔
        SpacingDecoration decoration = new SpacingDecoration(10);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void showPapers(List<MarkingPaper> data) {
        // The status view is hidden only if showing, so an earlier empty state is cleared when
        // data arrives.
        if (mStatusView.getVisibility() == View.VISIBLE) {
            mStatusView.hide();
        }
        // The adapter is created and handed the list only on the first call; later calls just ask
        // it to redraw.
        if (paperAdapter == null) {
            paperAdapter = new MarkingPaperAdapter(this);
            paperAdapter.setData(data);
            mRecyclerView.setAdapter(paperAdapter);
        } else {
            paperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        mStatusView.showEmpty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marking_online);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown runs.
        presenter.destroy();
        super.onDestroy();
    }

    //SwipeRefreshLayout下拉刷新
    @Override
    public void onRefresh() {
        presenter.loadPapers(this, true);
    }
}
