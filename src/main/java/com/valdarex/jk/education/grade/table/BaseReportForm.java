/*
 * Holds the display options and helpers shared by the report tables. Callers set flags, score mode
 * and the enabled flag through setters that return this, so calls can be chained, and then call
 * buildTable. Subclasses implement buildTable by reading getScoreMode(), isEnabled(), showAllRows
 * and getMaxRows(). The static string helpers shape names and headers, ScoreMode and
 * ExamSubjectKind hold the integer codes the tables switch on, and ContentCellStyle sizes and
 * draws score cells.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.valdarex.jk.education.beans.ReportParams;

import java.util.List;

/**
 * description ：成绩报告表格基类
 */
public abstract class BaseReportForm {
    /**
     * Only the string "1" makes isEnabled() true; null or any other value counts as off.
     */
    private String enabledFlag;
    /**
     * Public and true by default, so tables show every row until setShowAllRows(false) caps them.
     */
    public boolean showAllRows = true;
    private boolean showHeader = true;
    private boolean showSummary = true;
    private boolean showIndex = true;
    /**
     * Starts at DEFAULT; setScoreMode stores only one of the four ScoreMode codes.
     */
    private int scoreMode = ScoreMode.DEFAULT;
    public Activity activity;

    protected ReportParams params;

    public BaseReportForm(Activity activity, ReportParams params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * 截断字符串（默认在末尾添加省略号）
     *
     * @param input     原始字符串
     * @param maxLength 最大允许长度
     * @return 处理后的字符串
     */
    public static String truncate(String input, int maxLength) {
        // Same as padOrTruncate without padding: null gives "", and a longer input is cut to
        // maxLength - 1 chars plus "...".
        return padOrTruncate(input, maxLength, false);
    }

    /**
     * 字符串处理（截断/填充）
     *
     * @param input          原始字符串
     * @param length         允许的最大长度
     * @param calculatePad   是否填充到指定长度（true:返回填充后的字符串，false:仅处理截断）
     * @return 处理后的字符串
     */
    public static String padOrTruncate(String input, int length, boolean calculatePad) {
        // 处理空值
        if (input == null) {
            // With padding, null becomes all spaces, e.g. length 6 gives six spaces; without
            // padding it becomes an empty string.
            return calculatePad
                    ? String.format("%-" + length + "s", "") // 左对齐填充
                    : ""; // 空字符串
        }

        // 需要截断的场景
        if (!input.isEmpty() && input.length() > length) {
            // Keeps length - 1 chars and adds "...", so the result is two chars longer than
            // length: "abcdefgh" with 6 gives "abcde...". length must be at least 1 here, or
            // substring throws.
            return input.substring(0, length - 1) + "...";
        }

        // 需要填充的场景
        if (calculatePad) {
            // Left-justifies to length with trailing spaces, e.g. "ab" with 6 gives "ab" plus four
            // spaces.
            return String.format("%-" + length + "s", input); // 左对齐填充
        }

        // 直接返回原始值
        return input;
    }

    /**
     * Writes each decimal digit as a Chinese numeral, followed, when the digit is nonzero, by the
     * unit for its place counted from the right. Example 105: '1' with units[2] gives 一百, '0'
     * gives 零, and '5' with units[0] "" gives 五, so the result is 一百零五. Expects num >= 0.
     */
    public static String toChineseNumber(int num) {
        String[] chineseNums = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万亿"};
        StringBuilder chineseNumberStr = new StringBuilder();
        int length = String.valueOf(num).length();
        char[] numArray = String.valueOf(num).toCharArray();

        for (int i = 0; i < length; i++) {
            int digit = numArray[i] - '0';
            if (digit == 0) {
                chineseNumberStr.append(chineseNums[digit]);
            } else {
                chineseNumberStr.append(chineseNums[digit]);
                chineseNumberStr.append(units[length - i - 1]);
            }
        }

        return chineseNumberStr.toString();
    }

    /**
     * This is the row cap used when showAllRows is off. The subclasses pair it with their own ">
     * 5" checks, so changing it means changing those checks too.
     */
    public static int getMaxRows() {
        return 6;
    }

    public abstract com.bin.david.form.data.table.TableData buildTable(List data);

    private String shortenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.length() > 6 ? (name.substring(0, 4) + "...") : name;
    }

