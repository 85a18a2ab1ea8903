/*
 * Binds the activity's process image from the given root view and sets it back to null on unbind.
 * Unbind can run only once, because the first call drops the target.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, so the
    // layout must contain it.
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.process, "field 'mProcessView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mProcessView = null;
  }
}
