/*
 * Binds ReportActivity's seven annotated view fields and its back button by id;
 * Utils.findRequired* fails fast when a view is missing or has the wrong type. The back button
 * gets a debouncing click listener that forwards to onViewClicked. unbind reverses this: it nulls
 * the fields, detaches the listener and throws if called a second time.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View backView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;

    target.mReportTitleRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_report_title_group, "field 'mReportTitleRadioGroup'", RadioGroup.class);
    target.mReportLinearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_report_container, "field 'mReportLinearLayoutContainer'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", ImageView.class);
    target.rbReportTitleTypeOne = Utils.findRequiredViewAsType(source, R.id.rb_report_title_type_one, "field 'rbReportTitleTypeOne'", RadioButton.class);
    target.rbReportTitleTypeTwo = Utils.findRequiredViewAsType(source, R.id.rb_report_title_type_two, "field 'rbReportTitleTypeTwo'", RadioButton.class);
    target.rbReportTitleTypeThree = Utils.findRequiredViewAsType(source, R.id.rb_report_title_type_three, "field 'rbReportTitleTypeThree'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before ClickUtil's own
    // fast-click check in onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportTitleRadioGroup = null;
    target.mReportLinearLayoutContainer = null;
    target.mEmptyView = null;
    target.mLoadingView = null;
    target.rbReportTitleTypeOne = null;
    target.rbReportTitleTypeTwo = null;
    target.rbReportTitleTypeThree = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
