/*
 * Holds push-notification settings, with times and the school id kept as strings. getDelayTime
 * clamps the delay to the Configure bounds and writes the result back to the field, so even
 * reading it can change state.
 */
package com.valdarex.jk.education.beans;

public class PushTimeSettings {

    public int delayTime;// 推送延迟

    public String endTime;// "22:00",

    public String phoneNumber;

    public String schoolId;// "1",

    public String schoolName;

    public String startTime;// "08:00",

    public String teacherName;

    /**
     * Clamps in place: 0 becomes 1, 150 becomes 99, and 30 stays 30. The public field holds the
     * clamped value after the first call.
     */
    public int getDelayTime() {
        delayTime = Math.max(Configure.MIN_DELAY_TIME, delayTime);
        delayTime = Math.min(Configure.MAX_DELAY_TIME, delayTime);
        return delayTime;
    }

    /**
     * Goes through getDelayTime, so the text is always the clamped value and the field is updated
     * as a side effect.
     */
    public String getDelayTimeForString() {
        return String.valueOf(getDelayTime());
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public static final class Configure {

        public static final int MAX_DELAY_TIME = 99;// 最大推送延迟
        public static final int MIN_DELAY_TIME = 1;// 最小推送延迟
    }
}
