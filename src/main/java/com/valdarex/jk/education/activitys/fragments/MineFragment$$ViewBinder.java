/*
 * Copies views from an inflated layout into nine widget fields of a MineFragment, and clears those
 * fields again on unbind. bind finds each view by its resource id with findRequiredView and then
 * casts it to the field's type with castView. The quoted field text goes along with each lookup,
 * so a missing view makes ButterKnife fail with a message naming that field. unbind sets the same
 * nine fields to null, so the fragment must not read them after unbind until bind runs again.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class MineFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.MineFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * The local view variable is reused for every pair, so each castView must come straight after
	 * its own findRequiredView; adding a field means adding another such pair here and a matching
	 * null in unbind.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'");
		target.tvPhoneNum = finder.castView(view, R.id.tv_phoneNum, "field 'tvPhoneNum'");
		view = finder.findRequiredView(source, R.id.tv_myPermission, "field 'tvMyPermission'");
		target.tvMyPermission = finder.castView(view, R.id.tv_myPermission, "field 'tvMyPermission'");
		view = finder.findRequiredView(source, R.id.rbStar, "field 'rbStar'");
		target.rbStar = finder.castView(view, R.id.rbStar, "field 'rbStar'");
		view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
		target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
		view = finder.findRequiredView(source, R.id.rl_updateAccountInfo, "field 'rlUpdateAccountInfo'");
		target.rlUpdateAccountInfo = finder.castView(view, R.id.rl_updateAccountInfo, "field 'rlUpdateAccountInfo'");
		view = finder.findRequiredView(source, R.id.rl_mouthGive, "field 'rlMouthGive'");
		target.rlMouthGive = finder.castView(view, R.id.rl_mouthGive, "field 'rlMouthGive'");
		view = finder.findRequiredView(source, R.id.tv_help_feedback, "field 'tvHelpFeedback'");
		target.tvHelpFeedback = finder.castView(view, R.id.tv_help_feedback, "field 'tvHelpFeedback'");
		view = finder.findRequiredView(source, R.id.tv_home_school_connection, "field 'tvHomeSchoolConnection'");
		target.tvHomeSchoolConnection = finder.castView(view, R.id.tv_home_school_connection, "field 'tvHomeSchoolConnection'");
	}

	/**
	 * Releases every reference that bind set, so the fragment no longer holds views from the old
	 * layout; any field added to bind must also be cleared here.
	 */
	@Override public void unbind(T target) {
		target.tvName = null;
		target.tvPhoneNum = null;
		target.tvMyPermission = null;
		target.rbStar = null;
		target.tvSetting = null;
		target.rlUpdateAccountInfo = null;
		target.rlMouthGive = null;
		target.tvHelpFeedback = null;
		target.tvHomeSchoolConnection = null;
	}
}
