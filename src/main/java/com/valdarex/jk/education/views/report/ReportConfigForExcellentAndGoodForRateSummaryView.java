/*
 * A compound row that shows a title and a rate value, either editable or read-only. The edit box
 * takes only values from 0 to 100 with at most two decimals, enforced by the nested filter as the
 * user types. On focus change the value is reformatted and then passed to an optional callback.
 * isDataCheckSucceed, resetBackground and setRightBgError switch the row between normal and error
 * backgrounds, but only while the box is enabled. In read-only mode the edit row is hidden and a
 * display text, built by setRightText, shows the value with its unit or "?".
 */
package com.valdarex.jk.education.views.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;

public class ReportConfigForExcellentAndGoodForRateSummaryView extends LinearLayout {

    private int index;
    private TextView tvTitle;
    private EditText etRight;
    private TextView tvRightUnit;
    private TextView tvRightHint;
    private TextView tvRightDisplay;
    private FrameLayout flRightRootContainer;
    private LinearLayout llRightRoot;
    /**
     * Optional callback, which may be null; it is called on every focus change, after the text has
     * been normalised.
     */
    private ICustomTextWatcher iRightCustomTextWatcher;

    public ReportConfigForExcellentAndGoodForRateSummaryView(final Context context) {
        this(context, null);
    }

