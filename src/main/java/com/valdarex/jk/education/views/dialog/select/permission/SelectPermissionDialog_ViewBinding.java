/*
 * Looks up each of the dialog's 13 bound view fields by id and assigns it, then sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view, so it only finds
 * the views after setContentView, which onCreate does before ButterKnife.bind. Every lookup is a
 * required one, so a missing id or wrong view type fails during binding rather than leaving a null
 * field.
 */
package com.valdarex.jk.education.views.dialog.select.permission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class SelectPermissionDialog_ViewBinding implements Unbinder {
  private SelectPermissionDialog target;

  @UiThread
  public SelectPermissionDialog_ViewBinding(SelectPermissionDialog target) {
    // Searches from the window's decor view, which holds the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPermissionDialog_ViewBinding(SelectPermissionDialog target, View source) {
    this.target = target;

    target.mSchoolYearList = Utils.findRequiredViewAsType(source, R.id.school_year_list, "field 'mSchoolYearList'", RecyclerView.class);
    target.mRoleListView = Utils.findRequiredViewAsType(source, R.id.post_list, "field 'mRoleListView'", RecyclerView.class);
    target.mGradeListView = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'mGradeListView'", RecyclerView.class);
    target.mSubjectListView = Utils.findRequiredViewAsType(source, R.id.subject_list, "field 'mSubjectListView'", RecyclerView.class);
    target.mClzssListView = Utils.findRequiredViewAsType(source, R.id.clzss_list, "field 'mClzssListView'", RecyclerView.class);
    target.mSchoolYearHeader = Utils.findRequiredViewAsType(source, R.id.school_year_header, "field 'mSchoolYearHeader'", TextView.class);
    target.mPostHeader = Utils.findRequiredViewAsType(source, R.id.post_header, "field 'mPostHeader'", TextView.class);
    target.mGradeHeader = Utils.findRequiredViewAsType(source, R.id.grade_header, "field 'mGradeHeader'", TextView.class);
    target.mSubjectHeader = Utils.findRequiredViewAsType(source, R.id.subject_header, "field 'mSubjectHeader'", TextView.class);
    target.mClzssHeader = Utils.findRequiredViewAsType(source, R.id.clzss_header, "field 'mClzssHeader'", TextView.class);
    // The three divider lines are plain Views, so they are looked up without a type cast.
    target.mSubjectLine = Utils.findRequiredView(source, R.id.subject_line, "field 'mSubjectLine'");
    target.mGradeLine = Utils.findRequiredView(source, R.id.grade_line, "field 'mGradeLine'");
    target.mClzssLine = Utils.findRequiredView(source, R.id.clzss_line, "field 'mClzssLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPermissionDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolYearList = null;
    target.mRoleListView = null;
    target.mGradeListView = null;
    target.mSubjectListView = null;
    target.mClzssListView = null;
    target.mSchoolYearHeader = null;
    target.mPostHeader = null;
    target.mGradeHeader = null;
    target.mSubjectHeader = null;
    target.mClzssHeader = null;
    target.mSubjectLine = null;
    target.mGradeLine = null;
    target.mClzssLine = null;
  }
}
