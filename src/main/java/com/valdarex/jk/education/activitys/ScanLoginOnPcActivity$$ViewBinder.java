package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

/**
 * Binds each annotated field of ScanLoginOnPcActivity to its view by resource id. findRequiredView
 * fails if the layout has no such id.
 */
public class ScanLoginOnPcActivity$$ViewBinder<T extends ScanLoginOnPcActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvLoginTimeOut = finder.castView((View) finder.findRequiredView(source, R.id.login_by_qrcode_fail, "field 'tvLoginTimeOut'"), R.id.login_by_qrcode_fail, "field 'tvLoginTimeOut'");
    target.tvLogin = finder.castView((View) finder.findRequiredView(source, R.id.login, "field 'tvLogin'"), R.id.login, "field 'tvLogin'");
    target.llLoginContainer = finder.castView((View) finder.findRequiredView(source, R.id.login_container, "field 'llLoginContainer'"), R.id.login_container, "field 'llLoginContainer'");
    target.llRescanContainer = finder.castView((View) finder.findRequiredView(source, R.id.rescan_contanier, "field 'llRescanContainer'"), R.id.rescan_contanier, "field 'llRescanContainer'");
  }

  /**
   * Clearing the fields on unbind stops the binder from keeping the views alive after the activity
   * is gone.
   */
  @Override public void unbind(T target) {
    target.tvLoginTimeOut = null;
    target.tvLogin = null;
    target.llLoginContainer = null;
    target.llRescanContainer = null;
  }
}
