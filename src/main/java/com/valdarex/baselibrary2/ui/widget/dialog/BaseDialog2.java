/*
 * Wraps an Android Dialog around an AlertController that owns the content. The builder records
 * settings in AlertParams, and create() makes a dialog and applies the params to its controller.
 * onCreate installs the controller's content, and key events reach the controller before the
 * default handling. show() refuses to open for a finishing activity, then sizes the window from
 * the screen size: either docked at the bottom with a slide animation, or centred with a width
 * that depends on orientation. The owner activity is set only when the given context is itself an
 * Activity.
 */
package com.valdarex.baselibrary2.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.util.ScreenUtils;

import java.util.Objects;

public class BaseDialog2 extends Dialog implements DialogInterface {

    private static final String TAG = "BaseDialog";

    /**
     * Created in the themed constructor from the dialog's own context and window; onCreate, the
     * key handlers and show() all read it.
     */
    private AlertController mController;

    /**
     * Uses the library's default dialog theme.
     */
    protected BaseDialog2(@NonNull Context context) {
        this(context, R.style.Theme_Dialog);
        setActivity(context);
    }

    protected BaseDialog2(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        setActivity(context);
        // getContext() here is the dialog's themed context, so the controller resolves styles from
        // themeResId rather than from the raw context.
        mController = new AlertController(getContext(), this, getWindow());
    }

    /**
     * An activity hidden behind a wrapper such as ContextThemeWrapper fails the instanceof check,
     * so no owner is set; show() unwraps the chain separately.
     */
    private void setActivity(Context context){
        if (context == null) {
            Log.i(TAG, "setActivity: context is null");
            return;
        }
        if (!(context instanceof Activity)) {
            Log.i(TAG, "setActivity: context is not activity");
            return;
        }
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the controller installs its content once the dialog itself
        // has been created.
        mController.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The controller sees the key first; a true result consumes it and skips Dialog's own
        // handling.
        if (mController.onKeyDown(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Dialog handles the back key on key up, so a controller that consumes the up event keeps
        // the dialog from being cancelled that way.
        if (mController.onKeyUp(keyCode,event)){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        Context context = getContext();
        // Walks the ContextWrapper chain, for example a ContextThemeWrapper around an Activity,
        // until it reaches an Activity or a context that is not a wrapper.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Only an Activity that is found and finishing blocks the show; if the chain holds no
        // Activity, the dialog is still shown.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            Log.i(TAG, "show:  activity is null or finishing");
            return;
        }

        super.show();

        // Sizing runs only after super.show(); when the show was skipped above, the window
        // attributes are left as they were.
        Window window = getWindow();
        if (window == null) {
            Log.i(TAG, "show: window is null");
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Element 0 is used as the width and element 1 as the height.
        int screenWidth = ScreenUtils.getScreenSize()[0];
        int screenHeight = ScreenUtils.getScreenSize()[1];
        // Bottom style overrides the orientation check: the width is the controller's ratio of the
        // screen width, e.g. 1080 × 0.9 = 972 px, pinned to the bottom edge with the bottom
        // animation style.
        if (mController.isBottomStyle()) {
            attributes.width = (int) (screenWidth * mController.getWidthRatio());
            attributes.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.Animation_Windows_Bottom);
        } else if (screenWidth > screenHeight) { //横屏
            attributes.width = screenHeight;
        } else { //竖屏
            // The int cast truncates, e.g. 1080 × 0.85 = 918 px.
            attributes.width = (int) (screenWidth * mController.getWidthRatio());
        }
        // setAttributes pushes the changed width and gravity to the window.
        window.setAttributes(attributes);
    }

    /**
     * Collects settings into AlertParams; nothing touches a dialog until create() or show(). Each
     * call to create() builds a new dialog from the same params.
     */
    public static class   Builder {

        /**
         * Shared by every setter and every create() call. Its context is a ContextThemeWrapper, so
         * string and array lookups in the setters use the builder's theme.
         */
        private final AlertController.AlertParams params;
        /**
         * Passed to each new BaseDialog2 in create() so the dialog uses the same theme as the
         * params context.
         */
        private int themeResId;

        public Builder(@NonNull Context context) {
            this(context,R.style.Theme_Dialog);
        }

        public Builder(@NonNull Context context, int themeResId) {
            params = new AlertController.AlertParams(new ContextThemeWrapper(context, themeResId));
            this.themeResId = themeResId;
        }

        public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            // setItems and the single-choice setters write the same onClickListener field, so the
            // last of these calls decides which listener is stored.
            params.adapter = adapter;
            params.onClickListener = listener;
            return this;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public Builder setTitle(@StringRes int titleId) {
            // The text is resolved now through the themed context, not later in create().
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }


        public Builder setMessage(@StringRes int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }


        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            params.iconId = iconId;
            return this;
        }

        public Builder setItems(@ArrayRes int  itemsId, final OnClickListener listener) {
            // Loads the array resource immediately and replaces any earlier items.
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] itemsId, final OnClickListener listener) {
            params.items = itemsId;
            params.onClickListener = listener;
            return this;
        }

        /**
         * checkedItems is stored as the same array reference, not copied. isMultiChoice is only
         * ever set to true by the setters, never cleared.
         */
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }
        public Builder setMultiChoiceItems(CharSequence[] itemsId, boolean[] checkedItems, final OnMultiChoiceClickListener listener) {
            params.items = itemsId;
            params.onMultiChoiceClickListener = listener;
            params.checkedItems = checkedItems;
            params.isMultiChoice = true;
            return this;
        }

