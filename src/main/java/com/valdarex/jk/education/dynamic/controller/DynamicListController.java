/*
 * Drives a paged list of one category's messages for DynamicListActivity, reading and writing its
 * dynamics list, adapter and recycler view directly. The listener from createScrollListener
 * appends a loading row and calls requestDynamics once the last item is visible. Each response
 * removes that row, appends the page's items and sets pageNum to the server's next page. A next
 * page of zero or less adds a footer row and sets reachedEnd, which stops further load-more;
 * loading keeps the listener from starting a second request while one is in flight.
 */
package com.valdarex.jk.education.dynamic.controller;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.DynamicContent;
import com.valdarex.jk.education.beans.ItemFootEnd;
import com.valdarex.jk.education.beans.ItemLoadingMore;
import com.valdarex.jk.education.config.api.DynamicApiPaths;
import com.valdarex.jk.education.modules.dynamic.activities.DynamicListActivity;
import com.valdarex.jk.education.modules.dynamic.adapters.DynamicListAdapter;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;

public class DynamicListController {
    private static final String TAG = "DynamicListController";

    private DynamicListActivity activity;
    /**
     * True from the start of requestDynamics until one of its callbacks runs.
     */
    private boolean loading = false;
    /**
     * Page to request next; it starts at 1, is replaced by the server's getNextPage, and a value
     * of 0 or less means there are no more pages.
     */
    private int pageNum = 1;
    /**
     * Set when the footer row is added; nothing in this class clears it.
     */
    private boolean reachedEnd;

    public DynamicListController(DynamicListActivity activity) {
        this.activity = activity;
        this.pageNum = 1;
        this.reachedEnd = false;
    }

    /**
     * Acts only when the last row is an ItemLoadingMore, and does nothing on a null or empty list.
     */
    private void removeLoadingRow() {
        if (activity.dynamics != null && !activity.dynamics.isEmpty()
                && activity.dynamics.get(activity.dynamics.size() - 1) instanceof ItemLoadingMore) {
            activity.dynamics.remove(activity.dynamics.size() - 1);
            activity.adapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        // With a null dynamics list nothing is shown or requested; the loading row stays at the
        // bottom until a callback removes it.
        if (activity.dynamics != null) {
            activity.dynamics.add(new ItemLoadingMore());
            activity.adapter.notifyDataSetChanged();
            requestDynamics();
        }
    }


    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {

                    LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();

                    // Example: with 20 items and the last visible position 19, lastPosition
                    // becomes 20 and 20 <= 20 starts loading; at position 18 it does not. The cast
                    // requires a LinearLayoutManager.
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

    public void requestDynamics() {
        loading = true;
        if (pageNum <= 0) {
            Log.i(TAG, "requestDynamicsByCategory:  page numbe is error");
            return;
        }

        // Sends the activity's dynamicType as category, with channelType 2, platform 3 and a page
        // size of 20.
        RestManager.newRequestBuilder()
                .url(DynamicApiPaths.noticeMsgListUrl())
                .addParam("category", activity.dynamicType)
                .addParam("channelType", 2)
                .addParam("platform", 3)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", 20)
                .enqueue(new AppHttpCallBack<AppHttpResult<DynamicContent>>(activity) {
                    @Override
                    protected void onSuccess(AppHttpResult<DynamicContent> result) {
                        loading = false;
                        // A page with no content still takes away the loading row of load-more.
                        removeLoadingRow();
                        DynamicContent content = result.getData();
                        if (content == null) {
                            Logger2.log(TAG, "onSuccess: content is null");
                            return;
                        }
                        // The page number is taken from the server before the list is checked, so
                        // even an empty page moves paging on or ends it.
                        pageNum = content.getNextPage();

                        if (content.getList() != null && !content.getList().isEmpty()) {
                            // The first non-empty page creates the list; otherwise a trailing
                            // loading or footer row is dropped before appending, so a marker can
                            // only be the last row.
                            if (activity.dynamics == null) {
                                activity.dynamics = new ArrayList<>();
                            } else if (activity.dynamics.size() > 0) {
                                int index = activity.dynamics.size() - 1;
                                if (activity.dynamics.get(index) instanceof ItemLoadingMore
                                        || activity.dynamics.get(index) instanceof ItemFootEnd) {
                                    activity.dynamics.remove(index);
                                }
                            }

                            activity.dynamics.addAll(content.getList());
                        }

                        // The empty view appears only when no rows exist at all, for example when
                        // the first page is empty.
                        if (activity.dynamics == null || activity.dynamics.size() <= 0) {
                            activity.showEmptyView();
                            return;
                        }

                        //展示数据
                        activity.showRecyclerView();
                        // Example: if the server returns next page 0, the footer is appended and
                        // reachedEnd becomes true, so scrolling to the footer no longer loads.
                        if (pageNum <= 0) {
                            activity.dynamics.add(new ItemFootEnd());
                            reachedEnd = true;
                        }
                        // The adapter is created once, on the same list instance, so later addAll
                        // calls reach the screen through notifyDataSetChanged.
                        if (activity.adapter == null) {
                            activity.adapter = new DynamicListAdapter(activity);
                            activity.adapter.setData(activity.dynamics);
                            activity.recyclerView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        loading = false;
                        removeLoadingRow();
                        // When rows are already shown they stay, and only the loading row goes;
                        // the empty view appears only if nothing was loaded.
                        if (activity.dynamics != null && activity.dynamics.size() > 0) {
                            return;
                        }
                        activity.showEmptyView();
                    }
                });
    }
}
