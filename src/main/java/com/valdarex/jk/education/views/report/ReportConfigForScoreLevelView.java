/*
 * A row of three numeric inputs for configuring a score level: a whole number from 0 to 9999 on
 * the left, a number from 0 to 100 with at most two decimals in the middle, and a whole number
 * from 0 to 99 on the right. Each field has an input filter that checks edits as they are typed, a
 * text watcher that forwards finished edits, and a focus listener. The watcher and the focus
 * listener both call that field's ICustomTextWatcher and pass the row index. Every forwarding step
 * checks for a null listener, so events that arrive before the setters are called are lost. Events
 * sent before setRowIndex carry row index 0. setMaxExamScore adds a cap to the left field, and the
 * background methods mark or clear errors for each field.
 */
package com.valdarex.jk.education.views.report;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.jk.education.R;

import java.util.Locale;

public class ReportConfigForScoreLevelView extends LinearLayout {

    /** 小数点保留的最大长度 */
    private static final int S_POINT_LENGTH_OF_RATE = 2;


    private EditText etLeft, etMiddle, etRight;
    private TextView tvLeftUnit, tvMiddleUnit, tvRightUnit;
    private TextView tvTitle;

    private ICustomTextWatcher iLeftTextWatcher;
    private ICustomTextWatcher iMiddleTextWatcher;
    private ICustomTextWatcher iRightTextWatcher;

    /**
     * Passed as the index argument of every ICustomTextWatcher callback so that a host with
     * several rows can tell which one fired; it stays 0 until setRowIndex is called.
     */
    private int iRowIndex;
    /** 满分 */
    private int maxExamScore;


    /**
     * Returns -1 for an empty field, otherwise the parsed text; the left filter admits only digits
     * up to 9999 on insertion, so the value fits an int.
     */
    public int getLeftTextNum() {
        String text = etLeft.getText().toString();
        return TextUtils.isEmpty(text) ? -1 : Integer.valueOf(text);
    }

    public int getMaxExamScore() {
        return maxExamScore;
    }

    public ICustomTextWatcher getLeftTextWatcher() {
        return iLeftTextWatcher;
    }

    /**
     * Uses the same -1 sentinel for an empty field; a value such as "12." parses to 12.0 because
     * Double.valueOf accepts a trailing point.
     */
    public double getMiddleTextNum() {
        String text = etMiddle.getText().toString();
        return TextUtils.isEmpty(text) ? -1 : Double.valueOf(text);
    }

    public ICustomTextWatcher getMiddleTextWatcher() {
        return iMiddleTextWatcher;
    }

    public int getRightTextNum() {
        String text = etRight.getText().toString();
        return TextUtils.isEmpty(text) ? -1 : Integer.valueOf(text);
    }

    public ICustomTextWatcher getRightTextWatcher() {
        return iRightTextWatcher;
    }

    public int getRowIndex() {
        return iRowIndex;
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public ReportConfigForScoreLevelView(Context context) {
        this(context, null);
    }

    public ReportConfigForScoreLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.item_report_config_for_score_level, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_item_report_config_title);
        etLeft = (EditText) findViewById(R.id.et_item_report_config_left);
        etMiddle = (EditText) findViewById(R.id.et_item_report_config_middle);
        etRight = (EditText) findViewById(R.id.et_item_report_config_right);
        tvLeftUnit = (TextView) findViewById(R.id.tv_item_report_config_left_unit);
        tvMiddleUnit = (TextView) findViewById(R.id.tv_item_report_config_middle_unit);
        tvRightUnit = (TextView) findViewById(R.id.tv_item_report_config_right_unit);

