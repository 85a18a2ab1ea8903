/*
 * Assigns HomeNoticeDialog's close button and notice image fields from a root view by id, and
 * nulls them in unbind. Each lookup requires the view to exist with the stated type; otherwise it
 * fails with the field name in the message.
 */
package com.valdarex.jk.education.views.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class HomeNoticeDialog_ViewBinding implements Unbinder {
    private HomeNoticeDialog target;

    @UiThread
    public HomeNoticeDialog_ViewBinding(HomeNoticeDialog target, View source) {
        this.target = target;

        target.ivDialogCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_dialogCloseBtn, "field 'ivDialogCloseBtn'", ImageButton.class);
        target.ivNoticeImg = Utils.findRequiredViewAsType(source, R.id.iv_noticeImg, "field 'ivNoticeImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNoticeDialog target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDialogCloseBtn = null;
        target.ivNoticeImg = null;
    }
}
