/*
 * Lets the user choose for how many days, from 1 to 10 with 3 as the start value, a push delay
 * lasts, and submits that choice together with the school, teacher and phone data from
 * UserInfoManager. The valid period comes from the startTime and endTime query parameters of the
 * launching intent's data URI. Those two values fill the period label and decide whether submit is
 * enabled. onCreate asks the presenter, which is handed this activity, to load the current
 * settings for the school, and records the dynamic item named by key_dynamic_id and
 * key_dynamic_cate. The public show and hide methods give other code a way to update the page.
 * dayView's tag holds the chosen day count as an Integer, and that tag is what submitSettings
 * sends.
 */
package com.valdarex.jk.education.activitys;

import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.api.DynamicRequestManager;
import com.valdarex.jk.education.activitys.dialog.CallPhoneDialog;
import com.valdarex.jk.education.activitys.dialog.TipDialog;
import com.valdarex.jk.education.activitys.dialog.picker.OptionPickerDialog;
import com.valdarex.jk.education.beans.PushTimeDay;
import com.valdarex.jk.education.beans.PushTimeSettings;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.controller.PushTimeSettingsPresenter;
import com.valdarex.jk.education.utils.DateUtils;
import com.valdarex.jk.education.utils.IdConverter;
import com.valdarex.jk.education.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息推送延时设置
 */

public class PushTimeSettingsActivity extends BaseActivity implements View.OnClickListener{

    private PushTimeSettingsPresenter presenter;//页面presenter

    private TextView hotLineView;//客服电话

    private TextView tipView;//停留天数选择结果提示

    private TextView validPeriodView;//有效期时间区域

    /**
     * 选择停留天数的点击响应区域view
     */
    private TextView dayView;

    private View loadingLayout;

    private ImageView loadingAnim;

    private AnimationDrawable loadingDrawable;

    //有效期起止时间
    private String startTime;

    private String endTime;

    //此次试练的ID
    private String dynamicId;

    //此次试练的类型
    private String dynamicCate;

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        hotLineView = (TextView) findViewById(R.id.hot_line);
        validPeriodView = (TextView) findViewById(R.id.push_time_valid_period);
        tipView = (TextView) findViewById(R.id.push_time_settings_tip);
        dayView = (TextView) findViewById(R.id.now_day);
        // The tag carries the same number as an Integer because submitSettings casts it back, so
        // text and tag are set together here, in the picker callback and in showSettings.
        dayView.setText(getString(R.string.push_time_link_day,3));
        dayView.setTag(3);
        //loading布局
        loadingLayout = findViewById(R.id.layout_loaidng);
        loadingAnim = (ImageView) findViewById(R.id.loading_anim);
        //选择停留天数的捕获点击范围
        findViewById(R.id.select_day).setOnClickListener(this);
        //提交按钮
        View submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        // If startTime or endTime is still null or empty at this point, TextUtils.isEmpty treats
        // it as absent and the button starts disabled.
        updateSubmitState(submitView);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void onContentSet() {
        super.onContentSet();
        // getData() is null when the activity is not opened with a URI, and getQueryParameter
        // throws on a non-hierarchical URI. Both exceptions are caught below and leave the times
        // empty, while dynamicId and dynamicCate keep whatever they held.
        Uri linkUri = getIntent().getData();
        try {
            startTime = linkUri.getQueryParameter("startTime");
            endTime = linkUri.getQueryParameter("endTime");
            dynamicId = linkUri.getQueryParameter("key_dynamic_id");
            dynamicCate = linkUri.getQueryParameter("key_dynamic_cate");
        } catch (Exception e) {
            startTime = "";
            endTime = "";
        }
        // getQueryParameter returns null for a missing key, so both times are normalised to empty
        // strings, which the period label shows as blanks and the submit check treats as absent.
        if(TextUtils.isEmpty(startTime)){
            startTime = "";
        }
        if(TextUtils.isEmpty(endTime)){
            endTime = "";
        }
    }

