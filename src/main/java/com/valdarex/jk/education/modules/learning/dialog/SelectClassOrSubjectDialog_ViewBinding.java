/*
 * Binds the five view fields of SelectClassOrSubjectDialog by id and clears them again on unbind.
 * The one-argument constructor searches the dialog window's decor view, so it only finds views
 * after setContentView. Each required lookup throws when its id is absent, and the typed lookups
 * also throw when the view has a different type.
 */
package com.valdarex.jk.education.modules.learning.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class SelectClassOrSubjectDialog_ViewBinding implements Unbinder {
  private SelectClassOrSubjectDialog target;

  @UiThread
  public SelectClassOrSubjectDialog_ViewBinding(SelectClassOrSubjectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassOrSubjectDialog_ViewBinding(SelectClassOrSubjectDialog target, View source) {
    this.target = target;

    target.llSelectClass = Utils.findRequiredViewAsType(source, R.id.ll_select_class, "field 'llSelectClass'", LinearLayout.class);
    target.llSelectSubject = Utils.findRequiredViewAsType(source, R.id.ll_select_subject, "field 'llSelectSubject'", LinearLayout.class);
    // Bound as a plain View, so there is no type check for this field.
    target.view_select_subject_split_line = Utils.findRequiredView(source, R.id.view_select_subject_split_line, "field 'view_select_subject_split_line'");
    target.rvSelectClass = Utils.findRequiredViewAsType(source, R.id.rv_select_class, "field 'rvSelectClass'", RecyclerView.class);
    target.rvSelectSubject = Utils.findRequiredViewAsType(source, R.id.rv_select_subject, "field 'rvSelectSubject'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassOrSubjectDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectClass = null;
    target.llSelectSubject = null;
    target.view_select_subject_split_line = null;
    target.rvSelectClass = null;
    target.rvSelectSubject = null;
  }
}
