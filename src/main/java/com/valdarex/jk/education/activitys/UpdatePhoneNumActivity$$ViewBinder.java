package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

/**
 * Binds the title and progress image views into the activity's fields, and clears both on unbind.
 * findRequiredView throws if either id is missing from the layout.
 */
public class UpdatePhoneNumActivity$$ViewBinder<T extends UpdatePhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
