/*
 * Finds the three choice buttons of FirstLoginFragment in its inflated layout by resource id and
 * stores them in the fragment's fields. unbind sets those fields back to null.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class FirstLoginFragment$$ViewBinder<T extends FirstLoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, failing with the quoted field name if missing, and then cast to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newUser, "field 'btnNewUser'");
    target.btnNewUser = finder.castView(view, R.id.newUser, "field 'btnNewUser'");
    view = finder.findRequiredView(source, R.id.oldUser, "field 'btnOldUser'");
    target.btnOldUser = finder.castView(view, R.id.oldUser, "field 'btnOldUser'");
    view = finder.findRequiredView(source, R.id.experience, "field 'btnExperience'");
    target.btnExperience = finder.castView(view, R.id.experience, "field 'btnExperience'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.btnNewUser = null;
    target.btnOldUser = null;
    target.btnExperience = null;
  }
}
