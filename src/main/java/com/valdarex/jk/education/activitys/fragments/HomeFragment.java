/*
 * Home screen that lists notices. Each time t() runs, it refreshes the time-based greeting and
 * requests the notice list, and a pull to refresh requests the list again. A successful, non-empty
 * response fills the RecyclerView through a NoticeAdapter, may pop up a dialog for one unread
 * notice, and then reaches the host HomeActivity. An error or an empty list swaps the list for a
 * no-data layout. initViews must run from onCreateView before any of this, because the callbacks
 * use the views it finds.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.network.DynamicRequestManager;
import com.valdarex.jk.education.activitys.HomeActivity;
import com.valdarex.jk.education.activitys.dialog.HomeNoticeDialog;
import com.valdarex.jk.education.activitys.dialog.PushNoticeDialog;
import com.valdarex.jk.education.adapters.NoticeAdapter;
import com.valdarex.jk.education.beans.BaseResponseBean;
import com.valdarex.jk.education.beans.DynamicEntity;
import com.valdarex.jk.education.beans.HomeNoticeContent;
import com.valdarex.jk.education.beans.NoticeTypeContent;
import com.valdarex.jk.education.utils.ResponseCallback;
import com.valdarex.jk.education.utils.ToastUtil;

import java.util.Calendar;
import java.util.List;

public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private TextView titleView;
    private SwipeRefreshLayout swipeRefresh;

    private HomeNoticeDialog noticeDialog;

    /**
     * Entities with a push time delay set get a PushNoticeDialog. Other entities get a
     * HomeNoticeDialog carrying the entity under the key "notification", but only when the lookup
     * by the tag "noticeDialog" returns null; that is the same tag the new dialog is shown with.
     */
    private void showNoticeDialog(DynamicEntity entity) {
        if (entity.isSetPushTimeDelay(getActivity())) {
            PushNoticeDialog pushNoticeDialog = new PushNoticeDialog(getActivity());
            pushNoticeDialog.setEntity(entity);
            pushNoticeDialog.show();
        } else if (m().a("noticeDialog") == null) {
            noticeDialog = new HomeNoticeDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("notification", entity);
            noticeDialog.g(bundle);
            noticeDialog.a(m(), "noticeDialog");
        }
    }

    private void showPopNotice(List<HomeNoticeContent> list) {
        // Only the first entry whose last message exists, is unread and is flagged for a pop-up
        // gets a dialog; the return ends the loop, so one call shows at most one dialog.
        for (HomeNoticeContent data : list) {
            final DynamicEntity dynamicEntity = data.getLastMsgVo();
            if (dynamicEntity != null && !dynamicEntity.isRead() && dynamicEntity.isShowPop()) {
                showNoticeDialog(dynamicEntity);
                return;
            }
        }
    }

    private void updateGreeting() {
        // 设置问候语
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Bands by hour of day: hours 0 to 7 give good_morning, 8 to 11 good_forenoon, 12 to 17
        // good_afternoon, and 18 onward good_evening.
        if (hour < 8) {
            titleView.setText(getString(R.string.good_morning));
        } else if (hour < 12) {
            titleView.setText(getString(R.string.good_forenoon));
        } else if (hour < 18) {
            titleView.setText(getString(R.string.good_afternoon));
        } else {
            titleView.setText(getString(R.string.good_evening));
        }
    }

    private void showNoviceGuide() {
        FragmentActivity parentActivity = getActivity();
        // Called from the notice callback, when the host may already be gone or finishing; in both
        // cases the method logs and returns.
        if (parentActivity == null) {
            Log.i("HomeFragment", "showNoviceGuide: parentActivity is null");
            return;
        }
        if (parentActivity.isFinishing()) {
            Log.i("HomeFragment", "showNoviceGuide: parentActivity is finished");
            return;
        }
        if (parentActivity instanceof HomeActivity) {
            ((HomeActivity) parentActivity).getParamsBundle();
        }
    }

    private void initViews(View contentView) {
        noDataLayout = (LinearLayout) contentView.findViewById(R.id.ll_no_data);

        swipeRefresh = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.main_blue);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.a(true, 200);
        // A pull to refresh reruns the same request that t() makes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_notification);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(j());
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);
        // Used for both errors and empty results; the refresh layout stays hidden until a later
        // non-empty load makes it visible again.
        swipeRefresh.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void t() {
        super.t();
        // The greeting is set first, so the title is current even when the request fails.
        updateGreeting();
        loadNotices();
    }

    @Override
    public void u() {
        super.u();
    }

    /**
     * 加载通知
     */
    public void loadNotices() {
        // onSuccess expects the response to be a NoticeTypeContent and casts it directly.
        DynamicRequestManager.getInstance().requestNoticeList(j(), null, new ResponseCallback() {

            @Override
            public void onError(BaseResponseBean baseResponseBean) {
                // A null error bean skips the toast but still shows the empty state.
                if (baseResponseBean != null) {
                    ToastUtil.showToast(j(), baseResponseBean.getError_msg());
                }
                showEmptyState();
            }

            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    NoticeTypeContent noticeTypeContent = (NoticeTypeContent) response;
                    List<HomeNoticeContent> list = noticeTypeContent.getList();
                    // When j() returns null nothing is updated, just as for a null response.
                    if (j() != null) {
                        // A null or empty list is shown the same way as an error.
                        if ((list == null) || (list.size() <= 0)) {
                            showEmptyState();
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.VISIBLE);
                            NoticeAdapter adapter = new NoticeAdapter(getActivity(), list);
                            recyclerView.setAdapter(adapter);
                            // The views are restored and the spinner stopped before the pop-up and
                            // the guide, so a dialog opens over an already filled list.
                            swipeRefresh.setRefreshing(false);
                            //弹出通知弹窗
                            showPopNotice(list);
                            showNoviceGuide();
                        }
                    }
                }
            }
        }, null);
    }
}
