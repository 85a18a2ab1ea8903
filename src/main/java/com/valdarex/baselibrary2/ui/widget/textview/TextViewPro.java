package com.valdarex.baselibrary2.ui.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdarex.baselibrary2.R;

/**
 * A row's text; the row's label (attribute leftText) is drawn at its left, and its arrow comes
 * from the layout around it.
 */
public class TextViewPro extends AppCompatTextView {

    private final CharSequence leftText;

    public TextViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewPro);
        leftText = array.getText(R.styleable.TextViewPro_leftText);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftText != null) {
            canvas.drawText(leftText.toString(), getPaddingLeft() + getScrollX(), getBaseline(), getPaint());
        }
    }
}
