/*
 * Shows the result of setting a push time. The caller stores the outcome and a day count with
 * setResultSucceess, and the first show runs onCreate, which picks the icon, title, message and
 * alignment from that outcome. The single button dismisses the dialog, and show then widens the
 * window to a share of the screen.
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

public class PushTimeResultDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PushTimeResultDialog";

    /**
     * Defaults to false, so a dialog shown without setResultSucceess renders the failure icon,
     * title and message.
     */
    private boolean isSetSuccess = false;
    private int mDelayDay;

    public PushTimeResultDialog(@NonNull Context context) {
        super(context, R.style.AppDialog_Transparent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.i_know) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_time_result);

        ImageView imageView = findViewById(R.id.icon);
        imageView.setImageResource(isSetSuccess ? R.mipmap.ic_push_time_success :
                R.mipmap.ic_push_time_failed);

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(isSetSuccess ? R.string.push_time_success_title : R.string.push_time_failed_title);

        TextView messageTextView = findViewById(R.id.message);
        // The day count is formatted only into the success message; the failure message takes no
        // argument, so mDelayDay is ignored on failure.
        messageTextView.setText(isSetSuccess ? getContext().getString(R.string.push_time_success_message, mDelayDay) :
                getContext().getString(R.string.push_time_failed_message));
        messageTextView.setGravity(isSetSuccess ? Gravity.START : Gravity.CENTER);

        findViewById(R.id.i_know).setOnClickListener(this);
    }

    /**
     * Call before the first show: onCreate reads these fields once, so later calls do not change
     * views already built.
     */
    public void setResultSucceess(boolean isSucceess, int delayDay) {
        isSetSuccess = isSucceess;
        mDelayDay = delayDay;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            Logger2.log(TAG, "show: window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is truncated to an int, e.g. a first screen-size entry of 1000 gives 850.
        // Attributes are set after super.show, once the window is in place.
        float ratio = 0.85f;
        params.width = (int) (ScreenUtils.getScreenSize()[0] * ratio);
        window.setAttributes(params);
    }
}
