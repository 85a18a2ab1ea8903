/*
 * Binds WithClassActivity's four view fields by id: the web view, the subject-change layout and
 * two text views. Each is looked up in the source, cast to the field's type and stored on the
 * target; unbind nulls all four.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class WithClassActivity$$ViewBinder<T extends WithClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // The id change_subject fills the field named rlChangeSubjectInfo, and the quoted description
    // names that field, not the id, in any failure message.
    view = finder.findRequiredView(source, R.id.change_subject, "field 'rlChangeSubjectInfo'");
    target.rlChangeSubjectInfo = finder.castView(view, R.id.change_subject, "field 'rlChangeSubjectInfo'");
    view = finder.findRequiredView(source, R.id.grade_subject, "field 'gradeSubject'");
    target.gradeSubject = finder.castView(view, R.id.grade_subject, "field 'gradeSubject'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }
  @Override public void unbind(T target) {
    target.webview = null;
    target.rlChangeSubjectInfo = null;
    target.gradeSubject = null;
    target.tvTitle = null;
  }
}
