/*
 * Connects ForgetPwdSettingPasswordFragment's five view fields to its layout. bind looks each id
 * up in the source view and stores the cast result in the matching field, and unbind clears the
 * same five fields so the fragment holds no views afterward.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class ForgetPwdSettingPasswordFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.ForgetPwdSettingPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here, with the quoted
    // field name labelling that failure; castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_certain, "field 'tvCertain'");
    target.tvCertain = finder.castView(view, R.id.tv_certain, "field 'tvCertain'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_passwordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_passwordAgain, "field 'etPasswordAgain'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPassword, "field 'clearPassword'");
    target.clearPassword = finder.castView(view, R.id.img_btn_clearPassword, "field 'clearPassword'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPasswordAgain, "field 'clearPasswordAgain'");
    target.clearPasswordAgain = finder.castView(view, R.id.img_btn_clearPasswordAgain, "field 'clearPasswordAgain'");
  }

  @Override
  public void unbind(T target) {
    // Undoes every assignment made in bind, in the same order.
    target.tvCertain = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.clearPassword = null;
    target.clearPasswordAgain = null;
  }
}
