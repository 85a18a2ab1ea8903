/*
 * Binds the first-login page's title and step-progress image to the fields of a FirstLoginActivity
 * by view id, failing with the quoted field name if either is missing; unbind clears both.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

@SuppressWarnings("all")
public class FirstLoginActivity$$ViewBinder<T extends FirstLoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
		target.imgProcess = finder.castView((View) finder.findRequiredView(source, R.id.img_process, "field 'imgProcess'"), R.id.img_process, "field 'imgProcess'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.imgProcess = null;
	}
}
