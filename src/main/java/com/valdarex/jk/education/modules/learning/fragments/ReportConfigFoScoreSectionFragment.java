/*
 * Edits one score-distribution setting: whether the statistic is by section or by summary, and a
 * step value typed either as a raw score or, when the host activity's exam mode is 2, as a whole
 * percentage. initViews takes the setting from requestData, selects the matching radio button and
 * fills the input box. From then on, typed input is limited to digit strings with no leading zero,
 * no greater than the exam score or 100. save converts the entry back and passes the same setting
 * object to the presenter.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ReportConfigPresenter;
import com.valdarex.jk.education.beans.report.config.ScoreDistributionSetting;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsConfigActivity;

import java.io.Serializable;

/**
 * desc : 分数段分布的设置界面.
 */
public class ReportConfigFoScoreSectionFragment extends ReportConfigBaseFragment {

    @BindView(R.id.rg_report_config_title_select)
    RadioGroup rgReportConfigTitleSelect;
    @BindView(R.id.et_report_config_score_section)
    EditText etReportConfigScoreSection;
    @BindView(R.id.tv_report_config_score_section_unit)
    TextView tvReportConfigScoreSectionUnit;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Inflated once and kept across view destruction, so onCreateView returns the same view tree
     * each time.
     */
    private View rootView;
    /**
     * Filled from requestData in initViews; save writes into this same object before handing it to
     * the presenter.
     */
    private ScoreDistributionSetting scoreSetting;

    @Override
    public void save() {
        // Nothing is saved when the box is empty, and nothing is saved without a presenter or a
        // host activity.
        if (hasScoreInput()) {
            ReportConfigPresenter presenter = getConfigCallback();
            if (presenter != null) {
                ReportDetailsConfigActivity reportActivity = getConfigActivity();
                if (reportActivity == null) {
                    return;
                }

                // In exam mode 2 the box holds a percentage, so 25 is stored as 0.25; otherwise
                // the number is stored as a score.
                if (reportActivity.getExamMode() == 2) {
                    scoreSetting.setScoreScale(StringUtils.toDouble(etReportConfigScoreSection.getText().toString()) / 100D);
                } else {
                    scoreSetting.setScoreScale(StringUtils.toDouble(etReportConfigScoreSection.getText().toString()));
                }

                // Type 1 means the section button is checked; any other checked state, including
                // none, stores 2.
                scoreSetting.setStatisticType(rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_section ? 1 : 2);

                presenter.saveScoreDistribution(scoreSetting);
            }
        }
    }

    private boolean hasScoreInput() {
        return !TextUtils.isEmpty(etReportConfigScoreSection.getText().toString());
    }

    @Override
    protected void initViews() {
        // requestData is cast without a type check; when it is null, any setting from an earlier
        // call is kept.
        if (requestData != null) {
            scoreSetting = (ScoreDistributionSetting) requestData;
        }

        if (null == scoreSetting) {
            return;
        }

        // The choice is only read back in save, so this listener does nothing.
        rgReportConfigTitleSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        // Type 1 selects the section button; every other type selects the summary button.
        rgReportConfigTitleSelect.check(scoreSetting.getStatisticType() == 1 ? R.id.rb_report_config_title_section : R.id.rb_report_config_title_summary);

        initScoreSectionInput();
    }

    private void initScoreSectionInput() {
        ReportDetailsConfigActivity reportActivity = getConfigActivity();
        if (reportActivity == null) {
            return;
        }

        // The upper bound for typed values defaults to the exam's total score.
        int maxScore = scoreSetting.getExamScore();

        if (reportActivity.getExamMode() == 2) {
            tvReportConfigScoreSectionUnit.setText("%");
            // The stored scale is a fraction in percent mode; it is rounded to a whole percentage,
            // so 0.255 shows as 26.
            etReportConfigScoreSection.setText(String.valueOf(Math.round(scoreSetting.getScoreScale() * 100D)));
            // Percent mode caps input at 100, whatever the exam score.
            maxScore = 100;
        } else {
            tvReportConfigScoreSectionUnit.setText("分");
            // Score mode rounds the stored scale to the nearest whole number, so 7.5 shows as 8.
            etReportConfigScoreSection.setText(String.valueOf((Math.round(scoreSetting.getScoreScale()))));
        }

        // The text above is set before this filter is installed, so the stored value is shown
        // without a check; only later edits pass through the filter. For a 150-point exam the
        // range is 0 to 150.
        etReportConfigScoreSection.setFilters( new InputFilter[]{ new ScoreRangeFilter(0, maxScore) });
        etReportConfigScoreSection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //初始化视图布局
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_report_config_distribution_of_score_section, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds, even though rootView is
        // reused.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Rejects any edit whose resulting text is not a whole number inside the two bounds, and the
     * bounds may be given in either order.
     */
    public class ScoreRangeFilter implements InputFilter {
        private int minValue;
        private int maxValue;

        /**
         * Both strings must parse as ints; Integer.parseInt throws NumberFormatException
         * otherwise.
         */
        public ScoreRangeFilter(String min, String max) {
            minValue = Integer.parseInt(min);
            maxValue = Integer.parseInt(max);
        }

        public ScoreRangeFilter(int min, int max) {
            minValue = min;
            maxValue = max;
        }

        /**
         * Returning null keeps the edit as typed, and returning an empty string drops the inserted
         * characters. A pure deletion already has an empty source, so it always goes through.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is the text the edit would produce: the new characters replace the
                // edited range of the current text.
                String input = (dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString()).trim();

                // Empty or non-digit results are dropped, for example when typing '-' or '.'.
                if (TextUtils.isEmpty(input) || !TextUtils.isDigitsOnly(input)) {
                    return "";
                }

                // A leading zero is rejected, so neither '0' nor '05' can be typed.
                if (input.startsWith("0")) {
                    return "";
                }


                int inputValue = Integer.parseInt(input);

                // With max 150 and text 15, typing 0 gives 150, which is kept. Typing 1 instead
                // gives 151, which shows the toast and is dropped.
                if (isInRange(minValue, maxValue, inputValue)) {
                    return null;
                } else {
                    ToastUtils.show(getContext(), String.format("只能输入0到%s的整数", String.valueOf(maxValue)));
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // An inclusive check that works whichever of a and b is larger: (0, 100, 50) and (100,
            // 0, 50) are both true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; rootView itself stays cached for the next onCreateView.
        unbinder.unbind();
    }
}
