/*
 * Tells the user that the given account is already registered and offers two choices: close, or go
 * to the login/register page with that account passed as the key_user_account extra. The account
 * is fixed at construction and is used both for the message in onCreate and for the navigation
 * extra.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.router.RouteNavigator;

public class PhoneNumberNotUsedDialog extends BaseDialog implements View.OnClickListener {

    private String mAccountString;

    public PhoneNumberNotUsedDialog(@NonNull Context context, String accountString) {
        super(context);
        this.mAccountString = accountString;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps, as judged by ClickUtil.isFastClick, are dropped before either action
        // runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.i_know) {
            dismiss();
        } else if (id == R.id.go_first_login) {
            // Routes by the path string resource and then closes this dialog.
            RouteNavigator.with(getContext()).path(R.string.path_login_register)
                    .putExtra("key_user_account", mAccountString)
                    .navigate();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_num_not_used);

        // The account is substituted into the formatted string resource.
        String phoneTxt = getContext().getString(R.string.account_number_alredy_register, mAccountString);
        TextView phoneNumberView = findViewById(R.id.account);
        phoneNumberView.setText(phoneTxt);

        findViewById(R.id.i_know).setOnClickListener(this);
        findViewById(R.id.go_first_login).setOnClickListener(this);
    }
}
