/*
 * Connects the activity's three label fields and five clickable views to its layout and sends
 * every click to onViewClicked. Clicks pass through ButterKnife's DebouncingOnClickListener, which
 * adds its own guard on top of the activity's fast-click check. Each clicked view is kept in a
 * field so unbind can detach its listener, and unbind clears the activity's fields and can run
 * only once.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class FilterPaperActivity_ViewBinding implements Unbinder {
  private FilterPaperActivity target;

  private View percentSelectorView;

  private View startTimeSelectorView;

  private View endTimeSelectorView;

  private View clearFilterView;

  private View finishFilterView;

  @UiThread
  public FilterPaperActivity_ViewBinding(FilterPaperActivity target) {
    // Looks views up under the window's decor view, so setContentView has to run first; otherwise
    // findRequiredView finds no view and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterPaperActivity_ViewBinding(final FilterPaperActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the view is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.percent_selector, "field 'mPercentSelector' and method 'onViewClicked'");
    target.mPercentSelector = Utils.castView(view, R.id.percent_selector, "field 'mPercentSelector'", TextView.class);
    percentSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_selector, "field 'mStartTimeSelector' and method 'onViewClicked'");
    target.mStartTimeSelector = Utils.castView(view, R.id.start_time_selector, "field 'mStartTimeSelector'", TextView.class);
    startTimeSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_selector, "field 'mEndTimeSelector' and method 'onViewClicked'");
    target.mEndTimeSelector = Utils.castView(view, R.id.end_time_selector, "field 'mEndTimeSelector'", TextView.class);
    endTimeSelectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear and finish buttons get a click listener but no field on the activity, so they have
    // no entry among the field resets in unbind.
    view = Utils.findRequiredView(source, R.id.clear_filter, "method 'onViewClicked'");
    clearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_filter, "method 'onViewClicked'");
    finishFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPaperActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing; target is nulled right after
    // the check so this guard works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPercentSelector = null;
    target.mStartTimeSelector = null;
    target.mEndTimeSelector = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // stored view references are cleared.
    percentSelectorView.setOnClickListener(null);
    percentSelectorView = null;
    startTimeSelectorView.setOnClickListener(null);
    startTimeSelectorView = null;
    endTimeSelectorView.setOnClickListener(null);
    endTimeSelectorView = null;
    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
    finishFilterView.setOnClickListener(null);
    finishFilterView = null;
  }
}
