/*
 * Wires the forgot-password flow's new-password fragment: the two EditText inputs, two ImageView
 * clear buttons and a TextView submit button are assigned to the fragment's fields. All three
 * buttons share one click handler, onViewClicked, which dispatches on the clicked View. The
 * binding keeps its own references to the clickable views so that unbind, which the owner calls
 * once when the layout is torn down, can remove their listeners and null the fragment's fields.
 */
package com.valdarex.jk.education.modules.account.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ForgetPwdSettingPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPwdSettingPasswordFragment target;

  private View viewClearPassword;

  private View viewClearPasswordAgain;

  private View viewSubmit;

  @UiThread
  public ForgetPwdSettingPasswordFragment_ViewBinding(final ForgetPwdSettingPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // One lookup serves both the typed field and the listener, so the ImageView cast and the click
    // wiring always refer to the same view.
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'mClearPassword' and method 'onViewClicked'");
    target.mClearPassword = Utils.castView(view, R.id.clear_password, "field 'mClearPassword'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'mPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password_again, "field 'mClearPasswordAgain' and method 'onViewClicked'");
    target.mClearPasswordAgain = Utils.castView(view, R.id.clear_password_again, "field 'mClearPasswordAgain'", ImageView.class);
    viewClearPasswordAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A missing submit id, or a widget that is not a TextView, makes construction fail at once
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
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
    ForgetPwdSettingPasswordFragment target = this.target;
    // After one unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mClearPassword = null;
    target.mPasswordAgain = null;
    target.mClearPasswordAgain = null;
    target.mSubmit = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose fields are already
    // null.
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewClearPasswordAgain.setOnClickListener(null);
    viewClearPasswordAgain = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
