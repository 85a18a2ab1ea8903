package com.valdarex.jk.education.modules.base;

import android.view.View;

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.OnPullToRefreshListener;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshAdapter;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView;

/**
 * A screen with a paged list in a {@link PullToRefreshView}: pulling asks for the first page,
 * the list's footer for the next, each through {@link #onLoadPage}; the subclass hands each answer
 * to its {@link PullToRefreshAdapter}. {@code mStatusView} shows loading, error and empty states.
 */
public abstract class AppPullToRefreshActivity extends AppBaseActivity implements OnPullToRefreshListener {

  protected StatusView mStatusView;

  @Override
  protected void initContentView() {
    super.initContentView();
    // Copied after super.initContentView, so mStatusView is null before then.
    mStatusView = statusView;
  }

  @Override
  protected void onStatusViewClick(View view, StatusView.StatusType type) {
    super.onStatusViewClick(view, type);
    // The base handling runs first, then the subclass's retry hook.
    onStatusRetry(view, type);
  }

  /**
   * A tap on the status view in its error, failure or empty state.
   */
  protected void onStatusRetry(View view, StatusView.StatusType type) {
  }

  /**
   * The adapter that holds the pages loaded so far.
   */
  protected abstract PullToRefreshAdapter<?> getRefreshAdapter(View view);

  /**
   * Pages start at 1; pageSize comes from the adapter, so every page of one list uses the same
   * size.
   */
  protected abstract void onLoadPage(View view, int pageNumber, int pageSize);

  @Override
  public void onRefresh(PullToRefreshView view) {
    // A pull always restarts at page 1, whatever has been loaded.
    onLoadPage(view, 1, getRefreshAdapter(view).getPagerSize());
  }

  @Override
  public void onLoadMore(PullToRefreshView view) {
    PullToRefreshAdapter<?> adapter = getRefreshAdapter(view);
    onLoadPage(view, adapter.getNextPagerNumber(), adapter.getPagerSize());
  }

  /**
   * A request starts: a first load ({@code dialog} false) shows loading in the status view; a
   * later page shows it in the list's footer.
   */
  public void onRequestMessage(String message, boolean dialog) {
    if (!dialog) {
      mStatusView.showLoading();
    }
  }

  /**
   * A request ends, with an answer or an error.
   */
  public void setLoadingState(boolean dialog) {
    if (!dialog) {
      mStatusView.hideLoading();
    }
  }

  /**
   * Only a first load (dialog false) reaches the status view. A later page's error is left to the
   * footer, which finishRefresh marks failed.
   */
  public void onRequestError(String message, boolean dialog, int errorType) {
    if (!dialog) {
      mStatusView.showError();
    }
  }

  /**
   * A request that could not reach the server.
   */
  public void onRequestFailed(String message, boolean dialog) {
    if (!dialog) {
      mStatusView.showFailure();
    }
  }

  public void showEmpty(String message) {
    // Shown whatever the dialog flag.
    mStatusView.showEmpty();
  }

  /**
   * Stops the pull spinner, and the footer's loading state of a next page that failed.
   */
  public void finishRefresh(PullToRefreshView view) {
    view.refreshFailed();
    if (view.isLoadingMore()) {
      view.loadMoreFailed();
    }
  }
}
