/*
 * Binds the tip text view of a PermissionTipDialog from a given root view and clears it again on
 * unbind.
 */
package com.valdarex.jk.education.views.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class PermissionTipDialog_ViewBinding implements Unbinder {
  private PermissionTipDialog target;

  @UiThread
  public PermissionTipDialog_ViewBinding(PermissionTipDialog target, View source) {
    this.target = target;

    // Throws if the root has no view with this id or if that view is not a TextView.
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_desc, "field 'mTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTipDialog target = this.target;
    // Unbinding works only once: the target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
  }
}
