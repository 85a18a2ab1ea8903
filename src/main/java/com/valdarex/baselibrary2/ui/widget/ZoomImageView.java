/*
 * Displays a drawable scaled to fit the view and lets touch gestures zoom and pan it. The image
 * matrix is always fitMatrix followed by userMatrix. fit recomputes the first whenever the size or
 * the drawable changes, the gesture listeners change only the second (and userScale), and apply
 * combines the two. userScale tracks the zoom held in userMatrix so that a pinch can be clamped
 * between 1x and MAX_SCALE.
 */
package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image fitted into the view that two fingers zoom (1x to 4x) and one finger moves; a double
 * tap goes back to the fitted size.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix fitMatrix = new Matrix();
    /**
     * Pan and zoom from gestures, in view coordinates, applied on top of the fit; identity means
     * the plain fitted image.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Total scale held in userMatrix; pans leave it unchanged, and it returns to 1 whenever
     * userMatrix is reset.
     */
    private float userScale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Clamps the step so userScale times factor stays between 1 and MAX_SCALE:
                        // at userScale 3 a pinch factor of 2 becomes 4/3, giving exactly 4.
                        float factor = Math.max(1f / userScale,
                                Math.min(detector.getScaleFactor(), MAX_SCALE / userScale));
                        userScale *= factor;
                        userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                userMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                userMatrix.reset();
                userScale = 1f;
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Field initialisers run after the superclass constructor, which can already set a
        // drawable, so userMatrix is null only on that early call.
        if (userMatrix == null) {
            return;
        }
        userMatrix.reset();
        userScale = 1f;
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted before layout or for a drawable whose intrinsic width is 0 or -1.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        // The fit comes first and the user matrix after, so gesture focus points and scroll
        // distances act in view coordinates.
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}
