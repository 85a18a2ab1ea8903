/*
 * Collects a phone number and a verification code, and hands both the code request and the final
 * submission to a VerificationListener supplied by the host. onCreateView binds the views and then
 * wires the listeners. That step applies the phoneNumber and hideSupport values, so both must be
 * set before the view is created. A shared text watcher keeps the next button enabled only while
 * both fields have text. When the listener reports that a code was sent, a 60-second countdown
 * replaces the get-code button, and the button comes back when the countdown ends.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.dialog.CallPhoneDialog;
import com.valdarex.jk.education.utils.Callback;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class CheckPhoneFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.tv_getVerificationCode)
    protected TextView tvGetVerificationCode;
    @Bind(R.id.tv2)
    protected TextView tv2;
    @Bind(R.id.tv_timer)
    protected TextView tvTimer;
    @Bind(R.id.tv_next)
    protected TextView tvNext;
    @Bind(R.id.tv_callHotLine)
    protected TextView tvCallHotLine;
    @Bind(R.id.et_phoneNum)
    protected EditText etPhoneNum;
    @Bind(R.id.et_verificationCode)
    protected EditText etVerificationCode;
    @Bind(R.id.ll_support)
    protected LinearLayout llSupport;

    /**
     * Read only once, in initListeners. Calling setPhoneNumber after the view exists leaves the
     * field unchanged.
     */
    private String phoneNumber;
    /**
     * Read only in initListeners. If true, the support row is set to GONE. Setting it after
     * onCreateView has no effect.
     */
    public boolean hideSupport = false;
    /**
     * If this is null, both requesting and submitting do nothing once validation passes, and no
     * message is shown.
     */
    public VerificationListener listener;

    /**
     * One instance is attached to both inputs. Every change re-checks both fields, whichever one
     * was edited.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                tvNext.setEnabled(false);
            } else {
                tvNext.setEnabled(true);
            }
        }
    };

    private void initListeners() {
        etPhoneNum.addTextChangedListener(inputWatcher);
        etVerificationCode.addTextChangedListener(inputWatcher);
        tvGetVerificationCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvCallHotLine.setOnClickListener(this);
        // This runs after the watchers are attached, so prefilling the number also updates the
        // next button's enabled state.
        etPhoneNum.setText(phoneNumber);
        if (hideSupport) {
            llSupport.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order: phone length first, then a non-empty code, then the listener.
     * Only the first failing check shows a toast.
     */
    private void submit() {
        if (isPhoneNumberValid()) {
            if(!TextUtils.isEmpty(etVerificationCode.getText())) {
                if (listener != null) {
                    listener.submitCode(etPhoneNum.getText().toString(),etVerificationCode.getText().toString());
                }
            }else {
                ToastUtil.show(getContext(), R.string.verification_code_null);
            }
        } else {
            ToastUtil.show(getContext(), R.string.phone_num_false);
        }
    }

    /**
     * Only the length is checked. Any 11-character text passes, even "abcdefghijk", and a
     * 10-character text returns false.
     */
    private boolean isPhoneNumberValid() {
        try {
            if (etPhoneNum.getText().toString().length() == 11) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A wrong number shows one of two toasts: one for an empty field, another for a non-empty one.
     * A valid number is passed to the listener, and the countdown starts only if the listener
     * later calls onSuccess.
     */
    private void requestCode() {
        if (isPhoneNumberValid()) {
            if (listener != null) {
                listener.sendCode(etPhoneNum.getText().toString(), new Callback() {
                    @Override
                    public void onSuccess(Object obj) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tv2.setVisibility(View.VISIBLE);
                        // The arguments give 60 * 1000 = 60000 ms in total, with a tick every 1000
                        // ms. The timer is a local variable, so this class keeps no reference to
                        // it.
                        CodeCountdownTimer timer = new CodeCountdownTimer(60 * 1000, 1000);
                        timer.start();
                        // INVISIBLE keeps the button's layout space but stops it taking clicks, so
                        // a new request is blocked until onFinish shows the button again.
                        tvGetVerificationCode.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else {
            if (etPhoneNum.getText().toString().length() == 0) {
                ToastUtil.show(getContext(), R.string.phone_num_null);
            } else {
                ToastUtil.show(getContext(), R.string.phone_num_false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_phone, container, false);
        ButterKnife.bind(this, view);

        // Must come after ButterKnife.bind, because initListeners dereferences the bound fields.
        initListeners();
        return view;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when ClickGuard.isFastClick reports true, before any id is checked.
        if (ClickGuard.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_next:
                submit();
                break;
            case R.id.tv_getVerificationCode:
                requestCode();
                break;
            case R.id.tv_callHotLine:
                CallPhoneDialog dialog = new CallPhoneDialog();
                dialog.a(n(), "");
                break;
        }
    }

    /**
     * Implemented by the host. sendCode gets a Callback, and only its onSuccess is overridden
     * here. submitCode gets the raw phone and code text, already checked for length and emptiness.
     */
    public interface VerificationListener {
        void sendCode(String phoneNumber, Callback callback);

        void submitCode(String phoneNumber,String code);
    }

    /**
     * A non-static inner class, so its callbacks use this fragment's bound views directly.
     */
    class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reverses what requestCode's success callback did, and changes the button text to the
            // get-again string.
            tvTimer.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
            tvGetVerificationCode.setVisibility(View.VISIBLE);
            tvGetVerificationCode.setText(R.string.get_verification_code_again);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42700 ms left shows "42秒".
            tvTimer.setText((millisUntilFinished / 1000L) + "秒");
        }
    }
}
