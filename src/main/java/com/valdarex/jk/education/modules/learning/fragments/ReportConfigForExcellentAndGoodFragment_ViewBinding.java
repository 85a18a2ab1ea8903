/*
 * Binds a fragment's radio group and three linear-layout containers by looking them up in a given
 * root view and writing them into the fragment's fields; unbind later nulls those fields and drops
 * its own reference, so each binding instance can be cleared only once.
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

public class ReportConfigForExcellentAndGoodFragment_ViewBinding implements Unbinder {
  private ReportConfigForExcellentAndGoodFragment target;

  @UiThread
  public ReportConfigForExcellentAndGoodFragment_ViewBinding(
      ReportConfigForExcellentAndGoodFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is missing or the view is not
    // of the given class, and the quoted field name goes into that error message.
    target.rgReportConfigTitleSelect = Utils.findRequiredViewAsType(source, R.id.rg_report_config_title_select, "field 'rgReportConfigTitleSelect'", RadioGroup.class);
    target.llReportConfigRateRoot = Utils.findRequiredViewAsType(source, R.id.ll_report_config_rate_root, "field 'llReportConfigRateRoot'", LinearLayout.class);
    target.llReportConfigRateForSummaryRoot = Utils.findRequiredViewAsType(source, R.id.ll_report_config_rate_for_summary_root, "field 'llReportConfigRateForSummaryRoot'", LinearLayout.class);
    target.llReportConfigRankRoot = Utils.findRequiredViewAsType(source, R.id.ll_report_config_rank_root, "field 'llReportConfigRankRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportConfigForExcellentAndGoodFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgReportConfigTitleSelect = null;
    target.llReportConfigRateRoot = null;
    target.llReportConfigRateForSummaryRoot = null;
    target.llReportConfigRankRoot = null;
  }
}
