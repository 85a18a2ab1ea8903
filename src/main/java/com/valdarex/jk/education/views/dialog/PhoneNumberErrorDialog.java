/*
 * Tells the user that a phone number is not registered and offers two choices: close, or open a
 * HotLineDialog. The views are created in onCreate, so a number set before the first show is
 * formatted into the message resource.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;

/**
 * 手机号码错误
 */
public class PhoneNumberErrorDialog extends BaseDialog implements View.OnClickListener {

    private TextView mPhoneNumberView;

    private String mPhoneNumber;

    public PhoneNumberErrorDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick flags are ignored, for both buttons.
        if (ClickUtil.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.i_know) {
            dismiss();
        } else if (viewId == R.id.hot_line) {
            // The hot-line dialog is shown before this one is dismissed, and both use the same
            // context.
            new HotLineDialog(getContext()).show();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_num_error);
        String phoneNumberTxt = getContext().getString(R.string.phone_number_not_register, mPhoneNumber);
        mPhoneNumberView = findViewById(R.id.phone_number);
        mPhoneNumberView.setText(phoneNumberTxt);
        findViewById(R.id.i_know).setOnClickListener(this);
        findViewById(R.id.hot_line).setOnClickListener(this);
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNumber = phoneNum;
        // Before onCreate the view is null, so only the field is stored. After onCreate, the raw
        // number replaces the whole message without the resource wording.
        if (mPhoneNumberView != null) {
            mPhoneNumberView.setText(phoneNum);
        }
    }

}
