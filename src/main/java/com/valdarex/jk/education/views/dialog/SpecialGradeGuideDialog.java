/*
 * Shows a guide once per user. isCanShow reads a per-user flag that defaults to true, and pressing
 * the acknowledge button clears that flag and dismisses. The dialog cannot be cancelled, so that
 * button is the only way to close it. onCreate builds the message with one substring colored, and
 * show sets the window width to a fraction of the screen.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;

public class SpecialGradeGuideDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "HotLineDialog";

    public SpecialGradeGuideDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
    }

    public static boolean isCanShow(Context context) {
        long userId = UserManager.getInstance().getUserId(context);
        // The key joins a fixed prefix with the user id, so each user has a separate flag; an
        // absent key yields TRUE, so the guide shows until acknowledged.
        return SharedPrefs.with(context).key("special_grade_guide" + userId).get(Boolean.TRUE).booleanValue();
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil.isFastClick flags is ignored, so a rapid repeat tap is dropped.
        if (ClickUtil.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.i_know) {
            updateGuideFlag();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_special_grade_guide);

        String red = getContext().getString(R.string.special_grade_guide_message_red);
        String msg = getContext().getString(R.string.special_grade_guide_message, red);

        // The highlighted text is located inside the formatted message. For example, message "Tap
        // OK now" with substring "OK" gives start 4 and end 6, and the colored span covers that
        // range.
        int start = msg.indexOf(red);
        int end = start + red.length();

        SpannableString msp = new SpannableString(msg);

        msp.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView messageTextView = findViewById(R.id.message);

        messageTextView.setText(msp);

        findViewById(R.id.i_know).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        float ratio = 0.82f;
        params.width = (int) (ScreenUtils.getScreenSize()[0] * ratio);
        dialogWindow.setAttributes(params);
    }

    private void updateGuideFlag() {
        long userId = UserManager.getInstance().getUserId(getContext());
        // Stores false under the same per-user key isCanShow reads, so that user is not offered
        // the guide again.
        SharedPrefs.with(getContext()).putBoolean("special_grade_guide" + userId, false).commit();
    }
}
