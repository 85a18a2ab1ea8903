/*
 * Stand-in for the customer-service SDK's (Qiyu) entry, which is not part of this project: the
 * service fragment it makes says that online service is not available here.
 */
package com.qiyukf.unicorn.api;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public final class Unicorn {

    private Unicorn() {
    }

    /** The service fragment for this source; the title goes into the given title bar. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source,
                                                            LinearLayout titleBar) {
        if (titleBar != null) {
            TextView titleView = new TextView(titleBar.getContext());
            titleView.setText(title);
            titleBar.addView(titleView);
        }
        return ServiceMessageFragment.newInstance(source == null ? null : source.sourceTitle);
    }
}
