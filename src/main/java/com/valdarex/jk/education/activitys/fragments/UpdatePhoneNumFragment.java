/*
 * Runs the change-phone-number form: a phone field, a verification-code field, a get-code button
 * with a countdown, and a Next button. The get-code button asks the host activity's
 * phoneNumPresenter to send a code once the number passes the length check. On success, a
 * 60-second countdown replaces the button until it finishes. Next stays disabled until both fields
 * hold text; when pressed, it passes the number and code to the presenter's updatePhoneNum. All
 * presenter calls go through the activity field, so the fragment only works inside an
 * UpdatePhoneNumActivity.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.UpdatePhoneNumActivity;
import com.valdarex.jk.education.utils.Callback;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.ToastUtil;

/**
 * Description:更改手机号
 */
public class UpdatePhoneNumFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView by casting the host; every presenter call goes through it.
     */
    private UpdatePhoneNumActivity activity;

    @Bind(R.id.tv_getVerificationCode)
    protected TextView tvGetVerificationCode;
    @Bind(R.id.tv2)
    protected TextView tv2;
    @Bind(R.id.tv_timer)
    protected TextView tvTimer;
    @Bind(R.id.tv_next)
    protected TextView tvNext;
    @Bind(R.id.et_phoneNum)
    protected EditText etPhoneNum;
    @Bind(R.id.et_verificationCode)
    protected EditText etVerificationCode;


    public UpdatePhoneNumFragment() {

    }

    /**
     * One watcher is attached to both fields, so an edit in either one re-evaluates Next against
     * both texts.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || TextUtils.isEmpty(etVerificationCode
                    .getText().toString())) {
                tvNext.setEnabled(false);
            } else {
                tvNext.setEnabled(true);
            }

        }
    };
    /**
     * A host that is not an UpdatePhoneNumActivity makes this cast throw a ClassCastException.
     */
    private void bindActivity() {
        activity = (UpdatePhoneNumActivity) getActivity();
    }

    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the countdown texts and shows the get-code button again, which allows another
            // request.
            tvTimer.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tvGetVerificationCode.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms remaining shows as 59秒.
            tvTimer.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    private void requestVerificationCode() {
        if (isPhoneNumValid()) {
            activity.phoneNumPresenter.sendVerificationCode(etPhoneNum.getText().toString(), new Callback() {
                @Override
                public void onSuccess(Object data) {
                    tvTimer.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.VISIBLE);
                    // 60,000 ms with a 1,000 ms interval counts down for one minute, ticking about
                    // once a second; each successful send starts a new timer object.
                    new CodeCountDownTimer(60000, 1000).start();
                    tvGetVerificationCode.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            ToastUtil.show(getContext(), R.string.phone_num_false);
        }
    }
    private void submitUpdate() {
        // The length check is repeated here because Next is enabled by any non-empty text, not by
        // a valid number.
        if (isPhoneNumValid()) {
            if (!TextUtils.isEmpty(etVerificationCode.getText())) {
                activity.phoneNumPresenter.updatePhoneNum(etPhoneNum.getText().toString(),
                        etVerificationCode.getText().toString());
            } else {
                ToastUtil.show(getContext(), R.string.verification_code_null);
            }
        } else {
            ToastUtil.show(getContext(), R.string.phone_num_false);
        }

    }
    private void bindListeners() {
        etPhoneNum.addTextChangedListener(inputWatcher);
        etVerificationCode.addTextChangedListener(inputWatcher);
        tvGetVerificationCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Only the length is checked: any 11-character text passes, with no check on the characters
     * themselves.
     */
    private boolean isPhoneNumValid() {
        boolean isValid = false;
        try {
            if (etPhoneNum.getText().toString().length() == 11) {
                isValid = true;
            }
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_phone_num, container, false);
        // Views are bound before bindListeners, which uses them.
        ButterKnife.bind(this, view);
        bindActivity();
        bindListeners();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_getVerificationCode:
                requestVerificationCode();
                break;
            case R.id.tv_next:
                submitUpdate();
                break;
        }
    }
}
