/*
 * Binds the single class-name TextView of a TeachClassesAdapter.ViewHolder by id and casts it,
 * failing with the quoted field name if the view is missing; unbind sets the field back to null.
 */
package com.valdarex.jk.education.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class TeachClassesAdapter$ViewHolder$$ViewBinder<T extends TeachClassesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_teachClassName, "field 'teachClassName'");
    target.teachClassName = (TextView) finder.castView(view, R.id.tv_teachClassName, "field 'teachClassName'");
  }

  @Override
  public void unbind(T target) {
    target.teachClassName = null;
  }
}
