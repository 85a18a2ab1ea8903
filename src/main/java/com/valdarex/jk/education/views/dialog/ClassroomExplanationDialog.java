package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;

/**
 * Tip shown the first time a teacher adds a similar question to the class lecture: where the
 * lecture questions are found. Once confirmed it does not show again for that teacher.
 */
public class ClassroomExplanationDialog extends BaseDialog {

    /**
     * The key is stored per user as the key plus the user id. For example, user 42 uses
     * "classroom_explanation_tip42".
     */
    private static final String KEY = "classroom_explanation_tip";

    public ClassroomExplanationDialog(@NonNull Context context) {
        super(context);
    }

    public static boolean isCanShow(Context context) {
        long userId = UserManager.getInstance().getUserId(context);
        // A missing key reads as true, so the tip shows until this user confirms it.
        return SharedPrefs.with(context).key(KEY + userId).get(Boolean.TRUE).booleanValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the guide layout, so that layout must keep its message and i_know views.
        setContentView(R.layout.dialog_special_grade_guide);
        ((TextView) findViewById(R.id.message)).setText(R.string.classroom_explanation_tip);
        findViewById(R.id.i_know).setOnClickListener(v -> {
            long userId = UserManager.getInstance().getUserId(getContext());
            // Only the confirm button stores false. Closing the dialog any other way leaves it
            // showable. commit writes synchronously, so isCanShow sees the change at once.
            SharedPrefs.with(getContext()).putBoolean(KEY + userId, false).commit();
            dismiss();
        });
    }
}
