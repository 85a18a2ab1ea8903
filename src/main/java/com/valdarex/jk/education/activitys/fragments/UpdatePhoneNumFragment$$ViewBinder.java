/*
 * Looks up six views in the update-phone-number layout by resource id, casts each to the type of
 * its UpdatePhoneNumFragment field, and assigns it. ButterKnife raises an error naming the quoted
 * field when a required view is missing. unbind sets the same six fields back to null, so the
 * fragment keeps no views after its layout is released.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class UpdatePhoneNumFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.UpdatePhoneNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_verificationCode, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verificationCode, "field 'etVerificationCode'");
  }

  /**
   * Must clear every field that bind assigns; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tvGetVerificationCode = null;
    target.tv2 = null;
    target.tvTimer = null;
    target.tvNext = null;
    target.etPhoneNum = null;
    target.etVerificationCode = null;
  }
}
