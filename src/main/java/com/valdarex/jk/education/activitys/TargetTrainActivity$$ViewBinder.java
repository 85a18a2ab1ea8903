/*
 * Binds the title and scan-to-login views of the inflated layout into the activity's fields, and
 * unbind clears both fields again.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class TargetTrainActivity$$ViewBinder<T extends TargetTrainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain both views; the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.scan_to_login, "field 'tvScanToLogin'");
    target.tvScanToLogin = finder.castView(view, R.id.scan_to_login, "field 'tvScanToLogin'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvScanToLogin = null;
  }
}
