/*
 * Wires the feedback page's title, submit button and content input to the fields of a
 * FeedbackActivity. Each view is looked up by its view id in source.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

@SuppressWarnings("all")
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field name when the id is absent from the layout,
		// and castView converts the view to the field's declared type.
		target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.tvSubmit = finder.castView((View) finder.findRequiredView(source, R.id.feedback_submit, "field 'tvSubmit'"), R.id.feedback_submit, "field 'tvSubmit'");
		target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.feedback_content, "field 'etContent'"), R.id.feedback_content, "field 'etContent'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.tvSubmit = null;
		target.etContent = null;
	}
}
