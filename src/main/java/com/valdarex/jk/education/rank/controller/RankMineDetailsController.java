/*
 * Pages through the current user's own ranking records for JkRankMineDetailsActivity, changing its
 * items list and listAdapter directly. The scroll listener appends a loading row and calls
 * requestRankList when the last row is visible, unless a request is running or the end is reached.
 * The "write" rank type and all others are sent as two different type codes. Each success removes
 * the loading row, appends the records and advances pageNum; the last page sets pageNum to 0, adds
 * a footer row and sets reachedEnd, and refreshList updates the screen.
 */
package com.valdarex.jk.education.rank.controller;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListContent;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItemFootEnd;
import com.valdarex.jk.education.beans.jk_rank.JkRankMineDetailsListItemLoadingMore;
import com.valdarex.jk.education.config.api.RankApiPaths;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.jk_rank.JkRankMineDetailsActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;

public class RankMineDetailsController {
    private static final String TAG = "DynamicListController";
    private static final int PAGE_SIZE = 20;

    private JkRankMineDetailsActivity activity;
    private boolean loading = false;
    /**
     * Starts at 1, goes up by one after each success that leaves rows, and is 0 once the last page
     * is loaded.
     */
    private int pageNum;
    private boolean reachedEnd;

    public RankMineDetailsController(JkRankMineDetailsActivity activity) {
        this.activity = activity;
        this.pageNum = 1;
        this.reachedEnd = false;
    }

    /**
     * Adds a loading row before requesting; the response callbacks remove it.
     */
    private void loadMore() {
        if (activity.items != null) {
            activity.items.add(new JkRankMineDetailsListItemLoadingMore());
            activity.listAdapter.notifyDataSetChanged();
            requestRankList();
        }
    }

    /**
     * Acts only when the last row is a JkRankMineDetailsListItemLoadingMore, and notifies
     * listAdapter itself.
     */
    private void removeLoadingRow() {
        if (activity.items != null && !activity.items.isEmpty()
                && activity.items.get(activity.items.size() - 1) instanceof JkRankMineDetailsListItemLoadingMore) {
            activity.items.remove(activity.items.size() - 1);
            activity.listAdapter.notifyDataSetChanged();
        }
    }


    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {

                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Example: with 20 rows and the last visible position 19, lastPosition becomes
                    // 20 and 20 <= 20 calls loadMore.
                    int count = manager.getItemCount();
                    int lastPosition = manager.findLastVisibleItemPosition();

                    lastPosition += 1;
                    if (!loading && !reachedEnd && count <= lastPosition) {
                        loadMore();
                    }
                }
            }
        };
    }

    public void requestRankList() {
        loading = true;
        // Returns early after the last page (pageNum 0) or without an activity.
        if (pageNum <= 0|| activity == null) {
            Log.i(TAG, "requestRankListDataCmd:  page numbe is error");
            return;
        }

        // "write" is sent as type 0, any other rank type as 1
        final int type = TextUtils.equals(activity.getRankType(),"write") ? 0 : 1;
        // The school id is read through UserManager with the activity as context.
        RestManager.newRequestBuilder()
                .url(RankApiPaths.createPaperRecordUrl())
                .addParam("type", type)
                .addParam("schoolId", UserManager.getInstance().getSchoolIdString(activity))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", PAGE_SIZE)
                .enqueue(new AppHttpCallBack<AppHttpResult<JkRankMineDetailsListContent>>(activity) {
                    @Override
                    protected void onSuccess(AppHttpResult<JkRankMineDetailsListContent> result) {
                        loading = false;
                        removeLoadingRow();
                        JkRankMineDetailsListContent content = result.getData();
                        // A response without data shows the empty view with the report_empty_text
                        // string.
                        if (content == null) {
                            Logger2.log(TAG, "onSuccess: content is null");
                            activity.showEmptyView(activity.getString(R.string.report_empty_text));
                            return;
                        }

                        if (content.getList() != null && !content.getList().isEmpty()) {
                            // The first non-empty page creates the list; later pages first drop a
                            // trailing loading or footer row so markers stay last.
                            if (activity.items == null) {
                                activity.items = new ArrayList<>();
                            } else if (activity.items.size() > 0) {
                                int index = activity.items.size() - 1;
                                if (activity.items.get(index) instanceof JkRankMineDetailsListItemLoadingMore
                                        || activity.items.get(index) instanceof JkRankMineDetailsListItemFootEnd) {
                                    activity.items.remove(index);
                                }
                            }
                            activity.items.addAll(content.getList());
                        }

                        // showEmptyTip is used only when no rows exist at all.
                        if (activity.items == null || activity.items.size() <= 0) {
                            activity.showEmptyTip();
                            return;
                        }

                        // Example: after page 2 succeeds, pageNum becomes 3; if isLastPage is
                        // true, it becomes 0, the footer is added below, and later requests return
                        // early.
                        pageNum += 1;
                        if (content.isLastPage()) {
                            pageNum = 0;
                        }

                        activity.hideEmptyView();
                        if (pageNum <= 0) {
                            activity.items.add(new JkRankMineDetailsListItemFootEnd());
                            reachedEnd = true;
                        }

                        // The appended rows and footer reach the screen only through this call, as
                        // listAdapter is not notified here.
                        activity.refreshList();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        loading = false;
                        removeLoadingRow();
                        // Any failure shows the error message through showEmptyView, even when
                        // earlier pages are already in the list.
                        activity.showEmptyView(error.getMessage());
                    }
                });
    }

}
