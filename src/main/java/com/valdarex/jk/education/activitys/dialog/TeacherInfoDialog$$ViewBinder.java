/*
 * Binds the ten views that TeacherInfoDialog uses, by resource id, from whichever layout that
 * dialog inflated, and nulls them on unbind. Every lookup goes through findRequiredView, so both
 * layouts the dialog can inflate must contain all ten ids, or binding fails with an error naming
 * the missing field. castView then casts each view to its field's declared type.
 */
package com.valdarex.jk.education.activitys.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.jk.education.R;

public class TeacherInfoDialog$$ViewBinder<T extends TeacherInfoDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvIKnow = finder.castView((View) finder.findRequiredView(source, R.id.tv_iKnow, "field 'tvIKnow'"), R.id.tv_iKnow, "field 'tvIKnow'");
        target.etNickName = finder.castView((View) finder.findRequiredView(source, R.id.et_nickName, "field 'etNickName'"), R.id.et_nickName, "field 'etNickName'");
        target.tvPhoneNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'"), R.id.tv_nickName, "field 'tvNickName'");
        target.tvUpdateName = finder.castView((View) finder.findRequiredView(source, R.id.tv_updateName, "field 'tvUpdateName'"), R.id.tv_updateName, "field 'tvUpdateName'");
        target.tvCallHotLine = finder.castView((View) finder.findRequiredView(source, R.id.tv_callHotLine, "field 'tvCallHotLine'"), R.id.tv_callHotLine, "field 'tvCallHotLine'");
        target.tvPosition = finder.castView((View) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
        // The dialog changes postLayout's visibility only when a post name exists, so its starting
        // visibility comes from the layout.
        target.postLayout = finder.castView((View) finder.findRequiredView(source, R.id.postLayout, "field 'postLayout'"), R.id.postLayout, "field 'postLayout'");
        target.rootLayout = finder.castView((View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the fragment from holding on to a destroyed view tree.
        target.tvIKnow = null;
        target.etNickName = null;
        target.tvPhoneNum = null;
        target.tvName = null;
        target.tvNickName = null;
        target.tvUpdateName = null;
        target.tvCallHotLine = null;
        target.tvPosition = null;
        target.postLayout = null;
        target.rootLayout = null;
    }
}
