/*
 * Holds one teacher's weekly activity report and turns its counts, ranking and times into display
 * text through Android string resources. The format getters take a Context and are excluded from
 * JSON, so only the raw fields are read and written. getFormatLastLogin parses the last login time
 * and joins a weekday name, a part-of-day word and an hour, while getId builds a key per user, per
 * school and per period.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;

import java.util.Calendar;

public class WeeklyReport {
    /**
     * Stored as a fraction; getFormatTechTime multiplies it by 100, so 0.853 becomes about 85.3
     * before the percent sign is added.
     */
    private float loginDaysRanking;//登录天数排名
    /**
     * Both period ends are read with DateUtils.FORMAT_DATE in getFormatTimeLimit.
     */
    private String startTime;
    private String endTime;//周报周期
    private String weekMsg;//本周日志
    private String teacherName;//老师名称
    private String lastLoginTime;//最后登陆时间
    private int collectQuestionCount;//收藏试题数量
    private int checkReportCount;//查看报告数量
    private int createExamCount;//创建考试数量

    public int getCheckReportCount() {
        return checkReportCount;
    }

    public int getCollectQuestionCount() {
        return collectQuestionCount;
    }

    public int getCreateExamCount() {
        return createExamCount;
    }

    public String getEndTime() {
        return endTime;
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatCollection(Context context){
        return context.getString(R.string.weekly_report_test_collection_title_info , collectQuestionCount);
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatExamCount(Context context) {
        return context.getString(R.string.weekly_report_exam_count_title_info , createExamCount);
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatLastLogin(Context context){
        // Calendar.getInstance uses the default time zone, so the weekday and hour follow local
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtils.parseToMillis(lastLoginTime , DateUtils.FORMAT_DATE_TIME_SECONDS));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an index
        // from 0 to 6; a Wednesday's 4 becomes index 3 in week_list, which is therefore read with
        // Sunday first.
        week = week - 1;

        String[] weekList = context.getResources().getStringArray(R.array.week_list);

        // The three parts are concatenated without separators before they go into the resource
        // string.
        return context.getString(R.string.weekly_report_view_last_login_title_info ,
                StringUtils.concat(weekList[week] , getTodayDes(context , calendar) , getHourDes(calendar)));
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatTechTime(Context context){
        return context.getString(R.string.weekly_report_tech_time_info,
                NumberFormatUtil.format(loginDaysRanking * 100 , 1 , false) + "%");
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatTimeLimit(){
        // Rewrites both FORMAT_DATE dates as MM.dd and joins them with a hyphen, giving two
        // month.day parts.
        return DateUtils.convertDateString(startTime , "MM.dd" , DateUtils.FORMAT_DATE) + "-"
                + DateUtils.convertDateString(endTime , "MM.dd" , DateUtils.FORMAT_DATE);
    }

    @JSONField(deserialize = false , serialize = false)
    public String getFormatViewReport(Context context) {
        return context.getString(R.string.weekly_report_view_report_title_info , checkReportCount);
    }

    @JSONField(deserialize = false , serialize = false)
    public String getId(Context context){
        // The key reads weekly_report_, then the user id, school id, start and end joined by
        // underscores, so a new user, school or period gives a new id.
        return StringUtils.concat("weekly_report_" , UserManager.getInstance().getUserId(context) + ""
                + "_" + UserManager.getInstance().getSchoolId(context) ,"_" , startTime,"_" ,endTime);
    }

    /**
     * Gives a 12-hour value, except during the 12 o'clock hour, where Calendar.HOUR is 0 and 12 is
     * used instead; 15:40 gives 3, 12:30 gives 12 and 00:30 gives 0.
     */
    private int getHourDes(Calendar calendar){
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int hourDes = calendar.get(Calendar.HOUR);

        if(hour > 11 && hour < 13){
            return hour;
        }

        return hourDes;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public float getLoginDaysRanking() {
        return loginDaysRanking;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Buckets the 24-hour value into before 8, 8 to 10, 11 to 12, 13 to 17 and 18 onward, with one
     * string for each; hour 14 picks the pm string.
     */
    private String getTodayDes(Context context , Calendar calendar){
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour < 8){
            return context.getString(R.string.weekly_report_view_last_login_morning);
        }else if(hour < 11){
            return context.getString(R.string.weekly_report_view_last_login_am);
        }else if(hour < 13){
            return context.getString(R.string.weekly_report_view_last_login_noon);
        }else if(hour < 18){
            return context.getString(R.string.weekly_report_view_last_login_pm);
        }

        return context.getString(R.string.weekly_report_view_last_login_night);
    }

    public String getWeekMsg() {
        return weekMsg;
    }

    public void setCheckReportCount(int checkReportCount) {
        this.checkReportCount = checkReportCount;
    }

    public void setCollectQuestionCount(int collectQuestionCount) {
        this.collectQuestionCount = collectQuestionCount;
    }

    public void setCreateExamCount(int createExamCount) {
        this.createExamCount = createExamCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginDaysRanking(float loginDaysRanking) {
        this.loginDaysRanking = loginDaysRanking;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setWeekMsg(String weekMsg) {
        this.weekMsg = weekMsg;
    }

    public final static class  Key{
        public static final String ID = "key_weekly_report_last_info";
        public static final String CACHE = "key_weekly_report_cache";
    }
}
