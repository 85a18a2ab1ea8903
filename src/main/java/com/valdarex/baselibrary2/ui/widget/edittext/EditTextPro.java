package com.valdarex.baselibrary2.ui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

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

    /** The field the text is typed in (this view). */
    public EditText getInputView() {
        return this;
    }

    /** The listener is told when the text is cleared (onCancel). */
    public void setOnEditTextListener(final OnEditTextListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before > 0 && s.length() == 0) {
                    listener.onCancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface OnEditTextListener {
        void onCancel();
    }
}
