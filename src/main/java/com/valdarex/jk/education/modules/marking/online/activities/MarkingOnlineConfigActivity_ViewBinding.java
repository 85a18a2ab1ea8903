/*
 * Butter Knife binding for the marking settings screen: it finds two switches and the step list
 * and stores them in the activity, and routes the cancel and save views to the activity's
 * onViewClicked. It keeps its own references to those two clickable views so unbind can remove
 * their listeners.
 */
package com.valdarex.jk.education.modules.marking.online.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MarkingOnlineConfigActivity_ViewBinding implements Unbinder {
  private MarkingOnlineConfigActivity target;

  /**
   * Held only so unbind can detach the click listener set on this view.
   */
  private View ivCancel;

  private View tvSave;

  @UiThread
  public MarkingOnlineConfigActivity_ViewBinding(MarkingOnlineConfigActivity target) {
    // Views are looked up from the window's decor view, so the layout has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkingOnlineConfigActivity_ViewBinding(MarkingOnlineConfigActivity target, View source) {
    this.target = target;

    target.mSwitchUpload = Utils.findRequiredViewAsType(source, R.id.switch_upload, "field 'mSwitchUpload'", SwitchButton.class);
    target.mSwitchScore = Utils.findRequiredViewAsType(source, R.id.switch_score_anim, "field 'mSwitchScore'", SwitchButton.class);
    target.mRVStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'mRVStep'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    ivCancel = view;
    // DebouncingOnClickListener filters rapid repeat clicks, on top of the activity's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same method, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSave = view;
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
    MarkingOnlineConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchUpload = null;
    target.mSwitchScore = null;
    target.mRVStep = null;

    // Removing the listeners means these views no longer hold the activity through the anonymous
    // listeners.
    ivCancel.setOnClickListener(null);
    ivCancel = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
