/*
 * Wires the three TextView fields of AccountInfoActivity to the views with matching ids in the
 * source, and clears them again on unbind. findRequiredView fails with the quoted field
 * description if an id is absent, and castView casts the found View to the field's type.
 */
package com.valdarex.jk.education.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class AccountInfoActivity$$ViewBinder<T extends com.valdarex.jk.education.activitys.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
        target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    }

    /**
     * Nulls the same three fields that bind set, so the activity no longer holds its views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvNickName = null;
        target.tvPhone = null;
    }
}
