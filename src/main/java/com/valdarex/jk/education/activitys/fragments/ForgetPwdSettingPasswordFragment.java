/*
 * Second step of password recovery, where the user types a new password twice and confirms it. One
 * TextWatcher shared by both fields keeps the clear buttons and the confirm button in step with
 * the text, and onClick routes the confirm and clear taps. Confirming hands both texts to the host
 * ForgetPasswordActivity's presenter, whose verdict decides between submitting and wiping the
 * inputs. onCreateView must bind the views before the activity and listeners are set up.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.ForgetPasswordActivity;
import com.valdarex.jk.education.utils.ClickGuard;

public class ForgetPwdSettingPasswordFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.tv_certain)
    protected TextView tvCertain;
    @Bind(R.id.et_password)
    protected EditText etPassword;
    @Bind(R.id.et_passwordAgain)
    protected EditText etPasswordAgain;
    @Bind(R.id.img_btn_clearPassword)
    protected ImageButton clearPassword;
    @Bind(R.id.img_btn_clearPasswordAgain)
    protected ImageButton clearPasswordAgain;
    private ForgetPasswordActivity activity;

    /**
     * Registered on both fields, so an edit in either one recomputes the state of both. For
     * example, password "abc" with the second field empty shows only clearPassword and leaves
     * tvCertain disabled.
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
            boolean flag = true;
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                clearPassword.setVisibility(View.INVISIBLE);
                flag = false;
            } else {
                clearPassword.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
                clearPasswordAgain.setVisibility(View.INVISIBLE);
                flag = false;
            } else {
                clearPasswordAgain.setVisibility(View.VISIBLE);
            }
            // Confirm is enabled only when neither field is empty.
            tvCertain.setEnabled(flag);
        }
    };

    private void initActivity() {
        // The cast throws ClassCastException if the host is another activity type; onClick later
        // relies on this activity's presenter.
        activity = (ForgetPasswordActivity) getActivity();
    }

    private void bindListeners() {
        etPassword.addTextChangedListener(textWatcher);
        etPasswordAgain.addTextChangedListener(textWatcher);
        tvCertain.setOnClickListener(this);
        clearPassword.setOnClickListener(this);
        clearPasswordAgain.setOnClickListener(this);
    }

    private void resetInputs() {
        // Each setText("") fires the shared watcher, so after a reset both clear buttons are
        // hidden and confirm is disabled.
        etPassword.setText("");
        etPassword.requestFocus();
        etPasswordAgain.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_forget_pwd_setting_password, container, false);
        // Must run before bindListeners, which dereferences the bound fields.
        ButterKnife.bind(this, contentView);
        initActivity();
        bindListeners();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_certain:
                //进行密码校验
                if (activity.presenter.verifyPasswords(etPassword.getText().toString(), etPasswordAgain.getText().toString())) {
                    // Only the second field's text is submitted; on a failed check both inputs are
                    // cleared and focus returns to the first field.
                    activity.presenter.submitPassword(etPasswordAgain.getText().toString());
                } else {
                    resetInputs();
                }
                break;
            case R.id.img_btn_clearPassword:
                etPassword.setText("");
                break;
            case R.id.img_btn_clearPasswordAgain:
                etPasswordAgain.setText("");
                break;
            default:
                break;
        }
    }
}
