/*
 * Binds the welcome page's new-user, returning-user and trial buttons to the fields of a
 * FirstLoginWelcomeActivity by view id; a missing id fails with the quoted field name.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

@SuppressWarnings("all")
public class FirstLoginWelcomeActivity$$ViewBinder<T extends FirstLoginWelcomeActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.btnNewUser = finder.castView((View) finder.findRequiredView(source, R.id.newUser, "field 'btnNewUser'"), R.id.newUser, "field 'btnNewUser'");
		target.btnOldUser = finder.castView((View) finder.findRequiredView(source, R.id.oldUser, "field 'btnOldUser'"), R.id.oldUser, "field 'btnOldUser'");
		target.btnExperience = finder.castView((View) finder.findRequiredView(source, R.id.experience, "field 'btnExperience'"), R.id.experience, "field 'btnExperience'");
	}

	@Override
	public void unbind(T target) {
		// Clearing all three fields leaves the activity without references to the views.
		target.btnNewUser = null;
		target.btnOldUser = null;
		target.btnExperience = null;
	}
}
