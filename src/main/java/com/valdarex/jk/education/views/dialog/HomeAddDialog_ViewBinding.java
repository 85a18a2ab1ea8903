/*
 * Binds HomeAddDialog's mHomeAddMenu field by id from a root view and clears it in unbind.
 * findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.valdarex.jk.education.views.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.views.HomeExpandableMenu;

public class HomeAddDialog_ViewBinding implements Unbinder {
    private HomeAddDialog target;

    @UiThread
    public HomeAddDialog_ViewBinding(HomeAddDialog target) {
        // Uses the decor view as root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeAddDialog_ViewBinding(HomeAddDialog target, View source) {
        this.target = target;

        target.mHomeAddMenu = Utils.findRequiredViewAsType(source, R.id.home_add_menu, "field 'mHomeAddMenu'", HomeExpandableMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAddDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeAddMenu = null;
    }
}
