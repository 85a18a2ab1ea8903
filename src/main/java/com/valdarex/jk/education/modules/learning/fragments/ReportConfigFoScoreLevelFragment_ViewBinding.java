/*
 * Butter Knife binding for the score-level fragment: the constructor finds the radio group and the
 * row container in the source view by id and assigns them to the fragment's fields, and unbind
 * clears them again. A binding can be unbound only once.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ReportConfigFoScoreLevelFragment_ViewBinding implements Unbinder {
  private ReportConfigFoScoreLevelFragment target;

  @UiThread
  public ReportConfigFoScoreLevelFragment_ViewBinding(ReportConfigFoScoreLevelFragment target,
      View source) {
    this.target = target;

    target.rgReportConfigTitleSelect = Utils.findRequiredViewAsType(source, R.id.rg_report_config_title_select, "field 'rgReportConfigTitleSelect'", RadioGroup.class);
    target.llReportConfigScoreLevelRoot = Utils.findRequiredViewAsType(source, R.id.ll_report_config_score_level_root, "field 'llReportConfigScoreLevelRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportConfigFoScoreLevelFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgReportConfigTitleSelect = null;
    target.llReportConfigScoreLevelRoot = null;
  }
}
