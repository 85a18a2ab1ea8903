/*
 * Shows a sequence of full-screen guide images from an int array of drawable ids passed in
 * arguments under KEY_PARAMS. onCreateView displays the first image. Each tap on the image
 * advances one step, and a tap on the last image closes the dialog. onActivityCreated makes the
 * window title-less, transparent, undimmed and sized to the host's visible area.
 */
package com.valdarex.jk.education.views.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;

/**
 * 全屏引导图dialog
 */

public class FullScreenGuideDialog extends DialogFragment implements View.OnClickListener {

    public static final String KEY_PARAMS = "guide_img";

    private ImageView mGuideView;

    private int[] mGuideResArray;

    private int mCurrentIndex = 0;

    /**
     * Height of the decor view's visible display frame, which leaves out areas such as the status
     * bar that cover the window.
     */
    private int getVisibleWindowHeight(Activity activity) {
        Rect notificationFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(notificationFrame);
        return notificationFrame.height();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Requested before super, because DialogFragment sets the dialog content there and a
        // feature cannot be requested after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        int rect = getVisibleWindowHeight(getActivity());
        // A zero height, as before layout, falls back to full height instead of a collapsed
        // window.
        if (rect == 0) {
            rect = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, rect);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mark_guide, container, false);
        mGuideView = (ImageView) rootView.findViewById(R.id.iv_guide);
        mGuideView.setOnClickListener(this);
        mCurrentIndex = 0;
        // Must be a non-empty array, since index 0 is shown at once. The index is reset just above
        // so a recreated view starts from the first image.
        mGuideResArray = getArguments().getIntArray(KEY_PARAMS);
        mGuideView.setImageResource(mGuideResArray[mCurrentIndex]);
        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_guide) {
            if (mCurrentIndex == mGuideResArray.length - 1) {
                //关闭界面
                dismiss();
            } else {
                ++mCurrentIndex;
                mGuideView.setImageResource(mGuideResArray[mCurrentIndex]);
            }
        }
    }
}
