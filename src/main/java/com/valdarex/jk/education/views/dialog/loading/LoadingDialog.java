/*
 * Shows a full-screen loading dialog from the dialog_loading layout, with static helpers that let
 * a caller keep one reference and reuse it. The static show creates a dialog only when none is
 * passed in. The caller must store the value it returns, which is null when the context is not an
 * Activity or the Activity is finishing. The static dismiss accepts that null.
 */
package com.valdarex.jk.education.views.dialog.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

/**
 * <p>
 * 功能介绍: 加载中
 */
public class LoadingDialog extends Dialog {

    /**
     * Private, so outside code gets the default semipermeable theme only through the static show
     * helper.
     */
    private LoadingDialog(@NonNull Context context) {
        this(context, R.style.AppTheme_Dialog_Semipermeable);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * loading框销毁
     */
    public static void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * 显示弹窗
     */
    public static LoadingDialog show(@NonNull Context context, @Nullable LoadingDialog loadingDialog) {
        // A null reference, as on the first call or after an earlier creation returned null, leads
        // to building a new dialog.
        if (loadingDialog == null) {
            return show(context);
        }
        // Skips show on an instance that is already visible, so repeated calls reuse it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    private static LoadingDialog show(@NonNull Context context) {
        // Anything other than an Activity, and an Activity that is finishing, yields null instead
        // of a dialog.
        if (!(context instanceof Activity)) {
            return null;
        }
        if (((Activity) context).isFinishing()) {
            return null;
        }
        LoadingDialog ld = new LoadingDialog(context);
        ld.show();
        return ld;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("view_loading");
        setContentView(R.layout.dialog_loading);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back dismisses the dialog, and the event still goes on to the default handling.
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // Sizing runs after super.show(); if there is no window the dialog keeps its default size.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        int[] screens = ScreenUtils.getScreenSize();
        // The first element of the ScreenUtils array is used as the width and the second as the
        // height, so the dialog covers the screen.
        params.width = screens[0];
        params.height = screens[1];
        window.setWindowAnimations(R.style.Animation_Windows_Alpha);
        window.setAttributes(params);
    }

}
