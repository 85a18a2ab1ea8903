/*
 * Holds a filter over a score-rate range and a time range, each kept in two forms. The strings
 * searchFrom/searchTo and timeFrom/timeTo are the only fields that fastjson reads or writes; the
 * float and Date mirrors are skipped. After deserialization, init() must be called to derive the
 * mirrors from the strings and to fill in defaults. The setters keep both forms in step when
 * either range is changed later.
 */
package com.valdarex.jk.education.beans;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class FilterParams {
    /**
     * Excluded from JSON; it gets its value from timeFrom in init() or from setDateFrom.
     */
    @JSONField(deserialize = false, serialize = false)
    public Date dateFrom;

    @JSONField(deserialize = false, serialize = false)
    public Date dateTo;

    public String searchFrom;

    public String searchTo;

    public String timeFrom;

    public String timeTo;

    /**
     * Holds a fraction, so 0.25 means 25%; getFormatSearchRange multiplies it by 100 for display.
     */
    @JSONField(deserialize = false, serialize = false)
    public float searchFromF;

    @JSONField(deserialize = false, serialize = false)
    public float searchToF;

    /**
     * Returns the parsed float, or defaultValue when parsing throws, which covers null and
     * non-numeric text; for example "0.6" gives 0.6 and "abc" gives defaultValue.
     */
    @JSONField(deserialize = false, serialize = false)
    public static float getFormatSearch(String search, float defaultValue) {
        float result = defaultValue;
        try {
            result = Float.valueOf(search);
        } catch (Exception e) {
        }
        return result;
    }

    @JSONField(deserialize = false, serialize = false)
    public Date getDateFrom() {
        return dateFrom;
    }

    @JSONField(deserialize = false, serialize = false)
    public Date getDateTo() {
        return dateTo;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFormatDateFrom() {
        return DateUtils.formatDate(dateFrom, DateUtils.FORMAT_DATE);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFormatDateTo() {
        return DateUtils.formatDate(dateTo, DateUtils.FORMAT_DATE);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFormatSearchRange() {
        // The parts go to StringUtils.concat in the order from-percent, "%", " - ", to-percent,
        // "%". The int cast truncates, so 0.25 and 0.555 become 25 and 55.
        return StringUtils.concat(
            (int) (searchFromF * 100), "%",
            " - ",
            (int) (searchToF * 100), "%");
    }

    @JSONField(deserialize = false, serialize = false)
    public float getSearchFromF() {
        return searchFromF;
    }

    @JSONField(deserialize = false, serialize = false)
    public float getSearchToF() {
        return searchToF;
    }

    @JSONField(deserialize = false, serialize = false)
    public void init() {
        // A missing or bad lower bound becomes 0, and the string is rewritten in canonical float
        // form, e.g. "1" becomes "1.0" and "" becomes "0.0".
        searchFromF = getFormatSearch(searchFrom, 0);
        searchFrom = String.valueOf(searchFromF);

        // The upper bound defaults to 1, so an empty filter spans the full 0 to 100% range.
        searchToF = getFormatSearch(searchTo, 1);
        searchTo = String.valueOf(searchToF);

        Calendar calendar = Calendar.getInstance();

        // If either time string is empty, both are replaced by a one-year window ending now, and a
        // valid one is discarded.
        if (TextUtils.isEmpty(timeFrom) || TextUtils.isEmpty(timeTo)) {
            dateTo = calendar.getTime();
            timeTo = DateUtils.formatDate(dateTo, DateUtils.FORMAT_DATE_TIME_SECONDS);

            // dateTo has already been taken from the calendar, so moving back a year only affects
            // dateFrom; getTime returns a new Date each call.
            calendar.add(Calendar.YEAR, -1);

            dateFrom = calendar.getTime();
            timeFrom = DateUtils.formatDate(dateFrom, DateUtils.FORMAT_DATE_TIME_SECONDS);
        } else {
            // Both strings are parsed with the same seconds-precision format that
            // setDateFrom/setDateTo write, so values round-trip.
            long lastYearTime = DateUtils.parseToMillis(timeFrom, DateUtils.FORMAT_DATE_TIME_SECONDS);
            calendar.setTimeInMillis(lastYearTime);
            dateFrom = calendar.getTime();

            long currentTime = DateUtils.parseToMillis(timeTo, DateUtils.FORMAT_DATE_TIME_SECONDS);
            calendar.setTimeInMillis(currentTime);
            dateTo = calendar.getTime();
        }
    }

    @JSONField(deserialize = false, serialize = false)
    public void setDateFrom(Date dateFrom) {
        // timeFrom is rewritten so the JSON-visible string stays in step with the Date.
        this.dateFrom = dateFrom;
        timeFrom = DateUtils.formatDate(dateFrom, DateUtils.FORMAT_DATE_TIME_SECONDS);
    }

    @JSONField(deserialize = false, serialize = false)
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
        timeTo = DateUtils.formatDate(dateTo, DateUtils.FORMAT_DATE_TIME_SECONDS);
    }

    @JSONField(deserialize = false, serialize = false)
    public void setSearchFromF(float searchFromF) {
        // searchFrom is rewritten so the serialized string matches the float.
        this.searchFromF = searchFromF;
        searchFrom = String.valueOf(searchFromF);
    }

    @JSONField(deserialize = false, serialize = false)
    public void setSearchToF(float searchToF) {
        this.searchToF = searchToF;
        searchTo = String.valueOf(searchToF);
    }

    public static final class Key {
        public static final String Detail = "key_filter_detail";
    }
}
