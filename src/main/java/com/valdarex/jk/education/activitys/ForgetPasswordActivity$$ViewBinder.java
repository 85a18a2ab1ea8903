/*
 * Wires ForgetPasswordActivity's tvTitle and imgProcess fields to the R.id.tv_title and
 * R.id.img_process views found in the source, and sets both back to null in unbind; each lookup is
 * required, and the quoted field name appears in its failure message.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_process, "field 'imgProcess'");
    target.imgProcess = finder.castView(view, R.id.img_process, "field 'imgProcess'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.imgProcess = null;
  }
}
