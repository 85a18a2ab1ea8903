/*
 * Binds the single RecyclerView field of a NotificationFragment to the recyclerView_notification
 * view, failing with the field's name if that view is missing. unbind nulls the field again.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class NotificationFragment$$ViewBinder<T extends com.valdarex.jk.education.activitys.fragments.NotificationFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView_notification, "field 'recyclerViewNotification'");
		target.recyclerViewNotification = finder.castView(view, R.id.recyclerView_notification, "field 'recyclerViewNotification'");
	}

	@Override public void unbind(T target) {
		target.recyclerViewNotification = null;
	}
}
