/*
 * Binds AccountInfoActivity's views. It looks up the name and phone text views by id and attaches
 * debouncing click listeners to the modify-password and log-out views, which forward to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it may
 * run only once.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro;
import com.valdarex.jk.education.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;
    private View viewModifyPassword;
    private View viewAccountLogOut;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextViewPro.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'",
                TextViewPro .class);

        view = Utils.findRequiredView(source, R.id.modify_password, "method 'onViewClicked'");
        // Kept so that unbind can remove the listener later.
        viewModifyPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.account_log_out, "method 'onViewClicked'");
        viewAccountLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mPhoneNumber = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listener classes.
        viewModifyPassword.setOnClickListener(null);
        viewModifyPassword = null;
        viewAccountLogOut.setOnClickListener(null);
        viewAccountLogOut = null;
    }
}
