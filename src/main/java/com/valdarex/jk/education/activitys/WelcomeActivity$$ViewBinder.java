/*
 * Binds the four views that WelcomeActivity's @Bind fields name. For each id it looks the view up
 * in the source, casts it to the field's type and stores it on the target; unbind clears the same
 * four fields.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so bind has to run after the layout is set.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_indicator_1, "field 'ivIndicator1'");
    target.ivIndicator1 = finder.castView(view, R.id.iv_indicator_1, "field 'ivIndicator1'");
    view = finder.findRequiredView(source, R.id.iv_indicator_2, "field 'ivIndicator2'");
    target.ivIndicator2 = finder.castView(view, R.id.iv_indicator_2, "field 'ivIndicator2'");
    view = finder.findRequiredView(source, R.id.iv_indicator_3, "field 'ivIndicator3'");
    target.ivIndicator3 = finder.castView(view, R.id.iv_indicator_3, "field 'ivIndicator3'");
  }
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.ivIndicator1 = null;
    target.ivIndicator2 = null;
    target.ivIndicator3 = null;
  }
}
