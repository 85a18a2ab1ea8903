/*
 * Binds FirstLoginActivity's progress image view, found from the window's decor view, and clears
 * it again on unbind. The binding works once; a second unbind throws IllegalStateException.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class FirstLoginActivity_ViewBinding implements Unbinder {

    private FirstLoginActivity target;

    @UiThread
    public FirstLoginActivity_ViewBinding(FirstLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstLoginActivity_ViewBinding(FirstLoginActivity target, View source) {
        this.target = target;

        // Throws if R.id.process is missing or is not an ImageView.
        target.mProcessView = Utils.findRequiredViewAsType(source, R.id.process,
                "field 'mProcessView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail the null check.
        this.target = null;
        target.mProcessView = null;
    }
}
