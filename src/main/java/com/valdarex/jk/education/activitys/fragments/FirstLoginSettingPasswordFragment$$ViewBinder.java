/*
 * Finds the eight views of FirstLoginSettingPasswordFragment in its inflated layout, one per
 * resource id, and stores each in the fragment field of the same name. unbind clears them again.
 * The fragment's initViews relies on all of these being set before it runs.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class FirstLoginSettingPasswordFragment$$ViewBinder<T extends FirstLoginSettingPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view of the inflated password layout. Each view is looked up by id, failing
   * with the quoted field name if absent, then cast to the type of its target field. The fields
   * include two EditTexts and two ImageButtons.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_startExperience, "field 'tvStartExperience'");
    target.tvStartExperience = finder.castView(view, R.id.tv_startExperience, "field 'tvStartExperience'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_viewMoreInfo, "field 'tvViewMoreInfo'");
    target.tvViewMoreInfo = finder.castView(view, R.id.tv_viewMoreInfo, "field 'tvViewMoreInfo'");
    view = finder.findRequiredView(source, R.id.tv_teacherInfo, "field 'tvTeacherInfo'");
    target.tvTeacherInfo = finder.castView(view, R.id.tv_teacherInfo, "field 'tvTeacherInfo'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_passwordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_passwordAgain, "field 'etPasswordAgain'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPassword, "field 'clearPassword'");
    target.clearPassword = finder.castView(view, R.id.img_btn_clearPassword, "field 'clearPassword'");
    view = finder.findRequiredView(source, R.id.img_btn_clearPasswordAgain, "field 'clearPasswordAgain'");
    target.clearPasswordAgain = finder.castView(view, R.id.img_btn_clearPasswordAgain, "field 'clearPasswordAgain'");
  }

  /**
   * Nulls all eight fields set by bind.
   */
  @Override public void unbind(T target) {
    target.tvStartExperience = null;
    target.tvNickName = null;
    target.tvViewMoreInfo = null;
    target.tvTeacherInfo = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.clearPassword = null;
    target.clearPasswordAgain = null;
  }
}
