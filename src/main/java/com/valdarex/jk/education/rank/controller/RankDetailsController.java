/*
 * Pages through a school's ranking list for JkRankDetailsFragment, changing its rankItems and
 * adapter directly. Scrolling to the end appends a loading row and calls requestRankList; loading
 * blocks overlapping requests, and reachedEnd stops them after the last page. The fragment's rank
 * type, a string resource id, is mapped to the server's type code. Each success removes the
 * loading row, appends the rankings and moves pageNum on; isLastPage sets it to 0 and adds a
 * footer row. The teacher's own ranking from each response is passed to showRank.
 */
package com.valdarex.jk.education.rank.controller;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.jk_rank.JkRankListContent;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItemFootEnd;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItemLoadingMore;
import com.valdarex.jk.education.config.api.RankApiPaths;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.fragments.jk_rank.JkRankDetailsFragment;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;

public class RankDetailsController {
    private static final String TAG = "DynamicListController";
    private static final int PAGE_SIZE = 20;

    private JkRankDetailsFragment fragment;
    private boolean loading = false;
    /**
     * Starts at 1, goes up by one after each success that leaves rows in the list, and is 0 after
     * the last page.
     */
    private int pageNum;
    private boolean reachedEnd;

    public RankDetailsController(JkRankDetailsFragment fragment) {
        this.fragment = fragment;
        this.pageNum = 1;
        this.reachedEnd = false;
    }

    private void loadMore() {
        if (fragment.rankItems != null) {
            fragment.rankItems.add(new JkRankListItemLoadingMore());
            fragment.adapter.notifyDataSetChanged();
            requestRankList();
        }
    }


    /**
     * Removes the trailing JkRankListItemLoadingMore, if the last row is one, and notifies the
     * adapter; null or empty lists are left alone.
     */
    private void removeLoadingRow() {
        if (fragment.rankItems != null && !fragment.rankItems.isEmpty()
                && fragment.rankItems.get(fragment.rankItems.size() - 1) instanceof JkRankListItemLoadingMore) {
            fragment.rankItems.remove(fragment.rankItems.size() - 1);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {

                    LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();

                    // Example: with 40 rows and the last visible position 39, lastPosition becomes
                    // 40 and 40 <= 40 calls loadMore.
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
        // Returns early after the last page (pageNum 0) or without a fragment.
        if (pageNum <= 0 || fragment == null) {
            Log.i(TAG, "requestRankListDataCmd:  page number is error");
            return;
        }

        // map the page's rank type to the server's type code
        int type = -1;
        // Example: rank_list_about_write gives 1; any other resource id leaves -1, and the check
        // below skips the request.
        switch (fragment.getRankType()) {
            case R.string.rank_list_about_read:
                type =  2;
                break;
            case R.string.rank_list_about_write:
                type =  1;
                break;
            case R.string.rank_list_about_login:
                type =  0;
                break;
        }

        if (type < 0) {
            Log.i(TAG, "requestRankListDataCmd:  page type is error");
            return;
        }

        RestManager.newRequestBuilder()
                .url(RankApiPaths.rankingUrl())
                .addParam("type", type)
                .addParam("schoolId", UserManager.getInstance().getSchoolIdString(fragment.getContext()))
                .addParam("pageNum", pageNum)
                .addParam("pageSize", PAGE_SIZE)
                .enqueue(new AppHttpCallBack<AppHttpResult<JkRankListContent>>(fragment.getContext()) {
                    @Override
                    protected void onSuccess(AppHttpResult<JkRankListContent> result) {
                        loading = false;
                        removeLoadingRow();
                        JkRankListContent content = result.getData();
                        // A response without data shows the empty view with the report_empty_text
                        // string.
                        if (content == null) {
                            Logger2.log(TAG, "onSuccess: content is null");
                            fragment.showEmpty(fragment.getString(R.string.report_empty_text));
                            return;
                        }

                        if (content.getRankingList() != null && !content.getRankingList().isEmpty()) {
                            // The first non-empty page creates the list; later pages first drop a
                            // trailing loading or footer row so markers stay last.
                            if (fragment.rankItems == null) {
                                fragment.rankItems = new ArrayList<>();
                            } else if (fragment.rankItems.size() > 0) {
                                int index = fragment.rankItems.size() - 1;
                                if (fragment.rankItems.get(index) instanceof  JkRankListItemLoadingMore
                                        || fragment.rankItems.get(index) instanceof JkRankListItemFootEnd) {
                                    fragment.rankItems.remove(index);
                                }
                            }
                            fragment.rankItems.addAll(content.getRankingList());
                        }

                        // showEmptyList is used only when no rows exist at all.
                        if (fragment.rankItems == null || fragment.rankItems.size() <= 0) {
                            fragment.showEmptyList();
                            return;
                        }

                        // Example: after page 1 succeeds, pageNum becomes 2; if that page was the
                        // last, it becomes 0, the footer is added below, and later requests return
                        // early.
                        pageNum += 1;
                        if (content.isLastPage()) {
                            pageNum = 0;
                        }

                        fragment.hideEmptyView();
                        if (pageNum <= 0) {
                            fragment.rankItems.add(new JkRankListItemFootEnd());
                            reachedEnd = true;
                        }
                        fragment.showRank(content.getTeacherRanking());
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        loading = false;
                        removeLoadingRow();
                        // Any failure shows the error message through showEmpty, even when earlier
                        // pages are already in the list.
                        fragment.showEmpty(error.getMessage());
                    }
                });
    }
}
