package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdarex.baselibrary2.R;

/**
 * The "send code" button: off while a code is being sent, then counting down a minute before a
 * new code may be asked for.
 */
public class VerifyCodeButton extends AppCompatTextView {

    private static final long COUNT_DOWN_MILLIS = 60_000;

    private CharSequence idleText;
    private CountDownTimer timer;

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text from the layout, restored by stopSending; a text set later is not what returns.
        idleText = getText();
    }

    public void startSending() {
        setEnabled(false);
        // The caller must follow with startCountDown or stopSending, or the button stays disabled.
        setText(R.string.send_verify_code_sending);
    }

    /** Back to the idle state: a code may be asked for again. */
    public void stopSending() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(idleText);
    }

    public void startCountDown() {
        setEnabled(false);
        // A tick every second over a minute.
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows 60 and 400 ms shows 1; the count never shows
                // 0.
                setText(getContext().getString(R.string.send_verify_code_countdown,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // Enables the button and restores the idle text.
                stopSending();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a detached view.
        if (timer != null) {
            timer.cancel();
        }
    }
}
