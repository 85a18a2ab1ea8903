/*
 * Binds WithoutClassActivity's web view and title text view by id, failing with the quoted field
 * description if a view is missing or of the wrong type; unbind nulls both.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class WithoutClassActivity$$ViewBinder<T extends WithoutClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }
  @Override public void unbind(T target) {
    target.webview = null;
    target.tvTitle = null;
  }
}
