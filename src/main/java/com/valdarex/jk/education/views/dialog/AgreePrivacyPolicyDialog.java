package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.base.ExitAppActivity;
import com.valdarex.jk.education.router.RouteNavigator;

/**
 * Shown when the privacy policy is declined on the privacy guide: the app cannot be used without
 * it, so the user reads it again (agree closes this) or leaves the app.
 */
public class AgreePrivacyPolicyDialog extends BaseDialog implements View.OnClickListener {

    public AgreePrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_privacy_policy);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog. Agree does nothing more.
        dismiss();
        if (v.getId() == R.id.disagree) {
            // Clearing the task leaves ExitAppActivity as the only screen. navigate keeps these
            // flags and adds NEW_TASK only when no Activity is found.
            RouteNavigator.with(getContext())
                    .toActivity(ExitAppActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigate();
        }
    }
}
