/*
 * Assigns the page image and start button of the welcome layout to WelcomeFragment's two fields by
 * resource id, casting each to its field type, and sets both fields back to null on unbind.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class WelcomeFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.WelcomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_page, "field 'iv_page_full'");
    target.iv_page_full = finder.castView(view, R.id.iv_page, "field 'iv_page_full'");
    view = finder.findRequiredView(source, R.id.iv_start_app, "field 'iv_start'");
    target.iv_start = finder.castView(view, R.id.iv_start_app, "field 'iv_start'");
  }

  @Override
  public void unbind(T target) {
    target.iv_page_full = null;
    target.iv_start = null;
  }
}
