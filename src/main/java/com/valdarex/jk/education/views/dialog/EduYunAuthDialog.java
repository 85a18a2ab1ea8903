/*
 * Shows the fixed notice of the dialog_edu_yun_auth layout. The i_know button is the only view
 * given the click listener, and onClick closes the dialog only for that id, so a click reported
 * from any other view has no effect.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdarex.jk.education.R;

/**
 * 易加云账号未通过白名单校验，提示暂无使用权限
 */
public class EduYunAuthDialog extends BaseDialog implements View.OnClickListener {

    public EduYunAuthDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.i_know) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edu_yun_auth);
        findViewById(R.id.i_know).setOnClickListener(this);
    }
}
