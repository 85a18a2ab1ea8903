/*
 * Wires ReportDetailsConfigActivity's two bound views and three click handlers to a view tree, and
 * undoes this on unbind. Each clickable view gets a debouncing listener that forwards to
 * onViewClicked. The view is also kept in a field so unbind can detach its listener. After unbind
 * the target is null, and a second unbind throws IllegalStateException.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportDetailsConfigActivity_ViewBinding implements Unbinder {
    private ReportDetailsConfigActivity target;

    /**
     * Kept only so unbind can remove the listener from the back view; the two fields below do the
     * same for cancel and submit.
     */
    private View view2131296357;
    private View view2131297014;
    private View view2131297015;

    @UiThread
    public ReportDetailsConfigActivity_ViewBinding(ReportDetailsConfigActivity target) {
        // Binding against the activity's decor view searches its whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailsConfigActivity_ViewBinding(final ReportDetailsConfigActivity target, View source) {
        this.target = target;

        View view;
        // The title id comes from the imported butterknife R class, matching the field's
        // annotation; the other views use the app's R.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.llReportConfigRoot = Utils.findRequiredViewAsType(source, com.valdarex.jk.education.R.id.ll_report_config_root, "field 'llReportConfigRoot'", LinearLayout.class);
        // findRequiredView throws when the id is absent, so the layout must contain all three
        // clickable views.
        view = Utils.findRequiredView(source, com.valdarex.jk.education.R.id.iv_title_bar_back, "method 'onViewClicked'");
        view2131296357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.valdarex.jk.education.R.id.tv_activity_report_config_cancel, "method 'onViewClicked'");
        view2131297014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.valdarex.jk.education.R.id.tv_activity_report_config_submit, "method 'onViewClicked'");
        view2131297015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDetailsConfigActivity target = this.target;
        // Guards against clearing twice. target is nulled before the fields, so a repeated call
        // fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.llReportConfigRoot = null;

        view2131296357.setOnClickListener(null);
        view2131296357 = null;
        view2131297014.setOnClickListener(null);
        view2131297014 = null;
        view2131297015.setOnClickListener(null);
        view2131297015 = null;
    }
}
