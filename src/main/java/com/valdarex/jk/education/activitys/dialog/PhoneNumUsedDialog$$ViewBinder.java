/*
 * Looks up the four views of a PhoneNumUsedDialog by resource id and assigns them to its fields,
 * then clears those fields on unbind. If an id is absent from the layout, findRequiredView fails
 * with a message naming the field. castView checks each view found against the field's type.
 */
package com.valdarex.jk.education.activitys.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class PhoneNumUsedDialog$$ViewBinder<T extends PhoneNumUsedDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvNo = finder.castView((View) finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'"), R.id.tv_no, "field 'tvNo'");
        target.tvLogin = finder.castView((View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'"), R.id.tv_login, "field 'tvLogin'");
        target.tvForgetPassword = finder.castView((View) finder.findRequiredView(source, R.id.tv_forgetPassword, "field 'tvForgetPassword'"), R.id.tv_forgetPassword, "field 'tvForgetPassword'");
        target.tvPhoneNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the dialog's view fields are null, so its click and text code must not run
        // until it is bound again.
        target.tvNo = null;
        target.tvLogin = null;
        target.tvForgetPassword = null;
        target.tvPhoneNum = null;
    }
}
