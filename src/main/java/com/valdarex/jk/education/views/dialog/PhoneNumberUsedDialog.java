/*
 * Tells the user that a phone number is already in use and offers two choices: close, or go to the
 * welcome-login page with the number passed as the key_user_account extra. The number must be set
 * with setPhoneNumber before the first show, because onCreate reads it only once to build the
 * message.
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

/**
 * 手机号已经使用,提示去登录的弹窗
 *
 */
public class PhoneNumberUsedDialog extends BaseDialog implements View.OnClickListener {

    private String mPhonenNumber;

    public PhoneNumberUsedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ClickUtil.isFastClick are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.i_know) {
            dismiss();
        } else if (id == R.id.login) {
            RouteNavigator.with(getContext())
                    .path(R.string.path_welcome_login)
                    .putExtra("key_user_account", mPhonenNumber)
                    .navigate();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_num_used);

        String phoneNumberTxt = getContext().getString(R.string.phone_number_already_used, mPhonenNumber);
        TextView phoneNumberView = findViewById(R.id.phone_number);
        phoneNumberView.setText(phoneNumberTxt);

        findViewById(R.id.i_know).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    /**
     * A call after onCreate does not change the message already shown; it only changes the extra
     * passed when Login is tapped.
     */
    public void setPhoneNumber(String phoneNumber) {
        mPhonenNumber = phoneNumber;
    }
}
