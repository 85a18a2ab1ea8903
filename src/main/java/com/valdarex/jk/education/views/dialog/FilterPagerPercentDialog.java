/*
 * Bottom sheet with two pickers that select a score-rate range. setCurrent stores initial
 * positions, which onCreate applies to fresh PercentPickerAdapter-backed pickers. The top bar's
 * left button closes the dialog. The right button converts both positions to percents, rejects a
 * start above the end with a toast, and otherwise reports the pair to the listener and closes.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.learning.adapter.PercentPickerAdapter;
import com.valdarex.jk.education.views.pickview.PickerView;

/**
 * 筛选得分率dialog
 */

public class FilterPagerPercentDialog extends BaseDialog implements TopBar.OnTopBarClickListener {

    private OnPercentSelectedListener mListener;

    private PickerView mStartView;
    private PickerView mEndView;

    /**
     * Picker positions, not percents. Both default to 0 and are read only in onCreate.
     */
    private int mCurrentStart;
    private int mCurrentEnd;

    public FilterPagerPercentDialog(@NonNull Context context) {
        super(context, R.style.AppDialog_Bottom_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_pager_percent);

        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setOnTopBarListener(this);


        PercentPickerAdapter startAdapter = new PercentPickerAdapter();
        mStartView = findViewById(R.id.start);
        mStartView.setAdapter(startAdapter);
        mStartView.setCurrentPosition(mCurrentStart);

        PercentPickerAdapter endAdapter = new PercentPickerAdapter();
        mEndView = findViewById(R.id.end);
        mEndView.setAdapter(endAdapter);
        mEndView.setCurrentPosition(mCurrentEnd);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width, anchored to the bottom edge; this replaces the 80% width set by
        // BaseDialog.show.
        params.width = ScreenUtils.getScreenSize()[0];
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onLeftClick(View btn) {
        dismiss();
    }

    @Override
    public void onRightClick(View btn) {
        notifySelectedListener();
    }

    @Override
    public void onTitleClick(View title) {

    }

    /**
     * Scales fractions to positions by ten and truncates, so 0.5 becomes 5. Call this before the
     * first show: onCreate runs once, and later calls do not move the pickers.
     */
    public void setCurrent(float start, float end) {
        this.mCurrentStart = (int) (start * 10);
        this.mCurrentEnd = (int) (end * 10);
    }

    public void setOnPercentSelectedListener(OnPercentSelectedListener listener) {
        this.mListener = listener;
    }

    private void notifySelectedListener() {
        int currentStart = PercentPickerAdapter.getPercent(mStartView.getCurrentPosition());
        int currentEnd = PercentPickerAdapter.getPercent(mEndView.getCurrentPosition());
        // Equal values pass, so a single-value range is allowed. On error the dialog stays open.
        if (currentStart > currentEnd) {
            ToastUtils.show(getContext(), R.string.filter_paper_percent_error);
            return;
        }

        // With no listener the choice is dropped, but the dialog still closes.
        if (mListener != null) {
            mListener.onSelect(currentStart, currentEnd);
        }
        dismiss();
    }

    public interface OnPercentSelectedListener {

        void onSelect(int start, int end);
    }
}
