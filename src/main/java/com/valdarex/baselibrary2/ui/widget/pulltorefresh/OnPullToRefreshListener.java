package com.valdarex.baselibrary2.ui.widget.pulltorefresh;

/**
 * What a {@link PullToRefreshView} asks of its page: the first page again, or the next one.
 */
public interface OnPullToRefreshListener {
  void onRefresh(PullToRefreshView view);

  void onLoadMore(PullToRefreshView view);
}
