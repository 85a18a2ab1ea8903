/*
 * Shows the home screen: a greeting in the top bar chosen by the hour of day, and a
 * pull-to-refresh list of dynamic categories. onCreateView builds the widgets, adapter and
 * controller once and caches the root view. onViewCreated, pull-to-refresh and becoming unhidden
 * all go through loadData, which asks the controller to load categories. The public callbacks
 * onLoadSuccess and onLoadFailed then settle the view: they stop the spinner and show either the
 * list or an empty placeholder. After a successful load, at most one unread notice is shown as a
 * dialog.
 */
package com.valdarex.jk.education.modules.dynamic.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.beans.DynamicCate;
import com.valdarex.jk.education.beans.NewestLeaningStatus;
import com.valdarex.jk.education.dynamic.controller.DynamicCategoryController;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.modules.dynamic.adapters.DynamicCateAdapter;
import com.valdarex.jk.education.views.dialog.HomeNoticeDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 首页界面
 */
public class HomeFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HomeFragment";

    private TopBar topBar;
    private View noDataView;
    private View rootView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private DynamicCategoryController presenter;

    private DynamicCateAdapter adapter;

    /**
     * Walks the categories in order and opens the notice dialog for the first last-message that is
     * both unread and flagged for a popup. The break stops at that first match, so one load never
     * tries to open a second dialog. Categories without a last message are skipped.
     */
    private void showUnreadPopup(@NonNull List<DynamicCate> data) {
        for (DynamicCate datum : data) {
            Dynamic dynamic = datum.getLastMsgVo();
            if (dynamic != null) {
                // 显示未读消息弹窗
                if (!dynamic.isRead() && dynamic.isShowPop()) {
                    showNoticeDialog(dynamic);
                    break;
                }
            }
        }
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据时间更新问候语
     */
    private void updateGreeting() {
        // Picks the greeting by the hour thresholds below. For example, at hour 12 the checks for
        // under 8 and under 11 fail and the check for under 13 matches, so the noon greeting is
        // used; hour 18 and later falls through to evening.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour < 8) {
            topBar.setText(getString(R.string.good_morning));
        } else if (hour < 11) {
            topBar.setText(getString(R.string.good_forenoon));
        } else if (hour < 13) {
            topBar.setText(getString(R.string.good_noon));
        } else if (hour < 18) {
            topBar.setText(getString(R.string.good_afternoon));
        } else {
            topBar.setText(getString(R.string.good_evening));
        }
    }

    /**
     * Only onLoadSuccess sets the list visible again and hides this placeholder.
     */
    private void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * 显示公告弹窗
     *
     * @param dynamic 公告动态信息
     */
    private void showNoticeDialog(Dynamic dynamic) {
        // Loads run on every refresh and every unhide. These guards skip the dialog when the
        // activity is gone or finishing, when there is no fragment manager, or when a dialog with
        // the same tag is already attached, so dialogs do not stack.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = "noticeDialog";
        Fragment existingNoticeDialog = fm.findFragmentByTag(tag);
        if (existingNoticeDialog != null) {
            return;
        }
        Bundle args = new Bundle();
        // The dialog must read the Dynamic back under this same key.
        args.putSerializable("key_dynamic_detail", dynamic);
        HomeNoticeDialog dialog = new HomeNoticeDialog();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), tag);
    }

    /**
     * 加载首页数据
     */
    public void loadData() {
        // Uses the presenter and adapter built in onCreateView, so it must not run before the view
        // exists.
        presenter.loadCategories(getActivity());
        adapter.setShowBanner(presenter.isSupported(getContext()));
    }

    /**
     * 加载首页数据失败的回调
     *
     * @param msg 错误信息
     */
    public void onLoadFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        }
        // A failed refresh keeps any list already shown; the placeholder appears only when the
        // adapter holds no items.
        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        }
        swipeRefreshLayout.setRefreshing(false);//SwipeRefreshLayout的正常消失方式
    }

    /**
     * 加载首页数据成功的回调
     *
     * @param datum      首页数据
     * @param completion 动态首页总完成度
     */
    public void onLoadSuccess(List<DynamicCate> datum, NewestLeaningStatus completion) {
        // Undoes showEmptyView from an earlier failure before the new data is bound.
        noDataView.setVisibility(View.GONE);
        adapter.setDataWithStatus(datum, completion);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        // The popup check runs after the adapter already holds the new data.
        showUnreadPopup(datum);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the cached root is returned, so widgets, adapter and
        // controller are built only once per fragment instance. onViewCreated still runs again and
        // reloads the data.
        if (rootView != null) {
            return rootView;
        }
        // 初始化
        rootView = inflater.inflate(R.layout.fragment_push_cate, container, false);
        topBar = rootView.findViewById(R.id.title_bar);
        noDataView = rootView.findViewById(R.id.no_data);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_blue);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setProgressViewEndTarget(true, 200);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new DynamicCateAdapter(getActivity());
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        presenter = new DynamicCategoryController(this);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the greeting is recomputed and the data reloaded.
        if (!hidden) {
            updateGreeting();

            loadData();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateGreeting();

        loadData();

        // Page-in logging happens only here, not when the fragment is unhidden.
        logPageIn();
    }
}
