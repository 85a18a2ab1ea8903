/*
 * Confirms leaving the app, with cancel and exit buttons wired in onCreate. Exit resets the stored
 * selected index, closes the dialog, then routes by owner activity. From MainActivity it opens
 * ExitAppActivity in a cleared task; from anywhere else it sends a logout request and opens the
 * welcome-login path.
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.base.ExitAppActivity;
import com.valdarex.jk.education.modules.others.activities.MainActivity;

/**
 * 退出应用dialog
 */

public class ExitAppDialog extends BaseDialog implements View.OnClickListener {

    public ExitAppDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog_Transparent);
        // The BaseDialog constructor already sets the owner for any Activity; this repeats it only
        // for AppBaseActivity contexts. isHomeActivity reads this owner.
        if (context instanceof AppBaseActivity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so exit cannot run twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == com.valdarex.baselibrary2.R.id.exit) {
            exit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_app);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(com.valdarex.baselibrary2.R.id.exit).setOnClickListener(this);
    }

    /**
     * 退出应用登录页
     */
    private void exit() {
        //重置选中index
        UserManager.getInstance().setSelectedIndex(1);
        dismiss();
        if (isHomeActivity()) {
            // A new, cleared task removes the existing activities before ExitAppActivity starts.
            // No logout request is sent on this path.
            RouteNavigator.with(getContext())
                    .toActivity(ExitAppActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigate();
        } else {
            // Enqueued with a null callback, so the result is ignored and navigation does not wait
            // for it.
            logout();
            RouteNavigator.with(getContext())
                    .path(R.string.path_welcome_login)
                    .navigate();
        }

    }

    /**
     * 是否是首页Activity
     *
     * @return {@code true}: 是
     * {@code false}: 否
     */
    private boolean isHomeActivity() {
        Activity activity = getOwnerActivity();
        // A null owner, as with a non-Activity context, counts as not home and takes the logout
        // path.
        return activity != null && (activity instanceof MainActivity);
    }

    /**
     * 退出登录
     */
    private void logout() {
        RestManager
                .newRequestBuilder()
                .url(ApiConfig.logoutUrl())
                .enqueue(null);
    }

}
