/*
 * Lets the user pick a percentage range and a date range for filtering papers, and returns them to
 * the caller in a result Intent. onCreate binds views, getParamsBundle reads the url_params map
 * into the ratio and date fields, and only then does initViews write them to the labels. Ratios
 * are kept as fractions from 0 to 1 and shown as whole percentages. Dates show as yyyy-MM-dd,
 * while the result carries yyyy-MM-dd 00:00:00 with the end one day later, which parseTimeRange
 * undoes on the next visit.
 */
package com.valdarex.jk.education.activitys;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.dialog.PercentPickerDialog;
import com.valdarex.jk.education.presenter.FilterPaperPresenter;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 说明：试卷筛选页
 */
@SuppressWarnings("unused")
public class FilterPaperActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
	/**
	 * 标题textview
	 */
	@Bind(R.id.tv_title)
	protected TextView tvTitle;
	/**
	 * 筛选百分比
	 */
	@Bind(R.id.filter_text)
	protected TextView tvFilterPercent;
	/**
	 * 筛选的开始时间
	 */
	@Bind(R.id.start_time)
	public TextView tvStartTime;
	/**
	 * 筛选的结束时间
	 */
	@Bind(R.id.end_time)
	public TextView tvEndTime;
	/**
	 * 开始时间
	 */
	public String startDate;
	/**
	 * 结束时间
	 */
	public String endDate;
	/**
	 * 时间范围天数（未使用）
	 */
	private final int rangeDays = 7;
	private PercentPickerDialog percentDialog;
	private FilterPaperPresenter presenter;
	/**
	 * 筛选参数
	 */
	private HashMap<String, String> urlParams;
	/**
	 * 筛选的开始比例
	 */
	private float searchFrom = 0f;

	/**
	 * 筛选的结束比例
	 */
	private float searchTo = 1f;

	/**
	 * 初始化查询参数
	 */
	private void applyUrlParams(HashMap<String, String> params) {
		// Each ratio falls back to its default when its text isn't a number; a missing key leaves
		// the field at its initial 0 or 1.
		if (params.containsKey("searchFrom")) {
			try {
				searchFrom = Float.valueOf(params.get("searchFrom"));
			} catch (NumberFormatException e) {
				searchFrom = 0.0f;
			}

		}
		if (params.containsKey("searchTo")) {
			try {
				searchTo = Float.valueOf(params.get("searchTo"));
			} catch (NumberFormatException e) {
				searchTo = 1.0f;
			}

		}
		// Both time keys must be present and neither may be the literal text undefined; otherwise
		// the page falls back to the last year.
		if (params.containsKey("timeFrom") && params.containsKey("timeTo") && !params.get("timeFrom").equals("undefined") &&
				!params.get("timeTo").equals("undefined")) {
			parseTimeRange(params);
		} else {
			setDefaultDates();
		}
	}

	/**
	 * 解析查询的时间范围
	 */
	private void parseTimeRange(HashMap<String, String> params) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date endDate = null;
		Date startDate = null;
		try {
			startDate = fmt.parse(params.get("timeFrom"));
			endDate = fmt.parse(params.get("timeTo"));

			Calendar start = Calendar.getInstance();
			start.setTime(startDate);
			FilterPaperActivity.this.startDate = String.format("%d-%02d-%02d", start.get(Calendar.YEAR),
					start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));

			start.setTime(endDate);
			start.add(Calendar.DAY_OF_MONTH, -1); //返回结果时结束时间加了一天，显示时减去一天

			// Subtracting through Calendar rolls across month and year ends, so a timeTo on the
			// first of a month shows as the last day of the month before.
			FilterPaperActivity.this.endDate = String.format("%d-%02d-%02d", start.get(Calendar.YEAR),
					start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			Logger.log(e.getMessage());
		}
	}

	/**
	 * 获取传入参数信息
	 */
	private void getParamsBundle() {
		pageTitle = getString(R.string.filter_paper);
		tvTitle.setText(pageTitle);
		presenter = new FilterPaperPresenter(this);
		setPageRef(getStringParam("front_page"));

		urlParams = (HashMap<String, String>) getSerializableParam("url_params");
		applyUrlParams(urlParams);
	}

	/**
	 * 设置默认时间（近一年）
	 */
	private void setDefaultDates() {
		// endDate is today and startDate is the same calendar day one year earlier, both as
		// yyyy-MM-dd with months shifted from Calendar's zero base.
		Calendar end = Calendar.getInstance();

		endDate = String.format("%d-%02d-%02d", end.get(Calendar.YEAR),
				end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));

		end.add(Calendar.YEAR, -1);
		startDate = String.format("%d-%02d-%02d", end.get(Calendar.YEAR),
				end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 初始页面视图
	 */
	private void initViews() {
		// Casting truncates toward zero, so ratios 0.25 and 1.0 display as 25%-100%.
		tvFilterPercent.setText((int) (searchFrom * 100) + "%-" +
				(int) (searchTo * 100) + "%");
		tvStartTime.setText(startDate);
		tvEndTime.setText(endDate);
		findViewById(R.id.icon_back).setOnClickListener(this);
		findViewById(R.id.filter_percent).setOnClickListener(this);
		findViewById(R.id.start_time_container).setOnClickListener(this);
		findViewById(R.id.end_time_container).setOnClickListener(this);
		findViewById(R.id.clear_filter).setOnClickListener(this);
		findViewById(R.id.filter_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ClickGuard.isFastClick())
			return;
		switch (v.getId()) {
			case R.id.icon_back:
				closePage();
				break;
			case R.id.filter_percent:
				// The dialog is built once with the current percentages and its listener; later
				// taps only refresh its values before showing it again.
				if (percentDialog == null) {
					percentDialog = new PercentPickerDialog(this, (int) (searchFrom * 100), (int) (searchTo * 100));
					percentDialog.setOnPercentSetListener(new PercentPickerDialog.OnPercentSetListener() {
						@Override
						public void onPercentSet(int from, int to) {
							Logger.log(from + "%-" + to + "%");
							// Stores the picked whole percentages as fractions, so 30 becomes 0.3.
							searchFrom = (float) (from * 1.0 / 100);
							searchTo = (float) (to * 1.0 / 100);
							tvFilterPercent.setText(from + "%-" + to + "%");
						}
					});
				} else {
					percentDialog.setPercent((int) (searchFrom * 100), (int) (searchTo * 100));
				}
				percentDialog.show(findViewById(R.id.root_content));
				break;
			case R.id.start_time_container:
				presenter.showDatePicker(tvStartTime, "开始时间", new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months start at 0; the new start goes to the presenter
						// together with the end label's current text.
						String newTime = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
						presenter.onStartTimeSet(newTime, tvEndTime.getText().toString().trim());
					}
				});
				break;
			case R.id.end_time_container:
				presenter.showDatePicker(tvEndTime, "结束时间", new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						String newTime = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
						// Mirrors the start case with the roles swapped: the presenter receives
						// the new end and the start label's current text.
						presenter.onEndTimeSet(newTime, tvStartTime.getText().toString().trim());
					}
				});
				break;
			case R.id.clear_filter:
				// The page closes right after the presenter clears the filter, with no result set
				// here.
				presenter.clearFilter();
				finish();
				break;
			case R.id.filter_finish:
				Calendar endCalendar = Calendar.getInstance();
				Date date = null;
				try {
					// If the end text fails to parse, the error is logged and the tap is ignored.
					date = new SimpleDateFormat("yyyy-MM-dd").parse(tvEndTime.getText().toString().trim());
				} catch (ParseException e) {
					Logger.log(e.getMessage());
					break;
				}
				// The inclusive end day becomes an exclusive bound at midnight of the next day: an
				// end label on the last day of a month yields a timeTo at 00:00:00 on the first of
				// the next month.
				endCalendar.setTime(date);
				endCalendar.add(Calendar.DAY_OF_MONTH, 1);
				Intent intent = new Intent();
				// The extras carry filterFlag 1, both ratios as floats and both bounds as
				// yyyy-MM-dd 00:00:00 text; the start is taken from its label unchanged.
				intent.putExtra("filterFlag", 1);
				intent.putExtra("searchFrom", searchFrom);
				intent.putExtra("searchTo", searchTo);
				intent.putExtra("timeFrom", tvStartTime.getText().toString().trim() + " 00:00:00");
				intent.putExtra("timeTo", new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime()) + " 00:00:00");
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_paper);
		setPageName("筛选试卷");
		ButterKnife.bind(this);
		// getParamsBundle writes tvTitle, so it must follow ButterKnife.bind, and initViews must
		// follow it because it reads the parsed ratios and dates.
		getParamsBundle();
		initViews();
	}
}
