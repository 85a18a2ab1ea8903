package com.valdarex.baselibrary2.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google.GoogleStyleHeader;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter;

/**
 * A list container that refreshes when pulled down (its header) and asks for the next page when
 * the list's footer comes into view (its footer, a {@link LoadMoreAdapter}).
 */
public class PullToRefreshView extends SwipeRefreshLayout {

  private OnPullToRefreshListener listener;
  private LoadMoreAdapter footer;
  private boolean loadMoreEnable = true;
  private boolean loadingMore;
  private boolean loadMoreEnd;

  public PullToRefreshView(Context context) {
    this(context, null);
  }

  public PullToRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnRefreshListener(() -> {
      if (listener != null) {
        listener.onRefresh(this);
      }
    });
  }

  public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
    this.listener = listener;
  }

  public void setHeader(GoogleStyleHeader header) {
    setColorSchemeColors(header.getColorScheme());
  }

  public void setFooter(LoadMoreAdapter footer) {
    this.footer = footer;
    footer.attach(this);
  }

  public boolean isRefreshEnable() {
    return isEnabled();
  }

  public void setRefreshEnable(boolean enable) {
    setEnabled(enable);
  }

  public boolean isLoadMoreEnable() {
    return loadMoreEnable;
  }

  public void setLoadMoreEnable(boolean enable) {
    loadMoreEnable = enable;
    updateFooter(LoadMoreAdapter.STATE_NORMAL);
  }

  /**
   * True while a next page is asked for, so the page that answers is added to the list rather
   * than replacing it.
   */
  public boolean isLoadingMore() {
    return loadingMore;
  }

  /**
   * Called by the footer when it comes into view, or by the screen when a list without one is
   * scrolled to its end; nothing after the last page.
   */
  public void startLoadMore() {
    if (!loadMoreEnable || loadingMore || loadMoreEnd || isRefreshing() || listener == null) {
      return;
    }
    loadingMore = true;
    updateFooter(LoadMoreAdapter.STATE_LOADING);
    listener.onLoadMore(this);
  }

  public void refreshSuccess() {
    setRefreshing(false);
  }

  public void refreshFailed() {
    setRefreshing(false);
  }

  public void loadMoreNormal() {
    loadingMore = false;
    updateFooter(LoadMoreAdapter.STATE_NORMAL);
  }

  public void loadMoreSuccess() {
    loadMoreNormal();
  }

  public void loadMoreFailed() {
    loadingMore = false;
    updateFooter(LoadMoreAdapter.STATE_FAILED);
  }

  public void loadMoreEnd() {
    loadingMore = false;
    updateFooter(LoadMoreAdapter.STATE_END);
  }

  private void updateFooter(int state) {
    loadMoreEnd = state == LoadMoreAdapter.STATE_END;
    if (footer != null) {
      footer.setState(loadMoreEnable ? state : LoadMoreAdapter.STATE_HIDDEN);
    }
  }
}