        /**
         * checkedItem is an index into items; isSingleChoice is set while isMultiChoice keeps
         * whatever value it had.
         */
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, final OnClickListener listener) {
            params.items = params.context.getResources().getTextArray(itemsId);
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItems, final OnClickListener listener) {
            params.items = items;
            params.onClickListener = listener;
            params.checkedItem = checkedItems;
            params.isSingleChoice = true;
            return this;
        }

        /**
         * Uses the adapter instead of items for the single-choice list.
         */
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
            params.adapter = adapter;
            params.onClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice =true;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButtonTextColor(@ColorInt int color) {
            // ColorStateList.valueOf gives one colour for every state, so pressed and disabled
            // buttons look the same.
            params.positiveButtonTextColor = ColorStateList.valueOf(color);
            return this;
        }
        public Builder setPositiveButtonTextColor(ColorStateList colors) {
            // A null argument throws NullPointerException here rather than later in create().
            Objects.requireNonNull(colors);
            params.positiveButtonTextColor = colors;
            return this;
        }


        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener){
            params.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        } public Builder setNegativeButtonTextColor(@ColorInt int color) {
            params.negativeButtonTextColor = ColorStateList.valueOf(color);
            return this;
        }
        public Builder setNegativeButtonTextColor(ColorStateList colors) {
            Objects.requireNonNull(colors);
            params.negativeButtonTextColor = colors;
            return this;
        }

        /**
         * create() also uses this value for cancel-on-touch-outside, so false blocks both the back
         * key and outside taps.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }


        /**
         * Clears hasViewSpacing, so spacing set by the five-argument overload is ignored; the
         * spacing fields keep their old values.
         */
        public  Builder setView(View view) {
            params.view = view;
            params.hasViewSpacing = false;
            return this;
        }

        public Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
                               int viewSpacingRight, int viewSpacingBottom) {
            params.view = view;
            params.hasViewSpacing = true;
            params.viewSpacingLeft = viewSpacingLeft;
            params.viewSpacingTop = viewSpacingTop;
            params.viewSpacingRight = viewSpacingRight;
            params.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        public Builder setMessageColor(@ColorInt int messageColor) {
            params.messageColor = messageColor;
            return this;
        }

        public Builder setDimAmount(@FloatRange(from = 0.1f,to = 1.0f) float amount){
            params.dimAmount = amount;
            return this;
        }

        /**
         * The cancelable flag drives both setCancelable and setCanceledOnTouchOutside. The
         * listeners go onto the dialog itself, and everything else reaches the new controller
         * through params.apply.
         */
        public BaseDialog2 create() {
            BaseDialog2 dialog = new BaseDialog2(params.context,themeResId);
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.cancelable);
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.setOnKeyListener(params.onKeyListener);
            params.apply(dialog.mController);
            return dialog;
        }

        /**
         * Returns the dialog so the caller can dismiss it later; BaseDialog2.show() may return
         * without showing anything when the owning activity is finishing.
         */
        public BaseDialog2 show() {
            BaseDialog2 dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setExtraFlag(boolean extraFlag){
            params.extraFlag = extraFlag;
            return this;
        }

        /**
         * Returns the theme-wrapped context, not the context given to the constructor.
         */
        public Context getContext(){
            return params.context;
        }
    }
}
