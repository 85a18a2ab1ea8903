/*
 * The password-setting screen shown after a first login. It displays the teacher's nickname, login
 * phone and optional post name read from DataStore, then takes the new password twice. Both the
 * validation and the request are delegated to the host FirstLoginActivity's presenter. It assumes
 * the host is a FirstLoginActivity and that a teacher has already been saved in DataStore.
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
import com.valdarex.jk.education.activitys.FirstLoginActivity;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.utils.Callback;
import com.valdarex.jk.education.utils.ClickGuard;

/**
 * A simple {@link Fragment} subclass.
 */
public class FirstLoginSettingPasswordFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.et_password)
    protected EditText etPassword;
    @Bind(R.id.et_passwordAgain)
    protected EditText etPasswordAgain;
    @Bind(R.id.img_btn_clearPassword)
    protected ImageButton clearPassword;
    @Bind(R.id.img_btn_clearPasswordAgain)
    protected ImageButton clearPasswordAgain;
    @Bind(R.id.tv_startExperience)
    protected TextView tvStartExperience;
    @Bind(R.id.tv_nickName)
    protected TextView tvNickName;
    @Bind(R.id.tv_viewMoreInfo)
    protected TextView tvViewMoreInfo;
    @Bind(R.id.tv_teacherInfo)
    protected TextView tvTeacherInfo;

    /**
     * Set in onCreateView by casting getActivity(). Any other host activity causes a
     * ClassCastException.
     */
    private FirstLoginActivity activity;

    /**
     * Each field's clear button is shown only while that field has text, and the start button is
     * enabled only when both fields are non-empty.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean enable = true;
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                enable = false;
                clearPassword.setVisibility(View.INVISIBLE);
            } else {
                clearPassword.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
                enable = false;
                clearPasswordAgain.setVisibility(View.INVISIBLE);
            } else {
                clearPasswordAgain.setVisibility(View.VISIBLE);
            }
            tvStartExperience.setEnabled(enable);
        }
    };

    private void initActivity() {
        activity = (FirstLoginActivity) getActivity();
    }

    private void initViews() {
        // Appends the "老师" suffix directly to the stored nickname.
        tvNickName.setText(DataStore.getInstance(getContext()).getTeacher().getNickname() + "老师");
        // With a non-empty post name, this builds three spaces, the position label, a colon and
        // the name. With an empty one it adds nothing, so no dangling label appears.
        String postName = !TextUtils.isEmpty(DataStore.getInstance(getContext()).getTeacher().getPostName()) ? ("   " + getString(R.string.position) + ":" + DataStore.getInstance(getContext()).getTeacher().getPostName()) : "";
        tvTeacherInfo.setText(getString(R.string.phone_num) + DataStore.getInstance(getContext()).getTeacher().getLoginPhone() + postName);
        // Listeners are attached only after the labels are filled.
        etPassword.addTextChangedListener(passwordWatcher);
        etPasswordAgain.addTextChangedListener(passwordWatcher);
        tvStartExperience.setOnClickListener(this);
        clearPassword.setOnClickListener(this);
        clearPasswordAgain.setOnClickListener(this);
        tvViewMoreInfo.setOnClickListener(this);
    }

    /**
     * Focus returns to the first field. Clearing both fields makes the watcher disable the start
     * button again.
     */
    private void clearPasswords(){
        etPassword.setText("");
        etPassword.requestFocus();
        etPasswordAgain.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_password, container, false);
        ButterKnife.bind(this, view);

        initActivity();
        initViews();

        return view;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        switch (v.getId()) {
            case R.id.img_btn_clearPassword:
                etPassword.setText("");
                break;
            case R.id.img_btn_clearPasswordAgain:
                etPasswordAgain.setText("");
                break;
            case R.id.tv_viewMoreInfo:
                // The cast picks the showMoreInfo overload that takes a Callback, and passes null
                // as that callback.
                activity.showMoreInfo((Callback) null);
                break;
            case R.id.tv_startExperience:
                //请求设置密码
                if(activity.presenter.checkPassword(etPassword.getText().toString(),etPasswordAgain.getText().toString())){
                    activity.presenter.setPassword(etPasswordAgain.getText().toString());
                }else{
                    clearPasswords();
                }
                break;
        }
    }
}
