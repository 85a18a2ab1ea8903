/*
 * Hosts one child view that the user drags away from a chosen screen edge, and finishes the
 * hosting Activity once the drag is carried through. Touch events go to a ViewDragHelper, which
 * captures the child only when a drag starts at the tracked edge (ordinary capture is refused).
 * Clamping keeps the child on the axis of dragEdge and between 0 and the full width or height. On
 * release, the child settles either to the far end or back to 0, depending on fling speed or on
 * whether finishAnchor was passed. When settling ends at the far end, the Activity is finished
 * with a fade-out.
 */
package com.valdarex.jk.education.views;

import android.app.Activity;
import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 边缘滑动返回的布局
 * 从指定边缘拖拽唯一的子View,拖拽距离超过阈值或快速滑动时结束所在的Activity
 */
public class EdgeSwipeBackLayout extends ViewGroup {

    /**
     * finish Activity by speed每秒滑动多少像素
     */
    private static final double AUTO_FINISHED_SPEED_LIMIT = 2000.0;
    /**
     * the back progress by drag where assumed that user wants to finish Activity or not when
     * finger release
     */
    private static final float BACK_FACTOR = 0.5f;
    /**
     * Log tag constant; the log calls in this class use the literal "tag" instead.
     */
    private static final String TAG = "EdgeSwipeBackLayout";
    /**
     * the edge from which the user drags
     */
    private DragEdge dragEdge = DragEdge.LEFT;
    /**
     * the max range for {@link EdgeSwipeBackLayout#getDragRange()}
     */
    private int verticalDragRange = 0;
    /**
     * Set to the view width in onSizeChanged; it is the full travel for LEFT and RIGHT drags and
     * the end point a finishing swipe settles to.
     */
    private int horizontalDragRange = 0;
    /**
     * dragging state {@link ViewDragHelper#STATE_IDLE} , {@link ViewDragHelper#STATE_DRAGGING} , {@link ViewDragHelper#STATE_SETTLING}
     */
    private int draggingState = 0;
    /**
     * Held here, but the class itself never reads it; onInterceptTouchEvent checks isEnabled()
     * instead.
     */
    private boolean enablePullToBack = true;
    /**
     * the dragging distance for finishing Activity when finger release 松开手指拖动结束,结束本页的标志
     */
    private float finishAnchor = 0;
    /**
     * take finishing Activity by speed when true
     */
    private boolean enableFlingBack = true;
    /**
     * 监听
     */
    private SwipeBackListener swipeBackListener;
    /**
     * The single direct child that gets dragged, resolved lazily by ensureTarget on the first
     * intercepted touch event.
     */
    private View target;
    /**
     * the dragging offset
     */
    private int draggingOffset;
    /**
     * Set by ensureTarget to the first direct scrolling child found, or to the target itself.
     */
    private View scrollChild;
    /**
     * Sensitivity 1f is the helper's default touch-slop scale; the callback below decides
     * clamping, capture and what happens on release.
     */
    private final ViewDragHelper viewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelperCallBack());

    public EdgeSwipeBackLayout(Context context) {
        this(context, null);
    }

    public EdgeSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only drags that start at the edge given by dragEdge reach onEdgeDragStarted; the default
        // is the left edge, and setDragEdge changes it.
        viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Reports whether release velocities (pixels per second) count as a finishing fling: the axis
     * of dragEdge must dominate and exceed 2000. For example, a LEFT drag released at xVel 2500,
     * yVel 300 qualifies, since canChildScrollLeft returns false.
     */
    private boolean backBySpeed(float xVel, float yVel) {
        boolean toFinish = false;
        switch (dragEdge) {
            case TOP:
            case BOTTOM: {
                if (Math.abs(yVel) > Math.abs(xVel) && Math.abs(yVel) > AUTO_FINISHED_SPEED_LIMIT) {
                    if (dragEdge == DragEdge.TOP) {
                        toFinish = !canChildScrollUp();
                    } else {
                        toFinish = !canChildScrollDown();
                    }
                }
            }
            break;
            case LEFT:
            case RIGHT: {
                if (Math.abs(xVel) > Math.abs(yVel) && Math.abs(xVel) > AUTO_FINISHED_SPEED_LIMIT) {
                    if (dragEdge == DragEdge.LEFT) {
                        toFinish = !canChildScrollLeft();
                    } else {
                        toFinish = !canChildScrollRight();
                    }
                }
            }
            break;
        }

        return toFinish;
    }

    private boolean canChildScrollLeft() {
        return false;
    }

    private boolean canChildScrollRight() {
        return false;
    }

    /**
     * Resolves target only once; it throws if more than one child is present and leaves target
     * null if there is none.
     */
    private void ensureTarget() {
        if (target == null) {
            if (getChildCount() > 1) {
                throw new IllegalStateException("SwipeBackLayout must contains only one direct child");
            }

            target = getChildAt(0);

            if (scrollChild == null && target != null) {
                if (target instanceof ViewGroup) {
                    findScrollView((ViewGroup) target);
                } else {
                    scrollChild = target;
                }
            }
        }
    }

    /**
     * Only direct children are checked, and the first AbsListView, ScrollView, ViewPager or
     * WebView wins; if none matches, scrollChild stays the view group itself.
     */
    private void findScrollView(ViewGroup viewGroup) {
        scrollChild = viewGroup;

        if (viewGroup.getChildCount() > 0) {
            int count = viewGroup.getChildCount();
            View child;
            for (int i = 0; i < count; i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof AbsListView
                        || child instanceof ScrollView
                        || child instanceof ViewPager
                        || child instanceof WebView) {
                    scrollChild = child;
                    return;
                }
            }
        }
    }

    /**
     * 结束所在的Activity,退出时使用android.R.anim.fade_out逐渐消失的动画
     */
    private void finish() {
        // The cast requires the layout to be inflated with an Activity as its context; any other
        // context throws ClassCastException.
        Activity activity = (Activity) getContext();
        Log.e("tag", "销毁Activity");
        activity.finish();
        // Enter animation 0 means none; only the exit fades out.
        activity.overridePendingTransition(0, android.R.anim.fade_out );
    }

    /**
     * Full travel along the axis of the current dragEdge; release logic and the finish check
     * compare draggingOffset against it.
     */
    private int getDragRange() {
        switch (dragEdge) {
            case TOP:
            case BOTTOM:
                return verticalDragRange;
            case LEFT:
            case RIGHT:
                return horizontalDragRange;
        }
        return verticalDragRange;
    }

    /**
     * settleCapturedViewAt returns true while motion remains, and the invalidation then drives
     * computeScroll frame by frame until settling stops.
     */
    private void smoothScrollToX(int finalYLeft) {
        if (viewDragHelper.settleCapturedViewAt(finalYLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void smoothScrollToY(int finalTop) {
        if (viewDragHelper.settleCapturedViewAt(0, finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @SuppressWarnings("SameReturnValue")
    public boolean canChildScrollDown() {
        return false;
    }

    @SuppressWarnings("SameReturnValue")
    public boolean canChildScrollUp() {
        return false;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured child one animation step; passing true posts the
        // switch to idle, so finish() from onViewDragStateChanged runs after this draw pass.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        // target must exist before the helper can hand a drag to onEdgeDragStarted, which captures
        // it.
        ensureTarget();

        if (isEnabled()) {
            handled = viewDragHelper.shouldInterceptTouchEvent(event);
        } else {
            // When disabled, any gesture in progress is dropped so a half-dragged child doesn't
            // stay captured.
            viewDragHelper.cancel();
        }

        Log.e("tag", "onInterceptTouchEvent : handled = " + handled);

        // Intercepts only when the helper asks to; otherwise the ViewGroup default decides.
        return !handled ? super.onInterceptTouchEvent(event) : handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int actualWidth;
        int actualHeight;

        if (getChildCount() == 0) {
            return;
        } else {
            View child = getChildAt(0);
            actualWidth = width - getPaddingLeft() - getPaddingRight();
            actualHeight = height - getPaddingTop() - getPaddingBottom();
            // The child fills the padded area exactly; drag offsets are applied afterwards by the
            // helper, not through layout.
            child.layout(getPaddingLeft(), getPaddingTop(), actualWidth + getPaddingLeft(), actualHeight + getPaddingTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }

        if (getChildCount() > 0) {
            // The child is forced to the padded size with EXACTLY, so its own layout params cannot
            // shrink it.
            int fixedWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int fixedHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
            getChildAt(0).measure(fixedWidth, fixedHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drag ranges track the view size, so a full drag always means the whole width or
        // height.
        verticalDragRange = h;
        horizontalDragRange = w;

        switch (dragEdge) {
            case TOP:
            case BOTTOM:
                // A positive anchor from setFinishAnchor is kept; otherwise it becomes half the
                // range, e.g. height 1920 gives 960.
                finishAnchor = finishAnchor > 0 ? finishAnchor : verticalDragRange * BACK_FACTOR;
                break;
            case LEFT:
            case RIGHT:
                finishAnchor = finishAnchor > 0 ? finishAnchor : horizontalDragRange * BACK_FACTOR;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once it is intercepted, so the
        // helper sees every move and the final up.
        return true;
    }

    /**
     * Updates both the axis used by the callbacks and the edge flag the helper watches for edge
     * drags.
     */
    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        viewDragHelper.setEdgeTrackingEnabled(dragEdge == DragEdge.RIGHT ? ViewDragHelper.EDGE_RIGHT
                : dragEdge == DragEdge.TOP ? ViewDragHelper.EDGE_TOP
                : dragEdge == DragEdge.BOTTOM ? ViewDragHelper.EDGE_BOTTOM
                : ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableFlingBack(boolean enableFlingBack) {
        this.enableFlingBack = enableFlingBack;
    }

    /**
     * Distance in pixels; it must be set before the first size change, or the half-range default
     * is computed then and kept.
     */
    public void setFinishAnchor(float finishAnchor) {
        this.finishAnchor = finishAnchor;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.swipeBackListener = listener;
    }

    /**
     * 拖拽到那个边缘
     */
    public enum DragEdge {LEFT, TOP, RIGHT, BOTTOM}

    /**
     * Receives drag progress on each position change as two fractions between 0 and 1.
     */
    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // A LEFT drag may move only rightward, bounded by the padding and the full width, e.g.
            // left 1200 with width 1080 clamps to 1080. Any other case returns 0, pinning the
            // child horizontally.
            if (dragEdge == DragEdge.LEFT && !canChildScrollRight() && left > 0) {
                int leftBound = getPaddingLeft();
                int rightBound = horizontalDragRange;
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            // A RIGHT drag mirrors this on the negative side, down to minus the full width.
            if (dragEdge == DragEdge.RIGHT && !canChildScrollLeft() && left < 0) {
                int leftBound = -horizontalDragRange;
                int rightBound = getPaddingLeft();
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A TOP drag moves only downward and a BOTTOM drag only upward; each is capped at the
            // full height.
            if (dragEdge == DragEdge.TOP && !canChildScrollUp() && top > 0) {
                int topBound = getPaddingTop();
                int bottomBound = verticalDragRange;
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            if (dragEdge == DragEdge.BOTTOM && !canChildScrollDown() && top < 0) {
                int topBound = -verticalDragRange;
                int bottomBound = getPaddingTop();
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontalDragRange;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return verticalDragRange;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            Log.e("tag", edgeFlags + " , " + pointerId);
            // Edge drags are the only way in, because tryCaptureView refuses plain touches on the
            // child.
            viewDragHelper.captureChildView(target, pointerId);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            Log.e("tag", "onViewDragStateChanged : [state : " + state + "]");
            // Repeated reports of the same state are ignored, so draggingState always holds the
            // previous distinct state.
            if (state == draggingState) {
                return;
            }
            //从拖拽或归位状态变为空闲状态时,若已完全拖出则结束activity
            if ((draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING)
                    && state == ViewDragHelper.STATE_IDLE) {

                // Only an exact match counts, which the settle in onViewReleased produces when it
                // travels to the far end.
                if (draggingOffset == getDragRange()) {//已拖到拖拽范围的尽头
                    finish();
                }
            }
            draggingState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            Log.e("tag", "onViewPositionChanged:" + "[left:" + left + ", top:" + top + ", dx:" + dx + ", dy:" + dy + "]");

            switch (dragEdge) {
                case TOP:
                case BOTTOM:
                    // Offsets are stored as magnitudes, so TOP and BOTTOM (or LEFT and RIGHT)
                    // share the same comparisons.
                    draggingOffset = Math.abs(top);
                    break;
                case LEFT:
                case RIGHT:
                    draggingOffset = Math.abs(left);
                    break;
            }

            // Example: offset 270 with anchor 540 gives 0.5; past the anchor it is capped at 1.
            float fractionAnchor = (float) draggingOffset / finishAnchor;
            fractionAnchor = fractionAnchor >= 1 ? 1 : fractionAnchor;

            //屏幕偏移百分比
            float fractionScreen = (float) draggingOffset / getDragRange();
            fractionScreen = fractionScreen >= 1 ? 1 : fractionScreen;

            if (swipeBackListener != null) {
                swipeBackListener.onViewPositionChanged(fractionAnchor, fractionScreen);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean settleToEnd = false;
            // At 0 or at the full range there is nothing to settle, and the state change alone
            // handles the finish.
            if (draggingOffset == 0 || draggingOffset == getDragRange()) {
                return;
            }
            // A qualifying fling wins over distance; otherwise reaching finishAnchor decides.
            if (enableFlingBack && backBySpeed(xvel, yvel)) {//速度达到
                settleToEnd = !canChildScrollUp();
            } else if (draggingOffset >= finishAnchor) {//移动距离达到
                settleToEnd = true;
            }

            switch (dragEdge) {
                case TOP:
                    // The target is the far end or 0; arriving at the far end makes draggingOffset
                    // equal the range, which later triggers finish().
                    smoothScrollToY(settleToEnd ? verticalDragRange : 0);
                    break;
                case BOTTOM://true 则拖拽结果结束本对象
                    smoothScrollToY(settleToEnd ? -verticalDragRange : 0);
                    break;
                case LEFT:
                    smoothScrollToX(settleToEnd ? horizontalDragRange : 0);
                    break;
                case RIGHT:
                    smoothScrollToX(settleToEnd ? -horizontalDragRange : 0);
                    break;
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Refusing ordinary capture makes onEdgeDragStarted the only path to dragging the
            // child.
            return false;
        }
    }
}
