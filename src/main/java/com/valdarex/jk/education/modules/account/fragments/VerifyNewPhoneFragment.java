/*
 * Collects a new phone number and a verification code, and hands both to a callback supplied by
 * the host. Taps arrive in onClick, which drops rapid repeat taps and ignores taps while the
 * activity is finishing. It then routes to requestVerifyCode or submit, and each of these checks
 * the input again before calling the callback. requestVerifyCode puts the send button into its
 * sending state, and in this file only resetSendCodeButton (countdown) and onVerifyCodeError (stop
 * sending) change that state afterwards. The text watcher keeps the next button enabled only while
 * both fields hold text.
 */
package com.valdarex.jk.education.modules.account.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.widget.VerifyCodeButton;
import com.valdarex.baselibrary2.ui.widget.dialog.BaseDialog2;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.PhoneUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;

/**
 * 验证手机号
 */
public class VerifyNewPhoneFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = "VerifyPhoneFragment";
    private EditText phoneInput;
    private EditText codeInput;
    private VerifyCodeButton sendCodeButton;
    private TextView nextButton;
    /**
     * Stays null until setCallback is called; until then submit and requestVerifyCode only log and
     * return.
     */
    private VerifyNewPhoneCallback callback;


    /**
     * Attached to both inputs in onCreateView, so an edit in either field re-reads both fields and
     * re-evaluates the next button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here, so an enabled button can still fail in submit: "123"
            // plus any code enables next, but submit then shows phone_num_false.
            if (!TextUtils.isEmpty(phoneInput.getText().toString())
                    && !TextUtils.isEmpty(codeInput.getText().toString())) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    };

    /**
     * 下一步
     */
    private void submit() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            Logger2.warn(LOG_TAG, "getVerificationCode: activity is finish");
            return;
        }

        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Checks run in the order empty phone, invalid phone, empty code, and the first failure
        // returns, so at most one toast appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, R.string.phone_num_null);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(activity, R.string.phone_num_false);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, R.string.verification_code_null);
            return;
        }

        if (callback == null) {
            Log.i(LOG_TAG, "getVerificationCode: mCallBack is null");
            return;
        }
        callback.verifyCode(phone, code);
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            Logger2.warn(LOG_TAG, "getVerificationCode: activity is finish");
            return;
        }

        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, R.string.phone_num_null);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(activity, R.string.phone_num_false);
            return;
        }

        if (callback == null) {
            Log.i(LOG_TAG, "getVerificationCode: mCallBack is null");
            return;
        }
        // The sending state is set before the callback runs, so a synchronous call back into
        // onVerifyCodeError or resetSendCodeButton from sendCode still overrides it.
        sendCodeButton.startSending();
        // The code argument is always an empty string at this step, because only the phone is
        // known.
        callback.sendCode(phone, "");
    }

    /**
     * 发送验证码失败
     */
    public void onVerifyCodeError(HttpError error, boolean realError, String message) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sendCodeButton == null) {
            return;
        }
        sendCodeButton.stopSending();
        if (!realError) {
            return;
        }
        if (error.getCode() == 14004) {
            BaseDialog2 dialog = new BaseDialog2.Builder(activity)
                    .setTitle(R.string.ip_disable)
                    .setNegativeButton(R.string.i_know, null)
                    .create();
            dialog.show();
        }
        ToastUtils.show(activity, message);
    }

    /**
     * Switches the button to its countdown. Does nothing before onCreateView has bound the button,
     * and nothing once the activity is finishing.
     */
    public void resetSendCodeButton() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (sendCodeButton != null) {
            sendCodeButton.startCountDown();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtil's window are dropped, so a double tap cannot send two
        // requests.
        if (ClickUtil.isFastClick()) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (v.getId()) {
            case R.id.next: {
                submit();
                break;
            }

            case R.id.send_verify_code: {
                requestVerifyCode();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_verify_new_phone, container, false);

        phoneInput = root.findViewById(R.id.phone_number);
        phoneInput.addTextChangedListener(textWatcher);

        codeInput = root.findViewById(R.id.verify_code);
        codeInput.addTextChangedListener(textWatcher);

        sendCodeButton = root.findViewById(R.id.send_verify_code);
        sendCodeButton.setOnClickListener(this);

        nextButton = root.findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        return root;
    }

    /**
     * The callback is read only at tap time, so it may be set before or after the view is created.
     */
    public void setCallback(VerifyNewPhoneCallback callback) {
        this.callback = callback;
    }

    /**
     * 回调
     */
    public interface VerifyNewPhoneCallback {
        void verifyCode(String phone, String code);

        void sendCode(String phone, String code);
    }
}
