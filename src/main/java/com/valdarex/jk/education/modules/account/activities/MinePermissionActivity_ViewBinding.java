/*
 * Connects MinePermissionActivity to its layout: it looks up the school-name and post-list text
 * views and the post container, and routes clicks on the hot line view and the school-name row to
 * the activity's onViewClicked. The two clickable views are kept in fields so that unbind can
 * detach their listeners later, and unbind may be called only once for each binding.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class MinePermissionActivity_ViewBinding implements Unbinder {
  private MinePermissionActivity target;

  private View viewHotLine;

  private View viewSchoolNameRoot;

  /**
   * Uses the window's decor view as the root of every lookup, so the activity's content view must
   * already be set when this runs.
   */
  @UiThread
  public MinePermissionActivity_ViewBinding(MinePermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePermissionActivity_ViewBinding(final MinePermissionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view has another
    // type, so a layout change shows up at bind time.
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvPostList = Utils.findRequiredViewAsType(source, R.id.tv_post_list, "field 'tvPostList'", TextView.class);
    target.llPostContainerRoot = Utils.findRequiredViewAsType(source, R.id.ll_post_container_root, "field 'llPostContainerRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hot_line, "method 'onViewClicked'");
    viewHotLine = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school_name_root, "method 'onViewClicked'");
    viewSchoolNameRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePermissionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolName = null;
    target.tvPostList = null;
    target.llPostContainerRoot = null;

    // Removing the listeners detaches the anonymous classes that hold the activity, so the views
    // no longer keep it reachable.
    viewHotLine.setOnClickListener(null);
    viewHotLine = null;
    viewSchoolNameRoot.setOnClickListener(null);
    viewSchoolNameRoot = null;
  }
}
