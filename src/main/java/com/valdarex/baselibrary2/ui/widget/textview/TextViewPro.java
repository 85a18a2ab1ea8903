package com.valdarex.baselibrary2.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A row's text (its label and arrow come from the layout around it).
 */
public class TextViewPro extends AppCompatTextView {

    public TextViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