    /**
     * 提交用户选择的停留天数
     */
    private void submitDynamicRecord(){
        // The record call takes a list of ids, and this one holds only the single item from the
        // link.
        List<Long> recordRows = new ArrayList<Long>();
        recordRows.add(IdConverter.toLong(dynamicId));
        DynamicRequestManager.getInstance().updateRecords(
                recordRows, IdConverter.toInt(dynamicCate),1,this,null,null,null
        );
    }

    /**
     * 更新提交状态
     */
    private void updateSubmitState(View submitView){
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            submitView.setEnabled(false);
            return;
        }
        try{
            //开始时间
            long s_time = DateUtils.parse(startTime,"yyyy-MM-dd");
            //结束时间date
            long e_time = DateUtils.parse(endTime,"yyyy-MM-dd")+24*60*60*1000;
            //当前时间
            long currentTime = System.currentTimeMillis();
            // e_time is the parsed end date plus 24 hours, so the end day itself counts. Both
            // bounds are strict, so a current time exactly equal to either bound still disables
            // submit.
            if(currentTime > s_time && currentTime < e_time){
                submitView.setEnabled(true);
            }else{
                submitView.setEnabled(false);
            }
        }catch (Exception e){
            // Any parse failure disables submit, so a malformed period can never be submitted.
            Logger.log("PushTimeSettingsActivity",e.toString());
            submitView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.select_day:
                showDayPicker();
                break;
            case R.id.submit:
                submitSettings();
                break;
        }
    }

    /**
     * 停留天数变化更新提示
     */
    private void updateDayTip(int days){
        //提示高亮文字颜色
        int highedColor = getResources().getColor(R.color.text_blue);
        //启动日期
        long startTime = DateUtils.parse("2017-07-01 00:00","yyyy-MM-dd HH:mm");
        // The local startTime shadows the field and holds an instant parsed from a fixed literal,
        // so the dates in the tip do not depend on the link's query parameters.
        String s_day = DateUtils.format(startTime,"M月d日");
        String s_days = getString(R.string.push_time_link_day,days);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        //计算选择的停留天数后结束的日期
        calendar.add(Calendar.DATE,days);
        // calendar.add moves by calendar days and carries into the next month when needed: with
        // days = 3 the end label falls three calendar days after the start label.
        String e_day = DateUtils.format(calendar.getTimeInMillis(),"M月d日");
        String tip = getString(R.string.push_time_settings_select_result_tip,s_day,s_days,e_day);
        // Each highlight is placed at the first occurrence of its text in the formatted tip. If
        // the day label also appeared earlier in the sentence, that earlier copy would be the one
        // coloured.
        int start = tip.indexOf(s_day);
        int end = start + s_day.length();
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ForegroundColorSpan(highedColor),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //停留天数的文字高亮
        start = tip.indexOf(s_days);
        end = start + s_days.length();
        spannableString.setSpan(new ForegroundColorSpan(highedColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //结束时间文字高亮
        start = tip.indexOf(e_day);
        end = start + e_day.length();
        spannableString.setSpan(new ForegroundColorSpan(highedColor),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews reads the views found in onLayoutInflated and the link times from
        // onContentSet, so both must have run before it is called after setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_time_settings);
        presenter = new PushTimeSettingsPresenter(this);
        setupViews();
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        presenter.loadSettings(userInfoManager.getSchoolId(this));
        // The record is sent on every creation of the page, whatever the settings load returns.
        submitDynamicRecord();
    }

    /**
     * Repeated calls only restart the animation. The layout is made visible once, and the drawable
     * is read from the ImageView and cached, which requires that drawable to be an
     * AnimationDrawable.
     */
    public void showLoading() {
        if(loadingLayout.getVisibility() != View.VISIBLE){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if(loadingDrawable == null){
            loadingDrawable = (AnimationDrawable) loadingAnim.getDrawable();
        }
        loadingDrawable.start();
    }

    /**
     * The cached drawable is dropped after stopping, so the next showLoading reads it from the
     * ImageView again.
     */
    public void hideLoading(){
        if(loadingDrawable != null){
            if(loadingDrawable.isRunning()){
                loadingDrawable.stop();
            }
            loadingDrawable = null;
        }
        loadingLayout.setVisibility(View.GONE);
    }

    public void showInfoDialog(){
        TipDialog dialog = new TipDialog(this);
        dialog.setContent(false,0);
        dialog.show();
    }

    /**
     * 初始化页面styles
     */
    private void setupViews(){
        setupCustomerServiceTip();
        showValidPeriod();
        updateDayTip(3);
    }

    /**
     * 设置页面有效期
     */
    private void showValidPeriod(){
        String valid = getString(R.string.push_time_valid_period_link,startTime,endTime);
        validPeriodView.setText(valid);
    }

    /**
     * 设置客服电话相关内容
     */
    private void setupCustomerServiceTip(){
        /**
         * 客服电话号码字符串的颜色
         */
        final int color = getResources().getColor(R.color.text_blue);
        // The hot line is put into the tip's format placeholder and then found again with indexOf
        // to get the range for the clickable span.
        String tipStr = getString(R.string.push_time_settings_customer_service);
        String hotLine = getString(R.string.customer_service_hot_line);
        String tip = String.format(tipStr, hotLine);
        int start = tip.indexOf(hotLine);
        int end = start + hotLine.length();
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(color);
                textPaint.setFakeBoldText(true);
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                CallPhoneDialog dialog = new CallPhoneDialog();
                dialog.showDialog(getSupportFragmentManager(), "");
            }
        },start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotLineView.setText(spannableString);
        // A transparent highlight hides the tap flash. LinkMovementMethod is what routes touches
        // to the ClickableSpan; without it, tapping the number would not open CallPhoneDialog.
        hotLineView.setHighlightColor(0);
        hotLineView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提交设置数据
     */
    private void submitSettings(){
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        PushTimeSettings settings = new PushTimeSettings();
        settings.schoolId = userInfoManager.getSchoolId(this);
        settings.schoolName = userInfoManager.getSchoolName(this);
        settings.teacherName = userInfoManager.getTeacherName(this);
        settings.phoneNumber = userInfoManager.getPhoneNumber(this);
        // Unboxing relies on the tag being an Integer, which every assignment in this class
        // provides.
        settings.delayTime = (Integer) dayView.getTag();
        settings.startTime = startTime;
        settings.endTime = endTime;
        presenter.submitSettings(settings);
    }

    /**
     * 展示天数选择框
     */
    private void showDayPicker(){
        List<PushTimeDay> days = new ArrayList<>();
        // The picker offers day counts 1 through 10, each wrapped in a PushTimeDay.
        for(int i=1;i<=10;i++){
            days.add(new PushTimeDay(i));
        }
        OptionPickerDialog<PushTimeDay> dialog = new OptionPickerDialog<PushTimeDay>(this);
        dialog.setItems(days);
        dialog.setOnItemSelectListener(new OptionPickerDialog.ItemSelectListener<PushTimeDay>() {
            @Override
            public void onItemSelected(PushTimeDay day) {
                // Tag, text and tip are updated together, so submitSettings sends the day the user
                // sees.
                dayView.setTag(day.getDay());
                dayView.setText(getString(R.string.push_time_link_day, day.getDay()));
                updateDayTip(day.getDay());
            }
        });
        dialog.show();
    }

    public void showSettings(PushTimeSettings settings){
        // A null result only logs and leaves the current selection, 3 unless changed, in place.
        if(settings == null){
            Logger.log("PushTimeSettingsActivity","settings is null");
        }else{
            int preDay = settings.getDelayTime();
            dayView.setTag(preDay);
            dayView.setText(getString(R.string.push_time_link_day, preDay));
            updateDayTip(preDay);
        }
    }

    /**
     * 展示服务器返回错误后的提示对话框
     */
    public void showErrorDialog(int code){
        TipDialog dialog = new TipDialog(this);
        // Unlike showInfoDialog, which passes false and 0, this passes true and the server's error
        // code to the same TipDialog setter.
        dialog.setContent(true, code);
        dialog.show();
    }

}
