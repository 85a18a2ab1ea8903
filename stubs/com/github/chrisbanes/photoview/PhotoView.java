/*
 * Stands in for PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack): an ImageView
 * that fits its picture and zooms it with two fingers (1x to 4x) and pans it with one, as the
 * app's ZoomImageView does.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.valdarex.baselibrary2.ui.widget.ZoomImageView;

/**
 * Unlike PhotoView, this stub has no three-argument (Context, AttributeSet, int) constructor.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
