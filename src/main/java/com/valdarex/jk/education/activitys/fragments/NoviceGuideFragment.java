/*
 * Dialog that shows a single guide image on a transparent window with no title bar, stretched to
 * the screen width. The caller sets imageResId and, if needed, a Callback before the view is
 * created. Tapping the image calls the callback with null, and the click handler does nothing
 * else.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.g.Callback;

public class NoviceGuideFragment extends DialogFragment {
    protected ImageView guideImage;
    private Callback guideListener;

    /**
     * Stays 0 unless setImageResId runs. It is read only once, when the views are set up, so it
     * must be set before the view is created.
     */
    private int imageResId;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature is requested before the inflated content is returned, because
        // requestWindowFeature has to run before content is added.
        b().requestWindowFeature(Window.FEATURE_NO_TITLE);
        b().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View rootView = inflater.inflate(R.layout.fragment_notice_guide, container, false);

        initViews(rootView);
        bindClickListener();
        return rootView;
    }

    public void setGuideListener(Callback listener) {
        this.guideListener = listener;
    }

    private void bindClickListener() {
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the image does nothing.
                if (guideListener != null) {
                    guideListener.a(null);
                }
            }
        });
    }

    private void initViews(View rootView) {
        guideImage = (ImageView) rootView.findViewById(R.id.img_novice_guide);
        guideImage.setImageResource(imageResId);
    }

    @Override
    public void e() {
        super.e();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the display width in pixels, and the height keeps the window's current
        // value. For example, on a 1080-pixel-wide display the dialog becomes 1080 pixels wide.
        b().getWindow().setLayout(dm.widthPixels, b().getWindow().getAttributes().height);
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
