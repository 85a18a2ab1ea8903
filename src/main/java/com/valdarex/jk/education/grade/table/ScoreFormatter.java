/*
 * Static helpers that turn score strings into display text: averages to two decimal places and
 * fractional rates to percentages. Values that already carry 分 or % pass through unchanged, and
 * null or empty input gives an empty string.
 */
package com.valdarex.jk.education.grade.table;

import com.valdarex.baselibrary2.util.NumberFormatUtil;

public final class ScoreFormatter {

    public static final int MAX_NAME_LENGTH = 6;
    public static final int DECIMAL_PLACES = 2;
    public static final boolean FIXED_SCALE = true;

    public static String toPercentFromDouble(Double value) {
        return toPercent(String.valueOf(value));
    }


    public static String toPercent(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        if (value.contains(".") && !value.contains("%")) {
            // Only strings with a decimal point are scaled: "0.5" becomes 50 with two decimals
            // plus "%". Whole numbers such as "1" pass through unchanged.
            return NumberFormatUtil.format(Double.valueOf(value) * 100, DECIMAL_PLACES, true) + "%";
        }
        return value;
    }


    public static String formatDecimal(String value) {
        return formatDecimalOrPercent(value, false);
    }


    public static String formatDecimalOrPercent(String value, boolean isPercent) {
        return format(value, isPercent, true);
    }


    public static String format(String value, boolean isPercent, boolean fixedScale) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // Any other text goes through Double.valueOf, which throws NumberFormatException on
        // non-numeric input.
        if (!value.contains("分") && !value.contains("%")) {
            int multiplier = isPercent ? 100 : 1;
            String suffix = isPercent ? "%" : "";
            double numValue = Double.valueOf(value) * multiplier;
            return NumberFormatUtil.format(numValue, DECIMAL_PLACES, fixedScale) + suffix;
        }
        return value;
    }


    public static String formatPlain(String value) {
        return format(value, false, false);
    }
}
