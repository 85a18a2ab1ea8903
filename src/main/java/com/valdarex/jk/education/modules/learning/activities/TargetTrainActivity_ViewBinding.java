/*
 * Connects the activity's iv_qrcode view to its onViewClicked handler under ButterKnife's Unbinder
 * contract, and removes that link again in unbind. The one-argument constructor looks views up
 * from the window's decor view. unbind may run only once, because a second call throws.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class TargetTrainActivity_ViewBinding implements Unbinder {
  private TargetTrainActivity target;

  private View view7f090241;

  @UiThread
  public TargetTrainActivity_ViewBinding(TargetTrainActivity target) {
    // findRequiredView throws if iv_qrcode is not found, so the activity's layout must already be
    // in the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetTrainActivity_ViewBinding(final TargetTrainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    view7f090241 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Setting target to null right after this check is what makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener removes the anonymous class's reference to the activity, so the view
    // no longer holds it.
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
  }
}
