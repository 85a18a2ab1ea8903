/*
 * A screen for editing the current teacher's nickname. The input starts filled with the existing
 * nickname, with the cursor at the end and the keyboard shown. A text watcher keeps the confirm
 * button enabled only while the field is non-empty. Confirming hands the text to
 * NickNamePresenter, which is created in onCreate before the click listeners are set.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.l;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.presenter.NickNamePresenter;
import com.valdarex.jk.education.utils.ClickGuard;

/**
 * 修改昵称
 */
public class UpdateNickNameActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    @Bind(R.id.et_nickName)
    protected EditText etNickName;
    @Bind(R.id.tv_sure)
    protected TextView tvSure;
    @Bind(R.id.tv_title)
    protected TextView tvTitle;

    private NickNamePresenter nickNamePresenter;

    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than s, so the result is the same whichever edit fired
            // the callback.
            if (TextUtils.isEmpty(etNickName.getText().toString())) {
                tvSure.setEnabled(false);
            } else {
                tvSure.setEnabled(true);
            }
        }
    };

    private void getParamsBundle(){
        setPageRef(getStringParam("front_page"));
        nickNamePresenter=new NickNamePresenter(this);
    }

    private void initViews(){
        tvTitle.setText(pageTitle);
        // getNickname() must not be null, since its length() is taken on the next line. Setting
        // the selection at that length puts the cursor after the last character.
        etNickName.setText(getCurrentTeacher().getNickname());
        etNickName.setSelection(getCurrentTeacher().getNickname().length());
        // Added after the text is pre-filled, so the initial setText does not fire the watcher,
        // and tvSure keeps its layout state until the first edit.
        etNickName.addTextChangedListener(nickNameWatcher);
        showKeyboard(etNickName);
        tvSure.setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);

        setPageName("修改姓名");

        ButterKnife.bind(this);

        pageTitle=getString(R.string.update_name);

        // Must run before initViews, because the confirm click relies on nickNamePresenter being
        // set.
        getParamsBundle();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        l.a(this).a(this);
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.icon_back://返回
                    closePage();
                    break;
                case R.id.tv_sure://确定
                    // Sends the field text exactly as typed; no trimming is done here.
                    nickNamePresenter.updateNickName(etNickName.getText().toString());
                    break;
            }
        }
    }
}
