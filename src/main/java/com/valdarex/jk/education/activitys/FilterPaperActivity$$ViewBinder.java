/*
 * Binds the filter page's title, percentage label and start and end date labels to the matching
 * fields of a FilterPaperActivity, looking each up by view id in source; a missing id fails with
 * the quoted field name.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

@SuppressWarnings("all")
public class FilterPaperActivity$$ViewBinder<T extends FilterPaperActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvFilterPercent = finder.castView((View) finder.findRequiredView(source, R.id.filter_text, "field 'tvFilterPercent'"), R.id.filter_text, "field 'tvFilterPercent'");
		target.tvStartTime = finder.castView((View) finder.findRequiredView(source, R.id.start_time, "field 'tvStartTime'"), R.id.start_time, "field 'tvStartTime'");
		target.tvEndTime = finder.castView((View) finder.findRequiredView(source, R.id.end_time, "field 'tvEndTime'"), R.id.end_time, "field 'tvEndTime'");
	}

	@Override
	public void unbind(T target) {
		// Nulls every field that bind set, so the target drops its view references.
		target.tvTitle = null;
		target.tvFilterPercent = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
	}
}
