/*
 * Lets the user pick a calendar date and reports it through OnDateSelectedListener. The setters
 * only store the title and initial date in fields, and onCreate reads them once on first show to
 * build the picker. Confirm turns the picker's value into a Date, notifies the listener and
 * dismisses; cancel just dismisses.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

import java.util.Calendar;
import java.util.Date;

public class SelectDateDialog extends BaseDialog implements View.OnClickListener {

    private String mTitle;

    private DatePicker mDatePicker;

    /**
     * Holds the current time until setCurrentDate overwrites it; a null date makes
     * Calendar.setTime throw.
     */
    private Calendar mCurrentCalendar;

    private SelectDateDialog.OnDateSelectedListener mListener;

    public SelectDateDialog(@NonNull final Context context) {
        super(context, R.style.AppTheme_Dialog_Transparent_SelectDate);
        mTitle = context.getString(R.string.select_date);
        mCurrentCalendar = Calendar.getInstance();
    }

    public void setCurrentDate(Date date) {
        mCurrentCalendar.setTime(date);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Overrides Dialog's title setter to store the resolved text for the TopBar, not the window
     * title; like setTitle(String), it only takes effect before onCreate runs.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        mTitle = getContext().getString(titleId);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_date);

        TopBar topBar = findViewById(R.id.top_bar);
        topBar.setText(mTitle);

        mDatePicker = findViewById(R.id.date_picker);
        // Calendar months are zero-based, as DatePicker expects, so they pass straight through; no
        // change listener is attached and the value is read only on confirm.
        mDatePicker.init(mCurrentCalendar.get(Calendar.YEAR), mCurrentCalendar.get(Calendar.MONTH),
                mCurrentCalendar.get(Calendar.DAY_OF_MONTH), null);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtils.getScreenSize()[0] * 0.9f);
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The listener runs before dismiss, while the dialog is still showing.
                notifyDateSelected();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void notifyDateSelected() {
        // Starting from getInstance keeps the current time of day; only year, month and day come
        // from the picker, e.g. picking 5 March yields 5 March at the present hours and minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DATE, mDatePicker.getDayOfMonth());

        // With no listener the selection is dropped, though confirm still dismisses.
        if (mListener != null) {
            mListener.onDateSelected(calendar.getTime());
        }
    }

    public interface OnDateSelectedListener {

        void onDateSelected(Date date);
    }
}
