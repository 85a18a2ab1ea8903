/*
 * Presents a wrapped RecyclerView adapter's rows, followed by one extra footer row whenever that
 * adapter has any items. Every non-footer position is passed through to the wrapped adapter
 * unchanged. The constructor's observer turns the wrapped adapter's change notifications into this
 * adapter's own, adding or removing the footer along with the first or last rows. setState records
 * the load-more state and rebinds the footer. Binding the footer then shows text for that state
 * and, in the default branch, posts a load-more request to the PullToRefreshView given to attach;
 * a tap on the footer retries only after a failure.
 */
package com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView;

/**
 * Wraps a list adapter and adds a footer row below its items. The footer shows the load-more
 * state; when it is bound (scrolled into view) the list's {@link PullToRefreshView} asks for the
 * next page.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int STATE_NORMAL = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_FAILED = 2;
  public static final int STATE_END = 3;
  public static final int STATE_HIDDEN = 4;

  /**
   * Footer view type; the wrapped adapter must not use Integer.MIN_VALUE as one of its own types,
   * or its rows would be built and bound as footers.
   */
  private static final int TYPE_FOOTER = Integer.MIN_VALUE;

  private final Context context;
  /**
   * Held with the holder type widened by an unchecked cast, so holders created here can be handed
   * back to its onCreateViewHolder and onBindViewHolder.
   */
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
  /**
   * Null until attach is called; while it is null, the footer neither requests a page when bound
   * nor retries when tapped.
   */
  private PullToRefreshView refreshView;
  /**
   * One of the STATE_ constants, read each time the footer is bound or tapped.
   */
  private int state = STATE_NORMAL;

  @SuppressWarnings("unchecked")
  public LoadMoreAdapter(Context context, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
    this.context = context;
    this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // Positions pass through unchanged because the footer sits after every wrapped row.
        notifyItemRangeChanged(positionStart, itemCount, payload);
      }

      // Example: inserting 20 rows into an empty adapter gives a count of 20, equal to itemCount,
      // so 21 insertions are announced, the last being the footer.
      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        // The footer row comes in with the first items and goes out with the last.
        notifyItemRangeInserted(positionStart, adapter.getItemCount() == itemCount ? itemCount + 1 : itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        // Example: removing the last 5 of 5 rows leaves a count of 0, so 6 removals are announced,
        // taking the footer at position 5 with them.
        notifyItemRangeRemoved(positionStart, adapter.getItemCount() == 0 ? itemCount + 1 : itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        notifyItemMoved(fromPosition, toPosition);
      }
    });
  }

  public void attach(PullToRefreshView view) {
    refreshView = view;
  }

  /**
   * The footer sits at position adapter.getItemCount(); with no rows there is no footer to
   * refresh, and the stored state is used when a footer first appears.
   */
  public void setState(int state) {
    this.state = state;
    if (adapter.getItemCount() > 0) {
      notifyItemChanged(adapter.getItemCount());
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The one position just past the wrapped rows is the footer; with 20 rows, that is position
    // 20.
    return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType != TYPE_FOOTER) {
      return adapter.onCreateViewHolder(parent, viewType);
    }
    // The footer is a plain, full-width, centred TextView built in code, so its holder is an
    // anonymous ViewHolder with no fields.
    TextView footer = new TextView(context);
    footer.setGravity(Gravity.CENTER);
    footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // state is read at tap time, so a footer created earlier still retries once a later setState
    // marks it failed.
    footer.setOnClickListener(v -> {
      if (state == STATE_FAILED && refreshView != null) {
        refreshView.startLoadMore();
      }
    });
    return new RecyclerView.ViewHolder(footer) { };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) != TYPE_FOOTER) {
      adapter.onBindViewHolder(holder, position);
      return;
    }
    TextView footer = (TextView) holder.itemView;
    // Hidden collapses the footer to no space, but it still falls through to the default branch
    // below.
    footer.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    switch (state) {
      case STATE_LOADING:
        footer.setText(R.string.base_load_more_loading);
        break;
      case STATE_FAILED:
        footer.setText(R.string.base_load_more_failed);
        break;
      case STATE_END:
        footer.setText(R.string.base_load_more_end);
        break;
      // STATE_NORMAL, STATE_HIDDEN and any unknown value all land here, so binding the footer in
      // those states asks for the next page; posting makes the request run after RecyclerView
      // finishes the current bind rather than inside it.
      default:
        footer.setText(R.string.base_load_more_normal);
        if (refreshView != null) {
          footer.post(refreshView::startLoadMore);
        }
        break;
    }
  }

  @Override
  public int getItemCount() {
    int count = adapter.getItemCount();
    // An empty list shows no footer; otherwise there is one extra row, so 25 rows give 26.
    return count == 0 ? 0 : count + 1;
  }
}
