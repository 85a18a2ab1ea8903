/*
 * Wraps a day count as a picker item whose title is a string resource formatted with that count.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import com.valdarex.jk.education.R;

/**
 * 推送提前天数：天数选择框中的一项
 */
public class PushTimeDay implements IPicker {

    private final int day;

    public PushTimeDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String getTitle(Context context) {
        // day fills the resource's format placeholder; for example, 3 is inserted as "3".
        return context.getString(R.string.push_time_link_day, day);
    }
}
