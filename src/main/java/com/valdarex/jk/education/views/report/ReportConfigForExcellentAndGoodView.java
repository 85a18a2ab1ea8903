/*
 * Builds one configuration row: a title, a left (start) number field and a right (end) number
 * field, each with a unit label, set up from XML attributes as editable or read-only. Each field
 * gets its own CustomTextWatcher, which rewrites typed text in place (drops decimals, clamps to
 * maxTotalValue) and then passes the result, tagged with the row index, to the ICustomTextWatcher
 * the caller registered. Values pushed in through setMinValue/setMaxValue are stored as both
 * current and pending (temp) values. Callers may stage new pending values, then call
 * setDataWithCheck to apply them, check them and paint normal or error frames.
 * getFinalStart/getFinalEnd read the numbers back from the displayed text.
 */
package com.valdarex.jk.education.views.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;

import java.util.Locale;

/**
 * 描述 :优秀/良好 边框
 */

public class ReportConfigForExcellentAndGoodView extends LinearLayout {

    private TextView tvTitle;
    private EditText etLeft, etRight;
    private TextView tvLeftUnit, tvRightUnit;
    private boolean etLeftEditable, etRightEditable;
    private CustomTextWatcher leftTextWatcher;
    private CustomTextWatcher rightTextWatcher;
    /**
     * Both watchers are built with this value, so they run in whole-number mode, where a decimal
     * point is removed. A positive value would switch on the decimal branch of onTextChanged.
     */
    private static final int S_POINT_LENGTH_OF_RATE = 0;//百分比的小数点长度

    private ICustomTextWatcher iLeftTextWatcher;//左侧edittext输入监听
    private ICustomTextWatcher iRightTextWatcher;//右侧edittext输入监听

    private float minTotalValue;//最小值
    /**
     * maxTotalValue is the ceiling that onTextChanged clamps typed numbers to. isDataValidated
     * also compares the pending max against it.
     */
    private float maxTotalValue;//最大值
    private float minValue;
    private float maxValue;
    /**
     * The temp values are pending values. setMinValue/setMaxValue overwrite them,
     * setMinTempValue/setMaxTempValue stage new ones without touching the display, and
     * setDataWithCheck applies them.
     */
    private float minTempValue;//最小值暂存
    private float maxTempValue;//最大值暂存
    /**
     * Row position set by setIndex. It is logged and passed to afterCustomTextChanged so one
     * listener can tell rows apart.
     */
    private int index;

    public ReportConfigForExcellentAndGoodView(Context context) {
        this(context, null);
    }

