/*
 * Connects PrivacyPolicyGuideActivity to its layout. It assigns the bottom-tip TextView and sends
 * clicks on the disagree and agree views to onViewClicked. It keeps references to both clicked
 * views so unbind can detach their listeners and drop the target.
 */
package com.valdarex.jk.education.modules.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class PrivacyPolicyGuideActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyGuideActivity target;

  private View view7f0900cb;

  private View view7f090057;

  @UiThread
  public PrivacyPolicyGuideActivity_ViewBinding(PrivacyPolicyGuideActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyGuideActivity_ViewBinding(final PrivacyPolicyGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the description string names the field or
    // method in that error.
    target.mBottomTip = Utils.findRequiredViewAsType(source, R.id.bottom_tip, "field 'mBottomTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disagree, "method 'onViewClicked'");
    view7f0900cb = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a double
    // tap calls onViewClicked only once.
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
    PrivacyPolicyGuideActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTip = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
