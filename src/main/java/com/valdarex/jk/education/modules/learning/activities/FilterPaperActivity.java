/*
 * Lets the user narrow a paper list by score-rate range and by a start and end date, then hands
 * the choice back to the screen that opened it. initData builds the shared filterParams from the
 * JSON in the "pageParams" extra, and refreshViews reads it, so refreshViews has to run after
 * initData. Each picker dialog edits filterParams in place and rewrites only its own label. The
 * clear and finish buttons both set RESULT_OK and leave, and the flag extra tells the caller which
 * one was pressed. Only finish also returns the edited filter as JSON.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.FilterParams;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.views.dialog.FilterPagerPercentDialog;
import com.valdarex.jk.education.views.dialog.SelectDateDialog;

import java.util.Date;

/**
 * function:过滤试卷
 */

public class FilterPaperActivity extends AppBaseActivity {
    /**
     * Result-intent extra key whose int value is CLEAR_FILTER_FLAG or FINISH_FILTER_FLAG, so the
     * caller can tell the two exits apart even though both report RESULT_OK.
     */
    public static final String KEY_FILTER_FLAG = "key_filter_flag";
    public static final int CLEAR_FILTER_FLAG = 1001;
    public static final int FINISH_FILTER_FLAG = 1002;
    @BindView(R.id.percent_selector)
    TextView mPercentSelector;
    @BindView(R.id.start_time_selector)
    TextView mStartTimeSelector;
    @BindView(R.id.end_time_selector)
    TextView mEndTimeSelector;
    /**
     * Working copy of the filter that all three dialog callbacks mutate; finishFilter serializes
     * it as it stands when the button is pressed.
     */
    private FilterParams filterParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_paper);

    }

    @Override
    protected void initData() {
        super.initData();
        String pageParams = getIntentString("pageParams");
        filterParams = JsonUtils.fromJson(pageParams, FilterParams.class);
        // When the extra yields no object, a default FilterParams is used, so the getters in
        // refreshViews and the pickers are never called on null.
        if (filterParams == null) {
            filterParams = new FilterParams();
        }
        // init() runs on both the parsed and the default instance.
        filterParams.init();
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        mPercentSelector.setText(filterParams.getFormatSearchRange());
        mStartTimeSelector.setText(filterParams.getFormatDateFrom());
        mEndTimeSelector.setText(filterParams.getFormatDateTo());
    }

    @OnClick({R.id.percent_selector, R.id.start_time_selector, R.id.end_time_selector,
            R.id.clear_filter, R.id.finish_filter})
    public void onViewClicked(View view) {
        // ignore rapid repeated clicks
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.percent_selector:
                showPercentPicker();
                break;
            case R.id.start_time_selector:
                showStartTimePicker();
                break;
            case R.id.end_time_selector:
                showEndTimePicker();
                break;
            case R.id.clear_filter:
                clearFilter();
                break;
            case R.id.finish_filter:
                finishFilter();
                break;
            default:
                break;
        }
    }

    private void showEndTimePicker() {

        SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setTitle(R.string.end_time);
        // The dialog opens on the current end date so the user adjusts it rather than starting
        // blank.
        selectDateDialog.setCurrentDate(filterParams.getDateTo());
        selectDateDialog.setOnDateSelectedListener(new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                logFeature("jk_click", "试卷设置", "C7-02", 1);
                // An end date earlier than the start date is rejected and the old value is kept;
                // equal dates pass because the test is strict, e.g. start on the 10th, picking the
                // 9th shows the error toast, picking the 10th is accepted.
                if (date.getTime() < filterParams.getDateFrom().getTime()) {
                    ToastUtils.show(FilterPaperActivity.this, R.string.filter_paper_date_error);
                    return;
                }
                filterParams.setDateTo(date);
                mEndTimeSelector.setText(filterParams.getFormatDateTo());
            }
        });

        selectDateDialog.show();
    }

    private void showStartTimePicker() {


        SelectDateDialog selectDateDialog = new SelectDateDialog(this);
        selectDateDialog.setTitle(R.string.start_time);
        // The dialog opens on the current start date.
        selectDateDialog.setCurrentDate(filterParams.getDateFrom());
        selectDateDialog.setOnDateSelectedListener(new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                logFeature("jk_click", "试卷设置", "C7-02", 1);
                // Mirror of the end-date check: a start later than the current end is refused, and
                // an equal date is allowed.
                if (date.getTime() > filterParams.getDateTo().getTime()) {
                    ToastUtils.show(FilterPaperActivity.this, R.string.filter_paper_date_error);
                    return;
                }
                filterParams.setDateFrom(date);
                mStartTimeSelector.setText(filterParams.getFormatDateFrom());
            }
        });

        selectDateDialog.show();
    }

    private void showPercentPicker() {
        FilterPagerPercentDialog filterPagerPercentDialog = new FilterPagerPercentDialog
                (this);
        // The dialog is seeded with the stored fractional bounds, while its callback below reports
        // whole percents.
        filterPagerPercentDialog.setCurrent(filterParams.getSearchFromF(), filterParams.getSearchToF());
        filterPagerPercentDialog.setOnPercentSelectedListener(new FilterPagerPercentDialog
                .OnPercentSelectedListener() {
            @Override
            public void onSelect(int start, int end) {
                logFeature("jk_click", "得分率范围", "C7-01", 1);
                // Whole percents from the dialog become fractions before storing, e.g. start 30
                // and end 80 become 0.3f and 0.8f.
                filterParams.setSearchFromF(start / 100.0f);
                filterParams.setSearchToF(end / 100.0f);
                mPercentSelector.setText(filterParams.getFormatSearchRange());
            }
        });
        filterPagerPercentDialog.show();
    }

    private void clearFilter() {
        Intent intent = new Intent();
        // No filter detail is attached here; the caller is only told to clear, so any edits made
        // on this screen are dropped.
        intent.putExtra(KEY_FILTER_FLAG, CLEAR_FILTER_FLAG);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    private void finishFilter() {
        Intent intent = new Intent();
        intent.putExtra(KEY_FILTER_FLAG, FINISH_FILTER_FLAG);
        // The caller reads the chosen filter from "key_filter_detail" as JSON and has to parse it
        // back into FilterParams.
        intent.putExtra("key_filter_detail", JsonUtils.toJson(filterParams));
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
