/*
 * Tells a listener whether the scroll view is moving or at rest. init swaps its own OverScroller
 * into the platform ScrollView, so checkScrollStop can ask whether a fling is still running.
 * computeScroll and the end of a touch both call checkScrollStop. It combines the scroller state,
 * the platform drag flag and its own touch flag into one Status. Only changes reach notifyChanged,
 * which delivers SCROLL at once and IDLE after a delay.
 */
package com.valdarex.jk.education.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.valdarex.jk.education.helper.MethodInvoker;

public class ScrollViewPro extends ScrollView {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so delayed
     * IDLE callbacks run there.
     */
    private Handler mHandler;

    private boolean mInTouch = false;

    private OnScrollStatusChangedListener mListener;

    /**
     * Starts as IDLE, so the first detected movement counts as a change and is reported.
     */
    private Status mLastScrollStatus = Status.IDLE;

    private OverScroller mScroller;

    public ScrollViewPro(Context context) {
        super(context);
        init(context);
    }

    public ScrollViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollViewPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewPro(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void checkScrollStop(){
        Status status = Status.IDLE;
        // Reads the platform ScrollView's mIsBeingDragged field through MethodInvoker. The cast
        // unboxes the result to a boolean.
        boolean isBeingDragged = (boolean) MethodInvoker.getField(this,"android.widget.ScrollView","mIsBeingDragged");
        // Any one condition keeps SCROLL. After the finger lifts mid-fling, mInTouch is false but
        // the scroller is unfinished, so the status stays SCROLL.
        if (!mScroller.isFinished() || isBeingDragged || mInTouch) {
            status = Status.SCROLL;
        }
        if (status == mLastScrollStatus) {
            return;
        }
        mLastScrollStatus = status;
        notifyChanged(status);
    }

    private void init(Context context) {
        mHandler = new Handler();
        mScroller = new OverScroller(context);
        // Installs the same instance as the platform scroller, so isFinished above reflects the
        // flings ScrollView actually runs.
        MethodInvoker.setField(this,"android.widget.ScrollView","mScroller",mScroller);
    }

    private void notifyChanged(final Status status) {
        if (mListener == null) {
            return;
        }
        if (status == Status.SCROLL) {
            // SCROLL is delivered at once and drops any pending IDLE.
            mHandler.removeCallbacksAndMessages(null);
            mListener.onChanged(status);
        } else {
            // IDLE is held back by 500 ms and dropped if a newer IDLE or a SCROLL comes first.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onChanged(status);
                }
            },500);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        checkScrollStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so the platform drag flag is current before the state below is read.
        boolean consumed = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A finger resting on the view keeps SCROLL even when nothing moves yet.
                mInTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                mInTouch = false;
                // Re-checks at once on release. A fling started by super leaves the scroller
                // unfinished, so IDLE is not sent yet.
                checkScrollStop();
                break;
            case MotionEvent.ACTION_CANCEL:
                mInTouch = false;
                checkScrollStop();
                break;
        }
        return consumed;
    }

    public void setOnScrollStatusChangedListener(OnScrollStatusChangedListener listener) {
        mListener = listener;
    }

    public enum  Status {
        /**
         * 停止
         */
        IDLE(0),
        /**
         * 移动
         */
        SCROLL(1);

        int value;

        Status(int value) {
            this.value = value;
        }
    }

    public interface OnScrollStatusChangedListener {
        void onChanged(Status status);
    }

}
