/*
 * Wires HomeSchoolConnActivity's webView and tvTitle fields to the R.id.webview and R.id.tv_title
 * views found in the source, and sets both back to null in unbind; a view missing from the layout
 * makes the required lookup fail.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class HomeSchoolConnActivity$$ViewBinder<T extends HomeSchoolConnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.tvTitle = null;
  }
}