        // This watcher is built with maxScore 0, so it only forwards edits; capping starts once
        // setMaxExamScore adds a second watcher.
        etLeft.addTextChangedListener(new CustomTextWatcher(etLeft));
        etLeft.setFilters(new InputFilter[]{new InputFilterLeftMinMax(0, 9999)});
        etLeft.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (iLeftTextWatcher != null) {
                    String text = etLeft.getText().toString();
                    // Position 0 identifies the left field; the middle and right fields report 1
                    // and 2.
                    iLeftTextWatcher.onCustomFocusChange(v, hasFocus, iRowIndex, 0, text);
                }
            }
        });

        etMiddle.addTextChangedListener(new CustomTextWatcher(etMiddle));
        etMiddle.setFilters(new InputFilter[]{new InputFilterMiddleMinMax()});
        etMiddle.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (iMiddleTextWatcher != null) {
                    String text = etMiddle.getText().toString();

                    // 统一格式化为两位小数
                    if (!TextUtils.isEmpty(text) ) {
                        // Float.valueOf would also read "0." as zero; this branch produces the
                        // same "0.00" without parsing.
                        if (TextUtils.equals(text, "0.")) {
                            text = "0.00";      //补全2个0
                        } else {
                            text = String.format(Locale.CHINESE, "%.2f", Float.valueOf(text));
                        }
                        // setText runs the middle filter and the watcher again; the formatted
                        // value has two decimals and is at most 100.00, so the filter keeps it.
                        etMiddle.setText(text);
                        etMiddle.setSelection(etMiddle.length());
                    }

                    iMiddleTextWatcher.onCustomFocusChange(v, hasFocus, iRowIndex, 1, text);
                }
            }
        });

        etRight.addTextChangedListener(new CustomTextWatcher(etRight));
        etRight.setFilters(new InputFilter[]{new InputFilterRightMinMax(0, 99)});
        etRight.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (iRightTextWatcher != null) {
                    // The right field reports its own text.
                    String text = etRight.getText().toString();
                    iRightTextWatcher.onCustomFocusChange(v, hasFocus, iRowIndex, 2, text);
                }
            }
        });
    }

    /**
     * Each setter replaces the single listener for its field. Passing null silences that field's
     * text and focus callbacks. On the left field it also disables the cap, because the watcher
     * checks the listener first.
     */
    public void setLeftTextChangedListener(ICustomTextWatcher iLeftTextWatcher) {
        this.iLeftTextWatcher = iLeftTextWatcher;
    }

    public void setMiddleTextChangedListener(ICustomTextWatcher iMiddleTextWatcher) {
        this.iMiddleTextWatcher = iMiddleTextWatcher;
    }

    public void setRightTextChangedListener(ICustomTextWatcher iRightTextWatcher) {
        this.iRightTextWatcher = iRightTextWatcher;
    }

    /**
     * Each call adds another watcher instead of replacing one, so the left listener is called once
     * per attached watcher for each edit. With maxScore 100, typing "150" passes the filter
     * because it is under 9999, and the watcher then rewrites it to "100". A maxScore of 0 or less
     * sets no cap.
     */
    public void setMaxExamScore(int maxScore) {
        this.maxExamScore = maxScore;
        //左侧的监听器负责判断是否超过满分
        etLeft.addTextChangedListener(new CustomTextWatcher(etLeft, maxScore));
    }

    /**
     * setText runs the field's filter against an empty destination, so the whole string is checked
     * as a single insertion: setLeftText("abc") leaves the field empty. It also fires the
     * watchers, so the listener hears the value set in code.
     */
    public void setLeftText(String leftText) {
        etLeft.setText(leftText);
        etLeft.setSelection(etLeft.length());
    }

    /**
     * Through InputFilterMiddleMinMax, setMiddleText("150") ends up empty, while
     * setMiddleText("150.5") ends up as "0" because an over-100 decimal is replaced by "0" rather
     * than dropped.
     */
    public void setMiddleText(String middleText) {
        etMiddle.setText(middleText);
        etMiddle.setSelection(etMiddle.length());
    }

    /**
     * Follows the same path as setLeftText, using the 0 to 99 right filter.
     */
    public void setRightText(String rightText) {
        etRight.setText(rightText);
        etRight.setSelection(etRight.length());
    }

    /**
     * Restores the normal backgrounds on all three fields at once, whichever of them were marked.
     */
    public void resetBackground() {
        etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg);
        tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
        // setBackgroundResource can replace padding with the new drawable's own, so the 10dp
        // padding is set again after every background swap, both here and in setErrorBackground.
        etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
        tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);

        etMiddle.setBackgroundResource(R.drawable.report_config_edit_text_bg);
        tvMiddleUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
        etMiddle.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
        tvMiddleUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);

        etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg);
        tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
        etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
        tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
    }

    /**
     * Keys are EditTextKey's 1 to 3, not the 0 to 2 positions passed to onCustomFocusChange; any
     * other value changes nothing. Only the named field is marked, and earlier marks stay until
     * resetBackground.
     */
    public void setErrorBackground(int editTextKey) {
        switch (editTextKey) {
            case EditTextKey.TYPE_LEFT:
                etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg_error);
                tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg_error);
                etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
                break;

            case EditTextKey.TYPE_MIDDLE:
                etMiddle.setBackgroundResource(R.drawable.report_config_edit_text_bg_error);
                tvMiddleUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg_error);
                etMiddle.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                tvMiddleUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
                break;

            case EditTextKey.TYPE_RIGHT:
                etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg_error);
                tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg_error);
                etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only when none of the three fields is empty; it does not check the values
     * against each other or against maxExamScore.
     */
    public boolean isAllDataSetted() {
        return !TextUtils.isEmpty(etLeft.getText().toString())
                && !TextUtils.isEmpty(etMiddle.getText().toString())
                && !TextUtils.isEmpty(etRight.getText().toString());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRowIndex(int rowIndex) {
        this.iRowIndex = rowIndex;
    }

    /**
     * Each instance finds out which field it serves by comparing its EditText's view id with the
     * three layout ids. It then forwards to that field's listener with the row index.
     * beforeTextChanged and onTextChanged do nothing.
     */
    public class CustomTextWatcher implements TextWatcher {

        private EditText editText;
        private int maxScore;
        private int digits = S_POINT_LENGTH_OF_RATE;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public CustomTextWatcher(EditText editText, int maxScore) {
            this.editText = editText;
            this.maxScore = maxScore;
        }

        public CustomTextWatcher setDigits(int digits) {
            this.digits = digits;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // "0." is an unfinished decimal, so it is not reported; other text ending in a point,
            // such as "5.", is still forwarded.
            if (null != s && s.length() > 0 && TextUtils.equals(s.toString(), "0.")) {
                return;
            }

            if (editText.getId() == R.id.et_item_report_config_left) {
                if (iLeftTextWatcher != null) {
                    // maxScore is above 0 only for a watcher built by setMaxExamScore; the text
                    // parses as an int because the left filter admits digits only.
                    if (null != s && s.length() > 0 && maxScore > 0) {
                        int num = Integer.valueOf(s.toString());
                        if (num > maxScore) {
                            // setText re-enters afterTextChanged with the capped value, which no
                            // longer exceeds maxScore, so the nesting stops after one level.
                            editText.setText(String.valueOf(maxScore));
                            editText.setSelection(editText.length());
                        }
                    }
                    iLeftTextWatcher.afterCustomTextChanged(s, iRowIndex);
                }
            } else if (editText.getId() == R.id.et_item_report_config_middle) {
                if (iMiddleTextWatcher != null) {
                    iMiddleTextWatcher.afterCustomTextChanged(s, iRowIndex);
                }
            } else if (editText.getId() == R.id.et_item_report_config_right) {
                if (iRightTextWatcher != null) {
                    iRightTextWatcher.afterCustomTextChanged(s, iRowIndex);
                }
            }
        }
    }

    /** 输入区间控制,左侧框只允许输入[min,max]之间的非负整数 */
    public class InputFilterLeftMinMax implements InputFilter {
        private int min, max;

        /**
         * Bounds may be given in either order; isInRange swaps them when min exceeds max.
         */
        public InputFilterLeftMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the text as it would be after the edit, with the new text put
                // in place of dest's dstart..dend range.
                String sourceStr = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).trim();
                // Returning null keeps the edit, and returning "" drops only the inserted
                // characters. A deletion has an empty source, so it still goes through even when
                // the result fails a check: deleting the "1" of "105" leaves "05".
                if (TextUtils.isEmpty(sourceStr) || !TextUtils.isDigitsOnly(sourceStr)) {
                    return "";
                }
                // A lone "0" is allowed, but a zero in front of other digits is refused, so typing
                // "7" after "0" is rejected rather than producing "07".
                if (sourceStr.startsWith("0") && sourceStr.length() > 1) {
                    return "";
                }
                // Digit strings too long for an int throw NumberFormatException, which is caught
                // below and treated as a rejection; "10000" parses but falls outside 0 to 9999 and
                // is refused.
                int input = Integer.parseInt(sourceStr);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /** 输入区间控制,右侧框只允许输入[min,max]之间的非负整数 */
    public class InputFilterRightMinMax implements InputFilter {
        private int min, max;

        public InputFilterRightMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Integer.parseInt throws NumberFormatException for non-numeric bounds, and this
         * constructor does not catch it.
         */
        public InputFilterRightMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Uses the same candidate and checks as InputFilterLeftMinMax; the constructor
                // gives it 0 to 99, so typing a third digit after "99" is refused.
                String sourceStr = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).trim();
                if (TextUtils.isEmpty(sourceStr) || !TextUtils.isDigitsOnly(sourceStr)) {
                    return "";
                }
                if (sourceStr.startsWith("0") && sourceStr.length() > 1) {
                    return "";
                }
                int input = Integer.parseInt(sourceStr);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /** 输入区间控制,中间框只允许输入[0, 100]之间，并且最多保留2位小数的数 */
    public class InputFilterMiddleMinMax implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Same candidate as the integer filters: the text as it would be after the edit.
                String sourceStr = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).trim();
                // As in the integer filters, a deletion that empties the field still goes through,
                // because the inserted source is already empty.
                if (TextUtils.isEmpty(sourceStr)) {
                    return "";
                }
                // Whole numbers get the leading-zero check and a ceiling of 100: "101" is refused
                // and "100" is kept.
                if (TextUtils.isDigitsOnly(sourceStr)) {
                    if (sourceStr.startsWith("0") && sourceStr.length() > 1) {
                        return "";
                    }
                    int input = Integer.valueOf(sourceStr);
                    if (input > 100) {
                        return "";
                    }
                    return null;
                } else {
                    // A leading point such as ".5" is refused, so a digit has to come first.
                    if (sourceStr.startsWith(".")) {
                        return "";
                    }
                    // A trailing point is let through without parsing so that decimals can follow,
                    // as with "12." on the way to "12.5".
                    if (sourceStr.endsWith(".")) {
                        return null;
                    }
                    if (sourceStr.contains(".")) {
                        // Counts the digits after the last point: "3.14" gives 2 and passes, while
                        // "3.141" gives 3 and is refused.
                        int length = sourceStr.substring(sourceStr.lastIndexOf(".") + 1).length();
                        if (length > 2) {
                            return "";
                        }
                        // Strings that Double.valueOf cannot read, such as "1.a", throw into the
                        // catch block and are refused.
                        double input = Double.valueOf(sourceStr);
                        if (input > 100) {
                            // Over 100, the inserted text is replaced by "0" rather than dropped:
                            // typing "5" after "100." gives "100.0".
                            return "0";
                        }
                        return null;
                    }
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Text that is neither all digits nor contains a point, such as "-3", reaches this
            // line and is refused.
            return "";
        }
    }

    /**
     * Keys for setErrorBackground, numbered 1 to 3.
     */
    public static class EditTextKey {
        public static final int TYPE_LEFT = 1;
        public static final int TYPE_MIDDLE = 2;
        public static final int TYPE_RIGHT = 3;
    }

    /**
     * index is the row index; position is 0, 1 or 2 for the left, middle or right field; text is
     * the field's text at the focus change, already formatted for the middle field.
     * afterCustomTextChanged receives the live Editable.
     */
    public interface ICustomTextWatcher {
        void onCustomFocusChange(View view, boolean hasFocus, int index, int position, String text);
        void afterCustomTextChanged(Editable s, int index);
    }
}
