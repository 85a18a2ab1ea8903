/*
 * Binds ModifyNickNameActivity's name input and submit button, and routes submit clicks to
 * onViewClicked. The submit view is stored both in the activity's field and in this binding, so
 * that unbind can remove its listener.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  private View viewSubmit;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // Lookups are rooted at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive in quick succession.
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
    ModifyNickNameActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickName = null;
    target.mSubmit = null;

    // Removing the listener detaches the anonymous class that holds the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