    public ReportConfigForExcellentAndGoodView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_report_config, this, true);

        tvTitle = (TextView) findViewById(R.id.tv_item_report_config_title);
        etLeft = (EditText) findViewById(R.id.et_item_report_config_left);
        etRight = (EditText) findViewById(R.id.et_item_report_config_right);
        tvLeftUnit = (TextView) findViewById(R.id.tv_item_report_config_left_unit);
        tvRightUnit = (TextView) findViewById(R.id.tv_item_report_config_right_unit);

        // The attribute indices must match the order of the R.styleable.ReportConfigForExcellentAndGoodView declaration. Each
        // editable flag defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReportConfigForExcellentAndGoodView);
        if (a != null) {
            String title = a.getString(6);
            String leftTitle = a.getString(1);
            String leftUnit = a.getString(2);
            etLeftEditable = a.getBoolean(0, true);
            String rightTitle = a.getString(4);
            String rightUnit = a.getString(5);
            etRightEditable = a.getBoolean(3, true);

            tvTitle.setText(title);

            // The left field starts with the left-title attribute text, which setMinValue later
            // replaces with the formatted value.
            etLeft.setText(leftTitle);
            tvLeftUnit.setText(leftUnit);

            // An editable field gets a framed background with the unit label attached on its
            // right. A read-only field loses its background, centres its text and gets a null key
            // listener, so the keyboard cannot change it.
            if (etLeftEditable) {
                tvLeftUnit.setVisibility(VISIBLE);
                tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
                tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);

                etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg);
                etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                etLeft.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                // The left unit label is only hidden here (INVISIBLE keeps its space), while the
                // right one at the matching step is GONE and gives up its width.
                tvLeftUnit.setVisibility(INVISIBLE);
                etLeft.setBackground(null);
                etLeft.setGravity(Gravity.CENTER);
                etLeft.setKeyListener(null);
                etLeft.setFocusable(etLeftEditable);
            }
            // setEnabled follows the flag in both branches, so a read-only field is also disabled.
            etLeft.setEnabled(etLeftEditable);

            etRight.setText(rightTitle);
            tvRightUnit.setText(rightUnit);

            if (etRightEditable) {
                tvRightUnit.setVisibility(VISIBLE);
                tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
                tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);

                etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg);
                etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                etRight.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                tvRightUnit.setVisibility(GONE);
                etRight.setBackground(null);
                etRight.setGravity(Gravity.CENTER);
                etRight.setKeyListener(null);
                etRight.setFocusable(etRightEditable);
            }
            etRight.setEnabled(etRightEditable);

            // recycle hands the TypedArray back, so it has to come after every attribute read
            // above.
            a.recycle();
        }

        TextUtils.equals(tvLeftUnit.getText(), "%");
        leftTextWatcher = new CustomTextWatcher(etLeft).setDigits(S_POINT_LENGTH_OF_RATE);
        etLeft.addTextChangedListener(leftTextWatcher);
        // Does nothing until a left listener is registered. A dangling "0." is turned into "0.0"
        // first, and that setText runs through the text watcher before the listener hears of the
        // focus change.
        etLeft.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (iLeftTextWatcher != null) {
                    String val = etLeft.getText().toString();
                    if (!TextUtils.isEmpty(val) && TextUtils.equals(val, "0.")) {
                        etLeft.setText("0.0");
                    }
                    iLeftTextWatcher.onCustomFocusChange(view, b);
                }
            }
        });

        TextUtils.equals(tvRightUnit.getText(), "%");
        rightTextWatcher = new CustomTextWatcher(etRight).setDigits(S_POINT_LENGTH_OF_RATE);

        etRight.addTextChangedListener(rightTextWatcher);
        etRight.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (iRightTextWatcher != null) {
                    String val = etRight.getText().toString();
                    if (!TextUtils.isEmpty(val) && TextUtils.equals(val, "0.")) {
                        etRight.setText("0.0");
                    }
                    iRightTextWatcher.onCustomFocusChange(view, b);
                }
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Rewrites the field from inside onTextChanged. Each setText re-enters this watcher with the
     * new text, so each branch must lead to text that needs no further change; otherwise the calls
     * would keep repeating.
     */
    public class CustomTextWatcher implements TextWatcher {

        private EditText editText;
        /**
         * Maximum number of decimal places. Zero means whole numbers only.
         */
        private int digits = 0;

        public CustomTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * 设置小数位数控制
         *
         * @param digits
         */
        public CustomTextWatcher setDigits(int digits) {
            this.digits = digits;

            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger2.debug(String.format(Locale.CHINESE, "onTextChanged: row=%d; s=%s, start=%d, before=%d, count=%d",
                    index, s.toString(), start, before, count));
            if (digits > 0) {
                // Text containing "%" is left alone. Read-only fields show their value with the
                // unit appended (see setMinValue), and such text must not be parsed.
                if (s.toString().contains("%")) {
                    return;
                }
                //"."
                if (s.toString().trim().equals(".")) {
                    // A lone "." becomes "0.", with the cursor placed after the point.
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                    return;
                }
                //首位为0，第二位不为.
                else if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                    return;
                }
                //小数点错误
                else if (s.toString().contains(".")) {
                    // count_o is the number of digits after the point. For "3.456" with digits 2:
                    // the length is 5 and the point is at 1, so count_o = 3 > 2, and the text is
                    // cut to subSequence(0, 4), giving "3.45".
                    int count_o = s.length() - 1 - s.toString().indexOf(".");
                    if (count_o > digits) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Values above maxTotalValue are replaced by the maximum. "?" is the placeholder
                // read-only fields show for a negative value, so it is excluded before
                // Float.valueOf.
                if (s.length() > 0 && !s.toString().contains("%") && !s.toString().contains("?") && Float.valueOf(s.toString()) > getMaxTotalValue()) {//值范围限定
                    // String.valueOf(float) gives text like "100.0". Trimming the zero fraction
                    // means that typing "150" with a maximum of 100 shows "100".
                    String max = String.valueOf(getMaxTotalValue());
                    if (max.endsWith(".00")) {
                        max = max.replace(".00", "");
                    } else if (max.endsWith(".0")) {
                        max = max.replace(".0", "");
                    }

                    editText.setText(max);
                    editText.setSelection(editText.length());
                }
            } else {
                if (s.toString().contains("%")) {
                    return;
                }
                // In whole-number mode any text starting with 0 and longer than one character is
                // cleared. A single "0" is kept.
                if (s.toString().trim().startsWith("0") && s.toString().trim().length() > 1) {
                    editText.setText("");
                } else if (s.toString().contains(".")) {
                    //小数的输入作无效处理
                    s = s.toString().replace(".", "");
                    editText.setText(s);
                    editText.setSelection(editText.length());
                } else if (s.length() > 0 && TextUtils.isDigitsOnly(s) && Float.valueOf(s.toString()) > getMaxTotalValue()) {
                    if (getMaxTotalValue() > 0) {
                        editText.setText(String.valueOf((long) Math.floor(getMaxTotalValue())));
                        editText.setSelection(editText.length());
                    } else {
                        editText.setText("");
                    }

                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger2.debug(String.format(Locale.CHINESE, "afterTextChanged: row=%d; s=%s",
                    index, s == null ? "none..." : s.toString()));
            //值改变后通知
            if (s != null && s.length() > 0 && (TextUtils.equals(s.toString(), "0.")
                    || (digits == 0 && !TextUtils.isDigitsOnly(s)))) {
            } else {
                if (editText.getId() == R.id.et_item_report_config_left) {
                    if (iLeftTextWatcher != null) {
                        iLeftTextWatcher.afterCustomTextChanged(s, index);
                    }
                } else if (editText.getId() == R.id.et_item_report_config_right) {
                    if (iRightTextWatcher != null) {
                        iRightTextWatcher.afterCustomTextChanged(s, index);
                    }
                }
            }
        }
    }

    /**
     * Callback contract for row owners. afterCustomTextChanged carries the index set through
     * setIndex.
     */
    public interface ICustomTextWatcher {
        void afterCustomTextChanged(Editable s, int index);

        void onCustomFocusChange(View view, boolean hasFocus);
    }

    /**
     * Registering a listener also enables the focus handling above, which is skipped while the
     * listener is null.
     */
    public void setLeftTextChangedListener(ICustomTextWatcher watcher) {
        iLeftTextWatcher = watcher;
    }

    public ICustomTextWatcher getLeftTextWatcher() {
        return iLeftTextWatcher;
    }

    public void setRightTextChangedListener(ICustomTextWatcher watcher) {
        iRightTextWatcher = watcher;
    }

    public ICustomTextWatcher getRightTextWatcher() {
        return iRightTextWatcher;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setMinTotalValue(float maxValue) {
        this.minTotalValue = maxValue;
    }

    public void setMinValue(float minValue) {
        setMinValue(minValue, false);
    }

    /**
     * Stores the value as both current and pending, then formats it. With a "%" left unit,
     * NumberFormatUtil uses S_POINT_LENGTH_OF_RATE decimals, then ".00" and a single trailing zero
     * after a point are dropped. Otherwise the value is rounded to a whole number, e.g. 12.6 shows
     * "13". A negative value means unset: an editable field shows empty, a read-only one "?".
     */
    public void setMinValue(float minValue, boolean isForceSet) {
        this.minValue = minTempValue = minValue;

        String leftValue;
        if (TextUtils.equals("%", tvLeftUnit.getText())) {
            leftValue = NumberFormatUtil.format(minValue, S_POINT_LENGTH_OF_RATE, true);
            if (!TextUtils.isEmpty(leftValue)) {
                leftValue = leftValue.replace(".00", "");
                if (leftValue.contains(".") && leftValue.endsWith("0")) {
                    leftValue = leftValue.substring(0, leftValue.length() - 1);
                }
            }
        } else {
            leftValue = String.valueOf(Math.round(minValue));
        }

        if (etLeftEditable) {
            // With isForceSet the watcher is detached around setText. The value is then shown as
            // given, with no clamping and no listener call. Without it, the text goes through
            // onTextChanged/afterTextChanged like typed input, so a value above maxTotalValue is
            // clamped and reported.
            if (isForceSet) {
                etLeft.removeTextChangedListener(leftTextWatcher);
            }
            etLeft.setText(minValue < 0 ? "" : leftValue);
            if (isForceSet) {
                etLeft.addTextChangedListener(leftTextWatcher);
            }
            tvLeftUnit.setVisibility(VISIBLE);
        } else {
            //不可编辑，置为INVISIBLE
            tvLeftUnit.setVisibility(INVISIBLE);
            if (isForceSet) {
                etLeft.removeTextChangedListener(leftTextWatcher);
            }
            // The appended unit keeps this text out of the listener path. "%" makes onTextChanged
            // return early, and non-digit text is not forwarded in whole-number mode.
            etLeft.setText(minValue < 0 ? "?" : StringUtils.concat(leftValue,
                    tvLeftUnit.getText()));
            if (isForceSet) {
                etLeft.addTextChangedListener(leftTextWatcher);
            }
        }
    }

    /**
     * Stages a pending minimum without changing the field. setDataWithCheck later shows and checks
     * it.
     */
    public void setMinTempValue(float minValue) {
        this.minTempValue = minValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMinTempValue() {
        return minTempValue;
    }

    public float getMinTotalValue() {
        return minTotalValue;
    }

    public void setMaxTotalValue(float maxValue) {
        this.maxTotalValue = maxValue;
    }

    public void setMaxValue(float maxValue) {
        setMaxValue(maxValue, false);
    }

    /**
     * Mirrors setMinValue for the right field. Whether percent formatting is used is decided by
     * the left unit label's text.
     */
    public void setMaxValue(float maxValue, boolean isForceSet) {
        this.maxValue = maxTempValue = maxValue;
        String rightValue;
        if (TextUtils.equals("%", tvLeftUnit.getText())) {
            rightValue = NumberFormatUtil.format(maxValue, S_POINT_LENGTH_OF_RATE, true);
            if (!TextUtils.isEmpty(rightValue)) {
                rightValue = rightValue.replace(".00", "");
                if (rightValue.contains(".") && rightValue.endsWith("0")) {
                    rightValue = rightValue.substring(0, rightValue.length() - 1);
                }
            }
        } else {
            rightValue = String.valueOf(Math.round(maxValue));
        }

        if (etRightEditable) {
            tvRightUnit.setVisibility(VISIBLE);
            if (isForceSet) {
                etRight.removeTextChangedListener(rightTextWatcher);
            }
            etRight.setText(maxValue < 0 ? "" : rightValue);
            if (isForceSet) {
                etRight.addTextChangedListener(rightTextWatcher);
            }
        } else {
            tvRightUnit.setVisibility(GONE);
            if (isForceSet) {
                etRight.removeTextChangedListener(rightTextWatcher);
            }
            etRight.setText(maxValue < 0 ? "?" : StringUtils.concat(rightValue,
                    tvRightUnit.getText()));
            if (isForceSet) {
                etRight.addTextChangedListener(rightTextWatcher);
            }
        }
    }

    public void setMaxTempValue(float maxValue) {
        this.maxTempValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMaxTempValue() {
        return maxTempValue;
    }

    public float getMaxTotalValue() {
        return maxTotalValue;
    }

    /**
     * Restores the normal frames, but only for editable fields. Read-only fields keep the empty
     * background set in the constructor.
     */
    public void resetBackground() {
        if (etLeftEditable) {
            etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg);
            etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
            tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
            tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
        }

        if (etRightEditable) {
            etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg);
            etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
            tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
            tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
        }
    }

    /**
     * Applies the error frame whatever the field's editability. setDataWithCheck calls it only for
     * editable fields.
     */
    public void setLeftErrorBackground() {
        etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg_error);
        etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
        tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg_error);
        tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
    }

    public void setRightErrorBackground() {
        etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg_error);
        etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
        tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg_error);
        tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
    }

    /**
     * A negative pending value on either side counts as unset and passes. Otherwise, with a "%"
     * unit, max must be strictly greater than min, and other units allow equal values. In both
     * cases max must not exceed maxTotalValue. For example, min 60 and max 60 fail as percentages
     * but pass as scores, and max 120 against a total of 100 fails.
     */
    private boolean isDataValidated() {
        boolean isError = false;
        //">"
        if (TextUtils.equals("%", tvLeftUnit.getText())) {
            if (getMaxTempValue() < 0 || getMinTempValue() < 0
                    || (getMaxTempValue() - getMinTempValue() > 0
                    && getMaxTempValue() <= getMaxTotalValue())) {
            } else {
                isError = true;
            }
        } else {
            if (getMaxTempValue() < 0 || getMinTempValue() < 0
                    || (getMaxTempValue() - getMinTempValue() >= 0
                    && getMaxTempValue() <= getMaxTotalValue())) {
            } else {
                isError = true;
            }
        }

        return !isError;
    }

    /**
     * 设置数据，输入值是否合法
     *
     * @return 是否合法值
     */
    public boolean setDataWithCheck() {
        // Re-applies the pending values through the setters, which also reset the temp values to
        // them. isForceSet is false here, so editable fields may be clamped and listeners notified
        // along the way.
        setMinValue(getMinTempValue());
        setMaxValue(getMaxTempValue());

        // One result colours both fields: if the pair is invalid, both editable fields show the
        // error frame.
        boolean isValidValue = isDataValidated();
        if (etLeftEditable) {
            if (isValidValue) {
                etLeft.setBackgroundResource(R.drawable.report_config_edit_text_bg);
                etLeft.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                tvLeftUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
                tvLeftUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
            } else {
                setLeftErrorBackground();
            }
        }

        if (etRightEditable) {
            if (isValidValue) {
                etRight.setBackgroundResource(R.drawable.report_config_edit_text_bg);
                etRight.setPadding(DensityUtil.dp2px(10.0F), 0, 0, 0);
                tvRightUnit.setBackgroundResource(R.drawable.report_config_edit_text_right_bg);
                tvRightUnit.setPadding(DensityUtil.dp2px(10.0F), 0, DensityUtil.dp2px(10.0F), 0);
            } else {
                setRightErrorBackground();
            }
        }

        return isValidValue;
    }

    /**
     * Strips unit characters and the "?" placeholder. The result is true only when both fields
     * still have text left, so a read-only "?" counts as unset.
     */
    public boolean isAllDataSetted() {
        String leftValue = etLeft.getText().toString()
                .replace("%", "")
                .replace("分", "")
                .replace("?", "")
                .replace("名", "");

        String rightValue = etRight.getText().toString()
                .replace("%", "")
                .replace("分", "")
                .replace("?", "")
                .replace("名", "");

        return !TextUtils.isEmpty(leftValue)
                && !TextUtils.isEmpty(rightValue);
    }

    /**
     * Parses the left text after stripping units and "?". Empty text gives 0. Any other leftover
     * that is not a number makes Double.valueOf throw NumberFormatException.
     */
    public double getFinalStart() {
        String leftValue = etLeft.getText().toString()
                .replace("%", "")
                .replace("分", "")
                .replace("?", "")
                .replace("名", "");

        if (TextUtils.isEmpty(leftValue)) {
            return 0;
        } else {
            return Double.valueOf(leftValue);
        }
    }

    /**
     * Same parsing for the right field: empty text gives 0, and other non-numeric leftovers throw.
     */
    public double getFinalEnd() {
        String rightValue = etRight.getText().toString()
                .replace("%", "")
                .replace("分", "")
                .replace("?", "")
                .replace("名", "");

        if (TextUtils.isEmpty(rightValue)) {
            return 0;
        } else {
            return Double.valueOf(rightValue);
        }
    }

}
