/*
 * Fills the three view fields of a PhoneNumNotUsedDialog from its inflated layout by resource id,
 * and clears them again on unbind. Each lookup goes through findRequiredView, so a layout missing
 * any of these ids fails with an error that names the field.
 */
package com.valdarex.jk.education.activitys.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class PhoneNumNotUsedDialog$$ViewBinder<T extends PhoneNumNotUsedDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'"), R.id.tv_no, "field 'tvNo'");
        target.tvFirstLogin = finder.castView((View) finder.findRequiredView(source, R.id.tv_firstLogin, "field 'tvFirstLogin'"), R.id.tv_firstLogin, "field 'tvFirstLogin'");
        target.tvPhoneNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
    }

    @Override
    public void unbind(T target) {
        // Once unbound, the dialog's view fields are null, so its text and click code must not run
        // until it is bound again.
        target.tvNo = null;
        target.tvFirstLogin = null;
        target.tvPhoneNum = null;
    }
}
