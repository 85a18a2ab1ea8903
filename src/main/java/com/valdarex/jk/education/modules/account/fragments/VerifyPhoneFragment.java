/*
 * Verifies a phone number with a code, in the same way as the new-phone screen. It adds a
 * prefilled number, an optional consent block with two tappable policy names, and a hotline
 * dialog. setInitialPhone and setPrivacyVisibility store their values in fields, and onCreateView
 * applies them, so both can be called before the view exists. While the consent block is visible,
 * submit refuses until the checkbox is ticked. The send-code flow puts the button into its sending
 * state and then calls the callback; afterwards only resetSendCodeButton or onVerifyCodeError
 * changes that state.
 */
package com.valdarex.jk.education.modules.account.fragments;

import android.app.Activity;
import com.valdarex.jk.education.modules.base.AppHybridActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.HotLineDialog;

/**
 * 验证手机号
 */
public class VerifyPhoneFragment extends Fragment implements View.OnClickListener {
    private static final String LOG_TAG = "VerifyPhoneFragment";
    private EditText phoneInput;
    private EditText codeInput;
    private VerifyCodeButton sendCodeButton;
    private TextView nextButton;
    private VerifyPhoneCallback callback;
    private ViewGroup privacyContainer;
    private CheckBox agreeCheckBox;
    private TextView privacyText;

    /**
     * Copied into the phone field once, in onCreateView; calling the setter later does not change
     * a view that already exists.
     */
    private String initialPhone;

    /**
     * Holds a View visibility constant. It controls the consent container, the next button's
     * label, and whether submit demands the checkbox.
     */
    private int privacyVisibility;

    /**
     * The consent block starts hidden. A framework-recreated instance starts hidden again, because
     * the setter values are not kept in a Bundle here.
     */
    public VerifyPhoneFragment() {
        privacyVisibility = View.GONE;
    }

    /**
     * Opens the privacy policy page through the router with an empty title extra. updateDrawState
     * keeps the paint's link colour and removes the underline.
     */
    private ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            RouteNavigator.with(VerifyPhoneFragment.this.getContext())
                    .url(AppUrls.privacyPolicyUrl())
                    .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                    .navigate();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Behaves the same as privacyPolicySpan, but opens the user agreement URL.
     */
    private ClickableSpan userPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            RouteNavigator.with(VerifyPhoneFragment.this.getContext())
                    .url(AppUrls.userAgreementUrl())
                    .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                    .navigate();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Shared by both inputs, and enables next only while both fields are non-empty; format checks
     * wait for submit.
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

        // Consent is checked before the fields are validated, so an unticked box is reported first
        // even when the fields are empty. When the block is hidden, the box is ignored.
        if (this.privacyVisibility == View.VISIBLE) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.show(activity, "请阅读并勾选上方的协议");
                return;
            }
        }


        // Validation follows the same order as requestVerifyCode, empty phone then invalid phone,
        // and adds an empty-code check at the end.
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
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
     * 构造协议文本
     */
    private CharSequence buildPrivacyText() {
        final String privacyPolicy = getString(R.string.privacy_policy_name);
        final String userPolicy = getString(R.string.user_policy_name);

        final String text = getString(R.string.privacy_policy_first_login, userPolicy, privacyPolicy);

        SpannableString spanText = new SpannableString(text);

        int start = text.indexOf(userPolicy);
        int end = start + userPolicy.length();
        // An ARGB value with full alpha, applied to both names.
        int color = 0xff3D88EA;
        spanText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(userPolicySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = text.indexOf(privacyPolicy);
        end = start + privacyPolicy.length();
        spanText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(privacyPolicySpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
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

        // Enters the sending state before the callback, as in the new-phone screen.
        sendCodeButton.startSending();

        callback.sendCode(phone, "");
    }

    public void setInitialPhone(String phone) {
        this.initialPhone = phone;
    }

    /**
     * If the view already exists, the container updates at once, but the next button's label is
     * chosen only in onCreateView and is not changed here.
     */
    public void setPrivacyVisibility(int visibility) {
        this.privacyVisibility = visibility;
        if (this.privacyContainer != null) {
            this.privacyContainer.setVisibility(visibility);
        }
    }

    public void setCallback(VerifyPhoneCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the live field, so it is valid only after onCreateView has bound phoneInput.
     */
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    /**
     * 发送验证码失败
     */
    public void onVerifyCodeError(HttpError error, boolean realError) {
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

        if (error == null) {
            ToastUtils.show(activity, R.string.send_verify_code_failed);
        } else {
            if (error.getCode() == 14004) {
                BaseDialog2 dialog = new BaseDialog2.Builder(activity)
                        .setTitle(R.string.ip_disable)
                        .setNegativeButton(R.string.i_know, null)
                        .create();
                dialog.show();
            }

            ToastUtils.show(activity, R.string.send_verify_code_failed);
        }
    }

    @Override
    public void onClick(View v) {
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

            // Opens the hotline dialog on the current activity, with no input checks.
            case R.id.hot_line: {
                new HotLineDialog(activity).show();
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
        View root = inflater.inflate(R.layout.fragment_verify_phone, container, false);

        phoneInput = root.findViewById(R.id.phone_number);
        phoneInput.setText(initialPhone);
        // Places the cursor after the prefilled number, for example at 11 for an 11-digit number,
        // or at 0 when none was set.
        phoneInput.setSelection(initialPhone == null ? 0 : initialPhone.length());
        phoneInput.addTextChangedListener(textWatcher);

        codeInput = root.findViewById(R.id.verify_code);
        codeInput.addTextChangedListener(textWatcher);

        sendCodeButton = root.findViewById(R.id.send_verify_code);
        sendCodeButton.setOnClickListener(this);

        nextButton = root.findViewById(R.id.next);
        // The label depends on the consent mode at view creation only.
        nextButton.setText(this.privacyVisibility == View.VISIBLE ? "同意协议并注册" : "下一步");
        nextButton.setOnClickListener(this);

        privacyContainer = root.findViewById(R.id.ll_privacy_policy);
        privacyText = root.findViewById(R.id.privacy_policy);
        agreeCheckBox = root.findViewById(R.id.cb_agree_policy);
        // A transparent highlight hides the selection colour when a link is tapped.
        privacyText.setHighlightColor(0);
        // Without LinkMovementMethod, the ClickableSpans in the text would not receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(buildPrivacyText());

        privacyContainer.setVisibility(this.privacyVisibility);

        root.findViewById(R.id.hot_line).setOnClickListener(this);

        return root;
    }

    /**
     * Switches the button to its countdown. Does nothing before onCreateView or while the activity
     * is finishing.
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

    /**
     * 回调
     */
    public interface VerifyPhoneCallback {
        void verifyCode(String phone, String code);

        void sendCode(String phone, String code);
    }
}
