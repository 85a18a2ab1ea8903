/*
 * Copies three views out of the inflated SearchResultFragment layout into the fragment's protected
 * fields, and clears them again on unbind. Each field is found by its resource id and cast to the
 * field's declared type. The quoted field name only labels the error ButterKnife raises when a
 * required view is absent.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class SearchResultFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_empty_container, "field 'rlDataEmptyContainer'");
    target.rlDataEmptyContainer = finder.castView(view, R.id.data_empty_container, "field 'rlDataEmptyContainer'");
    view = finder.findRequiredView(source, R.id.listview_search_result_task, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview_search_result_task, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_detail, "field 'tvEmptyDetail'");
    target.tvEmptyDetail = finder.castView(view, R.id.empty_detail, "field 'tvEmptyDetail'");
  }

  @Override
  public void unbind(T target) {
    target.rlDataEmptyContainer = null;
    target.listView = null;
    target.tvEmptyDetail = null;
  }
}
