package com.valdarex.baselibrary2.ui.widget.pulltorefresh;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list adapter: each page the server answers is handed to {@link #resolveData}, which
 * replaces the list (first page) or adds to it (next page) and tells the view whether more pages
 * remain.
 */
public abstract class PullToRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int DEFAULT_PAGER_SIZE = 10;

  protected final Context context;
  protected final List<T> items = new ArrayList<>();
  private int pagerNumber;

  public PullToRefreshAdapter(Context context) {
    this.context = context;
  }

  public int getPagerSize() {
    return DEFAULT_PAGER_SIZE;
  }

  /**
   * The number of the page to ask for next.
   */
  public int getNextPagerNumber() {
    return pagerNumber + 1;
  }

  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void resolveData(PullToRefreshView view, List<T> data, int total) {
    boolean append = view.isLoadingMore();
    if (!append) {
      items.clear();
      pagerNumber = 0;
    }
    if (data != null && !data.isEmpty()) {
      items.addAll(data);
      pagerNumber++;
    }
    notifyDataSetChanged();
    if (append) {
      view.loadMoreSuccess();
    } else {
      view.refreshSuccess();
    }
    if (items.size() >= total || data == null || data.isEmpty()) {
      view.loadMoreEnd();
    } else {
      view.setLoadMoreEnable(true);
    }
  }
}