    public ReportConfigForExcellentAndGoodForRateSummaryView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search its inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_report_config_for_score_rate_summary, this, true);

        tvTitle = findViewById(R.id.tv_item_report_config_title);
        etRight = findViewById(R.id.et_item_report_config_right);
        tvRightUnit = findViewById(R.id.tv_item_report_config_right_unit);
        tvRightHint = findViewById(R.id.tv_item_report_config_right_hint);
        tvRightDisplay = findViewById(R.id.tv_item_report_config_right_display);
        flRightRootContainer = findViewById(R.id.fl_item_report_config_right_root_container);
        llRightRoot = findViewById(R.id.ll_item_report_config_right_root);

        // Defaults to the editable mode when no styled attributes supply a value.
        boolean allowEdit = true;
        TypedArray typedArrays = context.obtainStyledAttributes(attrs, R.styleable.ReportConfigForExcellentAndGoodForRateSummaryView);
        if (typedArrays != null) {
            // Attributes are read by their positions in the styleable array. An unset string
            // attribute yields null, and the edit flag falls back to true.
            String typedArrayTitle = typedArrays.getString(4);
            String typedArrayRightHint = typedArrays.getString(2);
            String typedArrayRightText = typedArrays.getString(1);
            String typedArrayRightUnit = typedArrays.getString(3);
            allowEdit = typedArrays.getBoolean(0, true);

            tvTitle.setText(typedArrayTitle);
            tvRightHint.setText(typedArrayRightHint);
            // Goes through setRightText so the read-only display is filled too; a null or missing
            // text shows "?" there.
            setRightText(typedArrayRightText);
            tvRightUnit.setText(typedArrayRightUnit);
            typedArrays.recycle();
        }

        if (allowEdit) {
            etRight.setFilters(new InputFilter[]{new InputFilterRateRightMinMax()});
            etRight.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When focus changes, a non-empty value is normalised to at most two decimals.
                    // "0." becomes "0" directly rather than going through NumberFormatUtil.format.
                    String mString = etRight.getText().toString();
                    if (!TextUtils.isEmpty(mString)) {
                        String result;
                        if (TextUtils.equals(mString, "0.")) {
                            result = "0";
                        } else {
                            result = NumberFormatUtil.format(mString, 2, false);
                        }

                        etRight.setText(result);
                        // setText moves the cursor, so it is placed back at the end of the
                        // normalised value.
                        etRight.setSelection(etRight.length());
                    }

                    if (iRightCustomTextWatcher != null) {
                        iRightCustomTextWatcher.onCustomFocusChange(v, hasFocus);
                    }
                }
            });
        } else {
            // Once disabled, resetBackground and setRightBgError do nothing, so this row never
            // shows the error background.
            etRight.setEnabled(false);
            flRightRootContainer.setBackground(null);
            llRightRoot.setVisibility(GONE);
            tvRightDisplay.setVisibility(VISIBLE);
        }

    }

    private void setRightTextDisplay(String rightTextDisplay) {
        // Null, empty and "?" all show a bare "?" without the unit.
        if (TextUtils.isEmpty(rightTextDisplay)||TextUtils.equals("?",rightTextDisplay)){
            tvRightDisplay.setText("?");
        }else {
            // The unit is taken from its TextView at call time, so the constructor sets the unit
            // only after this text has been built.
            tvRightDisplay.setText(StringUtils.concat(rightTextDisplay, tvRightUnit.getText()));
        }
    }

    public String getRightText() {
        return etRight.getText().toString();
    }

    /**
     * 数据完整性校验，不允许为空
     *
     * @param needSetErrorBg 是否需要设置错误背景提示
     */
    public boolean isDataCheckSucceed(boolean needSetErrorBg) {
        boolean isSucceed = true;

        String rightText = getRightText();
        // Any earlier error background is cleared before the check. Only emptiness is tested here;
        // the range is left to the input filter.
        resetBackground();
        if (TextUtils.isEmpty(rightText)) {
            isSucceed = false;

            if (needSetErrorBg) {
                setRightBgError();
            }
        }

        return isSucceed;
    }

    /**
     * 还原背景色，一般用于错误数据状态的恢复，数据错误以红色背景显示提醒
     */
    public void resetBackground() {
        if (etRight.isEnabled()) {
            flRightRootContainer.setBackgroundResource(R.drawable.report_config_item_bg);
            // setBackgroundResource can apply the drawable's own padding, so the padding is set
            // back to zero after it.
            flRightRootContainer.setPadding(0, 0, 0, 0);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRightBgError() {
        if (etRight.isEnabled()) {
            flRightRootContainer.setBackgroundResource(R.drawable.report_config_item_bg_error);
            flRightRootContainer.setPadding(0, 0, 0, 0);
        }
    }

    public void setRightCustomTextWatcher(ICustomTextWatcher iRightCustomTextWatcher) {
        this.iRightCustomTextWatcher = iRightCustomTextWatcher;
    }

    public void setRightHint(String rightHint) {
        tvRightHint.setText(rightHint);
    }

    /**
     * Keeps the edit box and the read-only display in step; both are always set from the same
     * string.
     */
    public void setRightText(String rightText) {
        etRight.setText(rightText);
        setRightTextDisplay(rightText);
    }

    public interface ICustomTextWatcher {
        void onCustomFocusChange(View v, boolean hasFocus);
    }

    /**
     * 用于率的输入限制的过滤器
     */
    public class InputFilterRateRightMinMax implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate value is the text as it would be after the edit, with the new text
                // put in place of dest's dstart..dend range, trimmed. Returning "" rejects the
                // insertion and null accepts it unchanged.
                String totalText = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length())).trim();

                if (TextUtils.isEmpty(totalText)) {
                    return "";
                } else if (TextUtils.isDigitsOnly(totalText)) {
                    // A leading zero is refused when more digits follow, as in "05" or "00", while
                    // a lone "0" passes.
                    if (totalText.startsWith("0") && totalText.length() > 1) {
                        return "";
                    }

                    // A digit string too long for an int throws NumberFormatException here; the
                    // catch below then rejects the edit.
                    int totalScore = Integer.valueOf(totalText);
                    // "100" is accepted and "101" is refused.
                    if (totalScore > 100) {
                        return "";
                    }
                    return null;

                } else {
                    // A value with no integer part, such as ".5", is refused.
                    if (totalText.startsWith(".")) {
                        return "";
                    } else if (totalText.endsWith(".")) {
                        //等待输入小数部分
                        return null;
                    } else if (totalText.contains(".")) {
                        // The last point is used, so "1.2.3" passes the decimal-count check, but
                        // Double.valueOf throws on it and the edit is rejected.
                        int lastPointIndex = totalText.lastIndexOf(".");
                        String lastPointRight = totalText.substring(lastPointIndex + 1);
                        int unit = lastPointRight.length();

                        //只能输入两位小数
                        if (unit > 2) {
                            return "";
                        }

                        double totalScore = Double.valueOf(totalText);
                        if (totalScore > 100) {
                            // Here the inserted text is replaced by "0" rather than dropped.
                            // Typing 5 after "100." therefore gives "100.0".
                            return "0";
                        }
                        return null;
                    }

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Text with other characters and no point, such as "1a", ends here and is refused, as
            // does any parse failure caught above.
            return "";
        }
    }
}
