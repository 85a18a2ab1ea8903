/*
 * ButterKnife binding for the score-section fragment. The constructor looks up the radio group,
 * the edit text and the unit label in the given view and assigns them to the fragment's fields.
 * unbind nulls those fields and the target reference.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ReportConfigFoScoreSectionFragment_ViewBinding implements Unbinder {
  private ReportConfigFoScoreSectionFragment target;

  @UiThread
  public ReportConfigFoScoreSectionFragment_ViewBinding(ReportConfigFoScoreSectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
    // field name appears in that message.
    target.rgReportConfigTitleSelect = Utils.findRequiredViewAsType(source, R.id.rg_report_config_title_select, "field 'rgReportConfigTitleSelect'", RadioGroup.class);
    target.etReportConfigScoreSection = Utils.findRequiredViewAsType(source, R.id.et_report_config_score_section, "field 'etReportConfigScoreSection'", EditText.class);
    target.tvReportConfigScoreSectionUnit = Utils.findRequiredViewAsType(source, R.id.tv_report_config_score_section_unit, "field 'tvReportConfigScoreSectionUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportConfigFoScoreSectionFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgReportConfigTitleSelect = null;
    target.etReportConfigScoreSection = null;
    target.tvReportConfigScoreSectionUnit = null;
  }
}
