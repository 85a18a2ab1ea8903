/*
 * Base for the app's dialogs. Each constructor hands its theme choice to Dialog and then records
 * the context as owner activity when it is one. show widens the window after it is displayed. The
 * one-argument constructor uses the transparent dialog theme. Subclasses that override show and
 * call super get the 80% width first and may then change it.
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

/**
 * Dialog基类
 */

public abstract class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_Dialog_Transparent);
        setActivity(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setActivity(context);
    }

    /**
     * Leaves the owner unset for a null or non-Activity context, so getOwnerActivity returns null
     * in those cases and callers must handle that.
     */
    private void setActivity(Context context) {
        if (context == null) {
            Log.i(TAG, "setActivity: context is null");
            return;
        }
        if (!(context instanceof Activity)) {
            Log.i(TAG, "setActivity: context is not activity");
            return;
        }

        setOwnerActivity((Activity) context);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Set after super.show so the window exists. Width is 80% of screen width, truncated: 1080
        // px gives 864.
        params.width = (int) (ScreenUtils.getScreenSize()[0] * 0.8f);
        window.setAttributes(params);
    }
}
