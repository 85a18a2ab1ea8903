/*
 * Lets the user choose how many days ahead (1–10, default 3) to receive pushes, and submit that
 * choice with the school and contact details from UserManager. The launching URI supplies the
 * startTime and endTime query parameters. These fill the validity text and decide whether submit
 * is enabled. PushTimeSettingsController loads the school's current settings at creation and saves
 * them on submit. Its results can be shown through refreshDelayTime, showSuccessDialog and
 * showFailureDialog. The chosen day count lives only in dayView's tag, which the picker, refresh
 * and submit paths all read or write.
 */
package com.valdarex.jk.education.modules.dynamic.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.PushTimeDay;
import com.valdarex.jk.education.beans.PushTimeSettings;
import com.valdarex.jk.education.dynamic.controller.PushTimeSettingsController;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.views.dialog.HotLineDialog;
import com.valdarex.jk.education.views.dialog.PushTimeResultDialog;
import com.valdarex.jk.education.views.dialog.picker.PickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 推送时间设置
 */
public class PushTimeSettingsActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Used both as the initial day tag and for the first tip shown by setupViews.
     */
    private static final int DEFAULT_DAY = 3;  // 默认提前天数，3天

    public static final String TAG = "PushTimeSettingsActivity";
    /**
     * Fixed reference date for the example tip: the tip always counts from this constant, not from
     * today.
     */
    public static final String START_DATE = "2017-07-01 00:00";  // 使用的起始日期
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";  // 日期时间格式
    public static final String DATE_FORMAT = "yyyy-MM-dd";  // 日期格式
    /**
     * Month and day without leading zeros, framed by the 月 and 日 characters.
     */
    public static final String MONTH_DAY_FORMAT = "M月d日";  // 月日格式

    private PushTimeSettingsController controller;

    private TextView hotLineView;
    private TextView validPeriodView;
    private TextView tipView;
    private TextView dayView;

    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_time_settings);

        // The controller must exist before setupViews and the load call that follows.
        controller = new PushTimeSettingsController(this);

        setupViews();

        UserManager userManager = UserManager.getInstance();
        String schoolId = userManager.getSchoolIdString(this);
        // The settings are loaded only after the default views are set up, so the default of 3
        // days shows until refreshDelayTime replaces it.
        controller.loadPushTimeSettings(this, schoolId);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // getData() may return null, and getQueryParameter then throws; the catch turns either
        // failure into empty strings. Parameters missing from the URI come back null and are
        // normalized to "" below.
        Uri uri = getIntent().getData();
        try {
            startTime = uri.getQueryParameter("startTime");
            endTime = uri.getQueryParameter("endTime");
        } catch (Exception e) {
            startTime = "";
            endTime = "";
        }

        if (TextUtils.isEmpty(startTime)) {
            startTime = "";
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = "";
        }
    }

    @Override
    protected void initView() {
        super.initView();

        hotLineView = findViewById(R.id.hot_line);
        validPeriodView = findViewById(R.id.push_time_valid_period);
        tipView = findViewById(R.id.push_time_settings_tip);

        dayView = findViewById(R.id.now_day);
        // The tag always holds an Integer, because submitSettings casts it back with (Integer).
        dayView.setText(getString(R.string.push_time_link_day, DEFAULT_DAY));
        dayView.setTag(DEFAULT_DAY);

        findViewById(R.id.select_day).setOnClickListener(this);

        View submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        // Evaluated once here from the URI times, and not rechecked while the page stays open.
        updateSubmitEnabled(submit);

        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * 显示天数选择框
     */
    private void showDayPicker() {
        // 构造数据
        List<PushTimeDay> days = new ArrayList<>();
        // Builds the picker choices of 1 to 10 days, one PushTimeDay each.
        for (int i = 1; i <= 10; i++) {
            PushTimeDay pushTimeDay = new PushTimeDay(i);
            days.add(pushTimeDay);
        }

        // 创建选择框
        PickerDialog<PushTimeDay> pickerDialog = new PickerDialog<>(this);
        pickerDialog.setData(days);
        pickerDialog.setOnSelectedListener(new PickerDialog.OnPickedListener<PushTimeDay>() {
            @Override
            public void onSelectPicked(PushTimeDay selected) {
                int value = selected.getDay();
                // The tag is updated together with the text, so a later submit sends the picked
                // value.
                dayView.setTag(value);
                dayView.setText(getString(R.string.push_time_link_day, value));
                showSelectedDayTip(value);
            }
        });
        pickerDialog.show();
    }

    /**
     * 更新提交按钮可用状态
     *
     * @param submit 提交按钮
     */
    private void updateSubmitEnabled(View submit) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                // Both bounds are parsed as dates only, so any time part that doesn't fit
                // DATE_FORMAT makes parsing fail, and the catch disables the button.
                long start = DateUtils.parseToMillis(startTime, DATE_FORMAT);
                // Adds one day (86,400,000 ms) so the end date is inclusive: an end of day D stays
                // open until midnight after D.
                long end = DateUtils.parseToMillis(endTime, DATE_FORMAT) + 24 * 60 * 60 * 1000;
                long now = System.currentTimeMillis();

                // Strict comparisons: at exactly the start instant or the extended end instant,
                // the button stays disabled.
                if (now > start && now < end) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            } catch (Exception e) {
                Logger2.log(TAG, e.toString());
                submit.setEnabled(false);
            }
        } else {
            submit.setEnabled(false);
        }
    }

    /**
     * 处理提交
     */
    private void submitSettings() {
        UserManager userManager = UserManager.getInstance();

        PushTimeSettings settings = new PushTimeSettings();
        settings.schoolId = userManager.getSchoolIdString(this);
        settings.schoolName = userManager.getSchoolName(this);
        settings.teacherName = userManager.getShowName(this);
        settings.phoneNumber = userManager.getPhone(this);
        // Sends the day count from the tag, which is either the default, the picked value or the
        // loaded value.
        settings.delayTime = (Integer) dayView.getTag();
        settings.startTime = this.startTime;
        settings.endTime = this.endTime;

        controller.savePushTimeSettings(this, settings);
    }

    /**
     * 初始化联系客服
     */
    private void setupCustomerService() {
        final int hotLineColor = getResources().getColor(R.color.text_blue);

        String tip = getString(R.string.push_time_settings_customer_service);
        String hotLine = getString(R.string.customer_service_hot_line);

        // The hotline is located by indexOf in the formatted text, so the tip string must contain
        // it; otherwise start is -1 and setSpan throws.
        String service = String.format(tip, hotLine);
        int start = service.indexOf(hotLine);
        int end = start + hotLine.length();

        SpannableString spannableString = new SpannableString(service);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HotLineDialog dialog = new HotLineDialog(PushTimeSettingsActivity.this);
                dialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(hotLineColor);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotLineView.setText(spannableString);
        // A transparent highlight hides the tap flash on the link. LinkMovementMethod is what
        // delivers taps to the ClickableSpan.
        hotLineView.setHighlightColor(Color.TRANSPARENT);
        hotLineView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化有效期
     */
    private void showValidPeriod() {
        String content = getString(R.string.push_time_valid_period_link, startTime, endTime);
        validPeriodView.setText(content);
    }

    /**
     * 根据天数显示默认提示
     *
     * @param day 天数
     */
    private void showSelectedDayTip(int day) {
        final int color = getResources().getColor(R.color.text_blue);

        // The reference date is parsed once and used both as the displayed start and as the base
        // for the end date.
        long dateTime = DateUtils.parseToMillis(START_DATE, DATE_TIME_FORMAT);

        // 1. 准备开始日期
        String date = DateUtils.formatMillis(dateTime, MONTH_DAY_FORMAT);

        // 2. 准备天数
        String days = getString(R.string.push_time_link_day, day);

        // 3. 准备结束日期
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateTime);
        // Calendar rolls over months as needed. For example, 3 days added to the 30th of a 31-day
        // month gives the 2nd of the next month.
        cal.add(Calendar.DAY_OF_MONTH, day);
        String endDate = DateUtils.formatMillis(cal.getTimeInMillis(), MONTH_DAY_FORMAT);

        // 4. 计算带样式的文字
        String tip = getString(R.string.push_time_settings_select_result_tip, date, days, endDate);

        // 5. 设置样式
        int start = tip.indexOf(date);
        int end = start + date.length();

        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = tip.indexOf(days);
        end = start + days.length();
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = tip.indexOf(endDate);
        end = start + endDate.length();
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannableString);
    }

    /**
     * 初始化各项控件
     */
    private void setupViews() {
        setupCustomerService();
        showValidPeriod();
        showSelectedDayTip(DEFAULT_DAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_day:
                showDayPicker();
                break;
            case R.id.btn_submit:
                submitSettings();
                break;
            default:
        }
    }

    /**
     * 显示设置失败弹框
     */
    public void showFailureDialog() {
        PushTimeResultDialog dialog = new PushTimeResultDialog(this);
        // Failure passes 0 days, since no day count applies.
        dialog.setResultSucceess(false, 0);
        dialog.show();
    }

    /**
     * 显示设置成功弹框
     *
     * @param days 天数
     */
    public void showSuccessDialog(int days) {
        PushTimeResultDialog dialog = new PushTimeResultDialog(this);
        dialog.setResultSucceess(true, days);
        dialog.show();
    }

    /**
     * 更新显示的延迟时间
     *
     * @param settings 设置
     */
    public void refreshDelayTime(PushTimeSettings settings) {
        // A null result keeps whatever day is currently shown.
        if (settings == null) {
            Logger2.log(TAG, "settings is null");
            return;
        }

        int day = settings.getDelayTime();
        // Keeps the tag in step with the loaded value, so submitting unchanged settings resends
        // it.
        dayView.setTag(day);
        dayView.setText(getString(R.string.push_time_link_day, day));
        showSelectedDayTip(day);
    }

}