    public String getEnabledFlag() {
        return this.enabledFlag;
    }

    public int getScoreMode() {
        return this.scoreMode;
    }

    /**
     * TextUtils.equals handles null, so an unset flag simply reads false.
     */
    public boolean isEnabled() {
        return TextUtils.equals(enabledFlag, "1");
    }

    public boolean isShowIndex() {
        return this.showIndex;
    }

    public boolean isShowHeader() {
        return this.showHeader;
    }

    public boolean isShowSummary() {
        return this.showSummary;
    }

    public BaseReportForm setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        return this;
    }

    public BaseReportForm setShowAllRows(boolean showAllRows) {
        this.showAllRows = showAllRows;
        return this;
    }

    public BaseReportForm setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public BaseReportForm setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
        return this;
    }

    public BaseReportForm setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
        return this;
    }

    public BaseReportForm setScoreMode(int scoreMode) {
        switch (scoreMode) {
            case ScoreMode.DEFAULT:
            case ScoreMode.ITEM:
            case ScoreMode.EXTRA:
            case ScoreMode.RATE:
                this.scoreMode = scoreMode;
                break;
            default:
                // 非法值回退为默认模式
                this.scoreMode = ScoreMode.DEFAULT;
                break;
        }
        return this;
    }



    /**
     * Integer codes for setScoreMode; RATE is the only one the tables here treat differently.
     */
    public static final class ScoreMode {
        public static final int DEFAULT = 0;
        public static final int ITEM = 1;
        public static final int RATE = 2; // 得分率
        public static final int EXTRA = 3;
    }

    /**
     * 科目分类
     */
    public final static class ExamSubjectKind {
        public final static int UNSET = -1;
        public final static int NONE = 0;
        // 理综
        public final static int SCIENCE_COMBINED = 101;
        // 文综
        public final static int ARTS_COMBINED = 102;

        /**
         * Returns a display name only for the two combined kinds; UNSET, NONE and any other code
         * give an empty string.
         */
        public static String getSubjectName(int subject) {
            switch (subject) {
                case SCIENCE_COMBINED:
                    return "理综";
                case ARTS_COMBINED:
                    return "文综";
                default:
                    return "";
            }
        }
    }

    /**
     * The width only grows: the cell is re-measured when a longer text appears, and is never
     * narrower than the column's own value from getMinWidth().
     */
    public class ContentCellStyle<T> extends com.bin.david.form.data.format.draw.TextDrawFormat<T> {
        /**
         * Length of the longest text measured so far. Width is re-measured only when a text is
         * longer by char count, so a text of equal length that renders wider keeps the old width.
         */
        private int maxTextLength = 0;

        /**
         * Zero means the height has not been measured yet.
         */
        private int cachedHeight;
        private int cachedWidth;

        // 单元格高度：按字体高度测量一次后缓存
        @Override
        public int measureHeight(com.bin.david.form.data.column.Column<T> column, int position, com.bin.david.form.core.TableConfig config) {
            if (cachedHeight == 0) {
                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);
                cachedHeight = com.bin.david.form.utils.DrawUtils.getTextHeight(paint);
            }
            return cachedHeight;
        }

        // 单元格宽度：遇到更长的文本时重新测量
        @Override
        public int measureWidth(com.bin.david.form.data.column.Column<T> column, int position, com.bin.david.form.core.TableConfig config) {
            // Width is measured on the formatted text, which still includes any "1:" prefix that
            // drawText strips later.
            String text = column.format(position);
            if (text.length() > maxTextLength) {
                maxTextLength = text.length();

                Paint paint = config.getPaint();
                config.getContentStyle().fillPaint(paint);

                cachedWidth = (int) paint.measureText(text);
                cachedWidth = Math.max(cachedWidth, column.getMinWidth());
            }

            return cachedWidth;
        }


        // 以 "1:" 开头的文本去掉前缀后用红色绘制
        @Override
        protected void drawText(Canvas canvas, String text, Rect rect, Paint paint) {
            // Sets the colour on the paint that was passed in; all other text is drawn with that
            // paint as given.
            if(text != null && text.startsWith("1:")){
                text = text.substring(2,text.length());
                paint.setARGB(255,255,73,73);
            }
            com.bin.david.form.utils.DrawUtils.drawSingleText(canvas, paint, rect, text);
        }

    }
}
