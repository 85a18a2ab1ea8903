/*
 * Connects a ReportActivity to the views of its inflated layout: bind looks up each of fifteen
 * views by resource id and stores it in the matching field, and unbind clears the same fields.
 * bind must run after the layout has been set, as ReportActivity does by calling ButterKnife.bind
 * right after setContentView.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;

import com.valdarex.jk.education.R;

public class ReportActivity$$ViewBinder<T extends com.valdarex.jk.education.activitys.ReportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops binding with an
   * error whose text is the quoted field description. castView then gives the found view the
   * field's declared type, e.g. report_title_right_container becomes the
   * ReportHorizontalScrollView held in scrollViewTitle.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitleBack = finder.castView((View) finder.findRequiredView(source, R.id.icon_back, "field 'tvTitleBack'"), R.id.icon_back, "field 'tvTitleBack'");
    target.tvReportCategory = finder.castView((View) finder.findRequiredView(source, R.id.report_category, "field 'tvReportCategory'"), R.id.report_category, "field 'tvReportCategory'");
    target.tvGradeSubjectInfo = finder.castView((View) finder.findRequiredView(source, R.id.grade_subject, "field 'tvGradeSubjectInfo'"), R.id.grade_subject, "field 'tvGradeSubjectInfo'");
    target.rlChangeReport = finder.castView((View) finder.findRequiredView(source, R.id.report_category_container, "field 'rlChangeReport'"), R.id.report_category_container, "field 'rlChangeReport'");
    target.rlChangeSubjectInfo = finder.castView((View) finder.findRequiredView(source, R.id.change_subject, "field 'rlChangeSubjectInfo'"), R.id.change_subject, "field 'rlChangeSubjectInfo'");
    target.reportTitleLeftContainer = finder.castView((View) finder.findRequiredView(source, R.id.report_title_left_container, "field 'reportTitleLeftContainer'"), R.id.report_title_left_container, "field 'reportTitleLeftContainer'");
    target.tlReportContentLeft = finder.castView((View) finder.findRequiredView(source, R.id.report_content_left, "field 'tlReportContentLeft'"), R.id.report_content_left, "field 'tlReportContentLeft'");
    target.tlReportContentRight = finder.castView((View) finder.findRequiredView(source, R.id.report_content_right, "field 'tlReportContentRight'"), R.id.report_content_right, "field 'tlReportContentRight'");
    target.scrollViewTitle = finder.castView((View) finder.findRequiredView(source, R.id.report_title_right_container, "field 'scrollViewTitle'"), R.id.report_title_right_container, "field 'scrollViewTitle'");
    target.scrollViewData = finder.castView((View) finder.findRequiredView(source, R.id.report_content_right_container, "field 'scrollViewData'"), R.id.report_content_right_container, "field 'scrollViewData'");
    target.scrollViewContent = finder.castView((View) finder.findRequiredView(source, R.id.report_content, "field 'scrollViewContent'"), R.id.report_content, "field 'scrollViewContent'");
    target.rlEmptyDataContainer = finder.castView((View) finder.findRequiredView(source, R.id.empty_data_container, "field 'rlEmptyDataContainer'"), R.id.empty_data_container, "field 'rlEmptyDataContainer'");
    target.tvEmptyText = finder.castView((View) finder.findRequiredView(source, R.id.empty_text_tip, "field 'tvEmptyText'"), R.id.empty_text_tip, "field 'tvEmptyText'");
    // The id layout_loaidng must match a resource id spelled the same way; changing the spelling
    // on one side only makes this lookup fail.
    target.rlLayoutLoading = finder.castView((View) finder.findRequiredView(source, R.id.layout_loaidng, "field 'rlLayoutLoading'"), R.id.layout_loaidng, "field 'rlLayoutLoading'");
    target.ivLoadingAnim = finder.castView((View) finder.findRequiredView(source, R.id.loading_anim, "field 'ivLoadingAnim'"), R.id.loading_anim, "field 'ivLoadingAnim'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity stops holding its views; any
   * later use of these fields in ReportActivity would meet null.
   */
  @Override public void unbind(T target) {
    target.tvTitleBack = null;
    target.tvReportCategory = null;
    target.tvGradeSubjectInfo = null;
    target.rlChangeReport = null;
    target.rlChangeSubjectInfo = null;
    target.reportTitleLeftContainer = null;
    target.tlReportContentLeft = null;
    target.tlReportContentRight = null;
    target.scrollViewTitle = null;
    target.scrollViewData = null;
    target.scrollViewContent = null;
    target.rlEmptyDataContainer = null;
    target.tvEmptyText = null;
    target.rlLayoutLoading = null;
    target.ivLoadingAnim = null;
  }
}
