/*
 * Reuses the special-grade guide layout as a one-message tip: onCreate replaces its text with the
 * exchange explanation, and the i_know button only dismisses, so nothing is stored and the tip
 * appears each time it is opened.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.jk.education.R;

/**
 * Tells the teacher how a gift of the exchange shop is exchanged.
 */
public class ExchangeGoodDialog extends BaseDialog {

    public ExchangeGoodDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_special_grade_guide);
        ((TextView) findViewById(R.id.message)).setText(R.string.exchange_good_tip);
        findViewById(R.id.i_know).setOnClickListener(v -> dismiss());
    }
}
