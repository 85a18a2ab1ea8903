/*
 * Builds a focusable PopupWindow around the builder's view at wrap-content size and shows it below
 * an anchor. With backgroundDark set, the host Activity's window alpha drops to 0.5 on showing and
 * returns to 1 on every dismissal, before the caller's dismiss listener runs. The Activity is
 * found by unwrapping the context, so a context leading to no Activity shows the pop-up without
 * dimming.
 */
package com.valdarex.jk.education.views.pop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A pop-up of the given view that closes on a touch outside it; with a dark background the screen
 * behind it is dimmed while it shows.
 */
public class CustomPopWindow {

    private static final float DARK_ALPHA = 0.5f;

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;

    private CustomPopWindow(Builder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, lets outside touches dismiss the window
        // on platform versions that need one for setOutsideTouchable to work.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring here covers every way of closing, including an outside touch, not only
                // calls from code.
                setScreenAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Shows the pop-up below anchor, offset by x and y.
     */
    public PopupWindow showAsDropDown(View anchor, int x, int y) {
        setScreenAlpha(DARK_ALPHA);
        popupWindow.showAsDropDown(anchor, x, y);
        return popupWindow;
    }

    private void setScreenAlpha(float alpha) {
        Context base = context;
        // Walks ContextWrapper base contexts, for example a theme wrapper around an Activity,
        // until an Activity is found or the chain ends.
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (!backgroundDark || !(base instanceof Activity)) {
            return;
        }
        Window window = ((Activity) base).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {

        private final Context context;
        private View view;
        private boolean backgroundDark;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
