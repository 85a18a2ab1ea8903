package com.valdarex.baselibrary2.ui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field read and written as plain strings.
 */
public class EditTextPro extends AppCompatEditText {

    public EditTextPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getInputText() {
        return getText() == null ? "" : getText().toString();
    }

    public void setInputText(String text) {
        setText(text);
    }

    /** Focuses the field with the cursor after its text. */
    public void focusInput() {
        requestFocus();
        setSelection(getInputText().length());
    }
}
