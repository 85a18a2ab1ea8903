/*
 * Butter Knife binding for the online-marking activity: it looks up the refresh layout, list and
 * status view by id and writes them into the activity's fields, and unbind nulls them again.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.jk.education.R;

public class MarkingOnlineActivity_ViewBinding implements Unbinder {
  private MarkingOnlineActivity target;

  @UiThread
  public MarkingOnlineActivity_ViewBinding(MarkingOnlineActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkingOnlineActivity_ViewBinding(MarkingOnlineActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkingOnlineActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStatusView = null;
  }
}
