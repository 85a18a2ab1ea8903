/*
 * Finds the eight views that CheckPhoneFragment uses in its inflated layout, one per resource id,
 * and stores each in the fragment field of the same name. bind fills the fields and unbind sets
 * the same eight fields back to null. ButterKnife.bind(this, view) in the fragment's onCreateView
 * is what runs this binder.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class CheckPhoneFragment$$ViewBinder<T extends CheckPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. Each pair of lines first looks up the
   * view, which fails with the quoted field name if the id is absent, then casts it to the field's
   * declared type. All eight fields are set before the fragment's initListeners uses any of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_getVerificationCode, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.tv_timer, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tv_callHotLine, "field 'tvCallHotLine'");
    target.tvCallHotLine = finder.castView(view, R.id.tv_callHotLine, "field 'tvCallHotLine'");
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_verificationCode, "field 'etVerificationCode'");
    target.etVerificationCode = finder.castView(view, R.id.et_verificationCode, "field 'etVerificationCode'");
    view = finder.findRequiredView(source, R.id.ll_support, "field 'llSupport'");
    target.llSupport = finder.castView(view, R.id.ll_support, "field 'llSupport'");
  }

  /**
   * Clears exactly the eight fields that bind set. After this runs, any fragment code that reads
   * these fields gets null.
   */
  @Override public void unbind(T target) {
    target.tvGetVerificationCode = null;
    target.tv2 = null;
    target.tvTimer = null;
    target.tvNext = null;
    target.tvCallHotLine = null;
    target.etPhoneNum = null;
    target.etVerificationCode = null;
    target.llSupport = null;
  }
}
