/*
 * Finds the login screen's title, login text, user name and password fields and clear button, and
 * assigns them to the activity. Unbind sets each of them back to null. The one-argument
 * constructor searches the window's decor view, so it finds the views only after the content view
 * has been set.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails here at bind time instead of later at use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.imgbtnClear = Utils.findRequiredViewAsType(source, R.id.imgbtn_clear, "field 'imgbtnClear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind fails at the check above.
    this.target = null;
    target.tvTitle = null;
    target.tvLogin = null;
    target.etUserName = null;
    target.etPassword = null;
    target.imgbtnClear = null;
  }
}
