/*
 * Builds a confirm dialog with an optional title, a message and up to two buttons. The constructor
 * inflates the layout and looks up every view at once, while the setters only store text and
 * listeners in fields. show() copies that state into the views just before the dialog appears, so
 * the setters must run before show(). A button is shown only if its listener is set, and the
 * divider between the buttons only if both are. Button taps go to the listener without dismissing
 * the dialog, so the listener must close it itself.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

/**
 * ios样式的dialog
 *
 */
public class IOSStyleDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mNegativeView;
    private TextView mPositiveView;
    /**
     * Separator between the two buttons; show() hides it when either button is absent.
     */
    private View mBtnDividerView;

    /**
     * 顶部的标题
     */
    private String mTitle;
    /**
     * 信息
     */
    private String mMessage;

    private String mNegativeStr;
    private String mPositiveStr;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mPositiveListener;

    public IOSStyleDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_ios_style);
        mTitleView = findViewById(R.id.tv_dialog_title);
        mMessageView = findViewById(R.id.tv_dialog_message);
        mNegativeView = findViewById(R.id.tv_dialog_cacel);
        mPositiveView = findViewById(R.id.tv_dialog_summit);
        mBtnDividerView = findViewById(R.id.view_btn_divider);
    }

    /**
     * Passes the tapped view's id as the 'which' argument, so listeners receive the layout ids
     * rather than DialogInterface.BUTTON_* constants.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_dialog_cacel) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(this, R.id.tv_dialog_cacel);
            }
        } else if (viewId == R.id.tv_dialog_summit) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this, R.id.tv_dialog_summit);
            }
        }
    }

    public IOSStyleDialog setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public IOSStyleDialog setNegative(String negativeStr, DialogInterface.OnClickListener negativeListener) {
        this.mNegativeStr = negativeStr;
        this.mNegativeListener = negativeListener;
        return this;
    }

    public IOSStyleDialog setPositive(String positiveStr, DialogInterface.OnClickListener positiveListener) {
        this.mPositiveStr = positiveStr;
        this.mPositiveListener = positiveListener;
        return this;
    }

    public IOSStyleDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public void show() {
        // A null or empty title hides the title view; a non-empty one only sets the text and
        // leaves the visibility as it already is.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(mTitle);
        }
        mMessageView.setText(mMessage);
        if (mNegativeListener == null) {
            mNegativeView.setVisibility(View.GONE);
            mBtnDividerView.setVisibility(View.GONE);
        } else {
            mNegativeView.setText(mNegativeStr);
            mNegativeView.setOnClickListener(this);

        }
        if (mPositiveListener == null) {
            mPositiveView.setVisibility(View.GONE);
            mBtnDividerView.setVisibility(View.GONE);
        } else {
            mPositiveView.setText(mPositiveStr);
            mPositiveView.setOnClickListener(this);
        }
        // The window attributes are read after super.show(), so the width change applies to the
        // dialog as it is shown.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // If the window is no wider than it is tall, the width becomes 85% of the screen width:
        // 1080 px gives (int) 918.0 = 918. Otherwise the width is a fixed 305 dp converted to
        // pixels.
        if (layoutParams.width <= layoutParams.height) {
            layoutParams.width = (int) (ScreenUtils.getScreenSize()[0] * 0.85f);
        } else {
            layoutParams.width = DensityUtil.dp2px((float) 305.0);
        }

        // set to window
        window.setAttributes(layoutParams);
    }
}
