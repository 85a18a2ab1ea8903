/*
 * Draws rows of adapter text around the current position and turns vertical drags into one-row
 * steps of that position. Each row is 2.5 times the 16sp text size, which also sets the measured
 * height. setCurrentPosition clamps every change to the adapter's range, and a registered observer
 * re-clamps and redraws when the adapter reports new data.
 */
package com.valdarex.jk.education.views.pickview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valdarex.jk.education.views.pickview.adapter.PickerAdapter;
import com.valdarex.jk.education.views.pickview.constant.Direction;

/**
 * A wheel of the adapter's items: the current item in the middle, two neighbours above and below
 * in a lighter colour. Dragging up or down moves the current item one row per row height.
 */
public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private static final int SELECTED_COLOR = 0xff333333;
    private static final int OTHER_COLOR = 0xffbbbbbb;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PickerAdapter<?> mAdapter;
    private int mCurrentPosition;
    private float mLastY;

    /**
     * Re-clamping keeps the position valid when the item count shrinks, and setCurrentPosition's
     * invalidate redraws the new texts.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentPosition(mCurrentPosition);
        }
    };

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /**
     * The old adapter's observer is removed so it no longer redraws this view; a new adapter
     * starts at its first item.
     */
    public void setAdapter(PickerAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        setCurrentPosition(0);
    }

    /**
     * Keeps the position inside the adapter's items.
     */
    public void setCurrentPosition(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // An empty adapter gives min(position, -1), which max lifts to 0, so the position is 0
        // whenever there are no items; 7 with 5 items becomes 4.
        mCurrentPosition = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2.5f;
    }

    private void move(Direction direction) {
        setCurrentPosition(direction == Direction.UP ? mCurrentPosition + 1 : mCurrentPosition - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows: at 16sp with a scaled density of 2 the text is 32px and a row 80px,
        // so 400px unless the parent's spec limits it.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Shifts the baseline by half of ascent plus descent so the middle row's text is
        // vertically centred rather than sitting on the centre line.
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        // VISIBLE_ROWS / 2 is 2, so offsets run from -2 to 2, and positions outside the adapter
        // are skipped, leaving blank rows near the ends.
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int position = mCurrentPosition + offset;
            if (position < 0 || position >= mAdapter.getCount()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? SELECTED_COLOR : OTHER_COLOR);
            canvas.drawText(mAdapter.getItemText(position), getWidth() / 2f,
                    centerY + offset * rowHeight(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // One step per full row height of drag; mLastY resets only after a step, so a slow
                // drag accumulates until it crosses a row.
                if (Math.abs(dy) >= rowHeight()) {
                    // Dragging up brings the next item into the middle.
                    move(dy < 0 ? Direction.UP : Direction.DOWN);
                    mLastY = event.getY();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
