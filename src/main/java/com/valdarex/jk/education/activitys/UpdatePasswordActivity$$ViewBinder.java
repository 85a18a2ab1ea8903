/*
 * Binds the password screen's eight views into the activity's fields: the title, the three
 * password inputs, the confirm button and a clear button for each input. unbind nulls all eight
 * fields.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout without one of these ids throws at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_passwordNow, "field 'etPasswordNow'");
    target.etPasswordNow = finder.castView(view, R.id.et_passwordNow, "field 'etPasswordNow'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password2, "field 'etPassword2'");
    target.etPassword2 = finder.castView(view, R.id.et_password2, "field 'etPassword2'");
    view = finder.findRequiredView(source, R.id.tv_certain, "field 'tvCertain'");
    target.tvCertain = finder.castView(view, R.id.tv_certain, "field 'tvCertain'");
    // The three clear buttons are cast to ImageButton. The ids must point to views of that type,
    // or castView fails.
    view = finder.findRequiredView(source, R.id.img_btn_clearPasswordNow, "field 'clearPasswordNow'");
    target.clearPasswordNow = finder.castView(view, R.id.img_btn_clearPasswordNow, "field 'clearPasswordNow'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPassword, "field 'clearPassword'");
    target.clearPassword = finder.castView(view, R.id.img_btn_clearPassword, "field 'clearPassword'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPassword2, "field 'clearPassword2'");
    target.clearPassword2 = finder.castView(view, R.id.img_btn_clearPassword2, "field 'clearPassword2'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind, so the activity keeps no view references after unbind.
    target.tvTitle = null;
    target.etPasswordNow = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.tvCertain = null;
    target.clearPasswordNow = null;
    target.clearPassword = null;
    target.clearPassword2 = null;
  }
}
