/*
 * Connects a PrivacyAgreementDialog to its views: it fills mCenterTip and sends taps on the agree
 * and disagree views to onViewClicked. The views are kept in fields only so that unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.valdarex.jk.education.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
  private PrivacyAgreementDialog target;

  private View view7f0900cb;

  private View view7f090057;

  @UiThread
  public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAgreementDialog_ViewBinding(final PrivacyAgreementDialog target, View source) {
    this.target = target;

    View view;
    target.mCenterTip = Utils.findRequiredViewAsType(source, R.id.center_tip, "field 'mCenterTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
    view7f0900cb = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until a main-thread post
    // re-enables clicks, so a quick double tap is reported only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view7f090057 = view;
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
    PrivacyAgreementDialog target = this.target;
    // A second unbind throws, because target is cleared here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterTip = null;

    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
