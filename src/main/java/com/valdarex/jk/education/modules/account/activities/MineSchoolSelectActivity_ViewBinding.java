/*
 * Binds the four views MineSchoolSelectActivity uses by id from the activity's view tree: the
 * focus cover, the school list, the name input and its hint. It clears them again in unbind. No
 * click handlers are attached here, because the activity sets its own listeners on these views
 * once they are bound.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class MineSchoolSelectActivity_ViewBinding implements Unbinder {
  private MineSchoolSelectActivity target;

  @UiThread
  public MineSchoolSelectActivity_ViewBinding(MineSchoolSelectActivity target) {
    // Looks the views up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSchoolSelectActivity_ViewBinding(MineSchoolSelectActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has a different type, so a
    // layout mismatch fails at bind time rather than later.
    target.viewSchoolSelectCoverBg = Utils.findRequiredViewAsType(source, R.id.view_school_select_cover_bg, "field 'viewSchoolSelectCoverBg'", FrameLayout.class);
    target.rvSchoolList = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rvSchoolList'", RecyclerView.class);
    target.etSchoolNameInput = Utils.findRequiredViewAsType(source, R.id.et_school_name_input, "field 'etSchoolNameInput'", EditText.class);
    target.tvSchoolNameInputHint = Utils.findRequiredViewAsType(source, R.id.tv_school_name_input_hint, "field 'tvSchoolNameInputHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSchoolSelectActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.viewSchoolSelectCoverBg = null;
    target.rvSchoolList = null;
    target.etSchoolNameInput = null;
    target.tvSchoolNameInputHint = null;
  }
}
