/*
 * Edits the score levels of a report. Up to five tabs set how many levels there are, and each
 * level gets one ReportConfigForScoreLevelView row that shows its start score, its pass rate as a
 * percentage and its critical score. The request data is a list of GradingDistributionSetting;
 * refreshSettings sorts it by grading code, checks the tab that matches its size and builds the
 * rows. Picking another tab asks the presenter for a distribution of that size, while edits and
 * focus changes mirror values between fields, update the next setting and revalidate. save
 * validates, copies row values back into the same setting objects and passes them to the
 * presenter.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ReportConfigPresenter;
import com.valdarex.jk.education.grade.table.BaseReportForm;
import com.valdarex.jk.education.beans.report.config.GradingDistributionSetting;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsConfigActivity;
import com.valdarex.jk.education.views.report.ReportConfigForScoreLevelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 报告配置 - 分数档位设置
 */
public class ReportConfigFoScoreLevelFragment extends ReportConfigBaseFragment
        implements RadioGroup.OnCheckedChangeListener, ReportConfigForScoreLevelView.ICustomTextWatcher {


    @BindView(R.id.rg_report_config_title_select)
    RadioGroup rgReportConfigTitleSelect;

    @BindView(R.id.ll_report_config_score_level_root)
    LinearLayout llReportConfigScoreLevelRoot;

    private Unbinder unbinder;
    private View rootView;

    /**
     * Sorted by grading code and changed in place by save and onItemChanged; entry i backs row i.
     */
    private List<GradingDistributionSetting> settings;
    /**
     * Rows in display order; each row's list index, view id and row index are equal.
     */
    private List<ReportConfigForScoreLevelView> levelViews;


    /**
     * Checks rows top to bottom and stops at the first error, highlighting field 1 (start score),
     * 2 (rate) or 3 (critical score) and showing a toast. Start scores must strictly decrease and
     * rates must not decrease, so 90/80/60 with 20.00/40.00/40.00 passes while 90 followed by 90
     * fails on row 1. A critical score must not exceed its row's start score. With no rows it
     * returns false without a toast.
     */
    private boolean validateInput () {

        int viewCount = levelViews == null ? 0 : levelViews.size();

        if (viewCount == 0) {
            return false;
        }

        int[][] scoreRanges = new int[viewCount][2];
        double[] passRates = new double[viewCount];


        for (int i = 0; i < viewCount; i++) {

            scoreRanges[i][0] = levelViews.get(i).getLeftTextNum();
            scoreRanges[i][1] = levelViews.get(i).getRightTextNum();


            passRates[i] = levelViews.get(i).getMiddleTextNum();


            // Every row's highlight is cleared before the checks, so only the row holding the
            // current error stays marked.
            levelViews.get(i).resetBackground();
        }


        int previousEnd = 0;
        double preceding = 0;

        for (int i = 0; i < viewCount; i++) {

            // 校验是否整数
            if (scoreRanges[i][0] < 0) {

                levelViews.get(i).setErrorBackground(1);

                ToastUtils.show(getConfigActivity(), "请输入整数");

                return false;
            }

            // 校验档位分数
            if (i == 0) {
                previousEnd = scoreRanges[i][0];
            } else {
                if (previousEnd > scoreRanges[i][0]) {
                    previousEnd = scoreRanges[i][0];
                } else {
                    levelViews.get(i).setErrorBackground(1);

                    ToastUtils.show(getConfigActivity(), "档位分值不合理（高档位分值必须大于低档位分值）");

                    return false;
                }

            }

            // 校验得分率
            if (passRates[i] < 0) {

                levelViews.get(i).setErrorBackground(2);

                ToastUtils.show(getConfigActivity(), "只能输入数字");

                return false;
            }


            // 校验得分率
            if (i == 0) {
                preceding = passRates[i];
            } else {
                if (preceding > passRates[i]) {
                    levelViews.get(i).setErrorBackground(2);

                    ToastUtils.show(getConfigActivity(), "档位分值不合理（高档位分值必须大于低档位分值）");

                    return false;
                } else {
                    preceding = passRates[i];
                }

            }


            // 校验是否整数
            if (scoreRanges[i][1] < 0) {

                levelViews.get(i).setErrorBackground(3);

                ToastUtils.show(getConfigActivity(), "请输入整数");

                return false;
            }

            // 校验临界分
            if (scoreRanges[i][1] > scoreRanges[i][0]) {
                levelViews.get(i).setErrorBackground(3);

                ToastUtils.show(getConfigActivity(), "临界分不能高于档位分");

                return false;
            }
        }


        return true;
    }


    /**
     * Silent check with different rules: it fails as soon as any row is incomplete and allows
     * equal start scores in neighbouring rows, failing only when a row's start score is higher
     * than the one above. It highlights nothing, but the order and critical-score checks still
     * show toasts.
     */
    @Deprecated
    private boolean validateQuietly () {

        int viewCount = levelViews.size();

        if (viewCount == 0) {
            return false;
        }

        int[][] scoreRanges = new int[viewCount][2];
        double[] passRates = new double[viewCount];


        for (int i = 0; i < viewCount; i++) {


            boolean isAllContentsSetted = levelViews.get(i).isAllDataSetted();

            if (!isAllContentsSetted) {
                return false;
            }

            scoreRanges[i][0] = levelViews.get(i).getLeftTextNum();
            scoreRanges[i][1] = levelViews.get(i).getRightTextNum();


            passRates[i] = levelViews.get(i).getMiddleTextNum();
        }


        int previousEnd = 0;
        double preceding = 0;


        for (int i = 0; i < viewCount; i++) {

            // 校验是否整数
            if (scoreRanges[i][0] < 0) {


                return false;
            }

            // 校验档位分数
            if (i == 0) {
                previousEnd = scoreRanges[i][0];
            } else {
                if (previousEnd < scoreRanges[i][0]) {

                    ToastUtils.show(getConfigActivity(), "档位分值不合理（高档位分值必须大于低档位分值）");

                    return false;
                } else {

                    previousEnd = scoreRanges[i][0];
                }

            }
        }


        for (int i = 0; i < viewCount; i++) {

            // 校验得分率
            if (passRates[i] < 0) {

                return false;
            }

            // 校验得分率
            if (i == 0) {
                preceding = passRates[i];
            } else {
                if (preceding > passRates[i]) {

                    ToastUtils.show(getConfigActivity(), "档位分值不合理（高档位分值必须大于低档位分值）");

                    return false;
                } else {

                    preceding = passRates[i];
                }

            }

        }


        for (int i = 0; i < viewCount; i++) {


            // 校验是否整数
            if (scoreRanges[i][1] < 0) {

                return false;
            }

            if (scoreRanges[i][1] > scoreRanges[i][0]) {

                ToastUtils.show(getConfigActivity(), "临界分不能高于档位分");

                return false;
            }
        }


        return true;
    }


    /**
     * Reads the level count from the checked tab's tag (1 to 5, set in initViews) and asks the
     * presenter to load a distribution with that many levels; with no tab checked nothing happens.
     */
    private void notifyLevelCountChanged () {

        int checkedId = rgReportConfigTitleSelect.getCheckedRadioButtonId();

        if (checkedId < 0) {
            return;
        }

        RadioButton checkedRb = rgReportConfigTitleSelect.findViewById(checkedId);

        int levelCount = (int) checkedRb.getTag();


        ReportConfigPresenter presenter = getConfigCallback();
        if (presenter != null) {
            presenter.loadGradingDistribution(levelCount);
        }

    }


    private void refreshSettings () {
        // Null request data keeps the settings already held instead of clearing them.
        if (requestData != null) {
            settings = (List<GradingDistributionSetting>) requestData;
        }


        if (settings == null || settings.isEmpty()) {
            llReportConfigScoreLevelRoot.removeAllViews();
            return;
        }

        Collections.sort(settings, new Comparator<GradingDistributionSetting>() {
            @Override
            public int compare (GradingDistributionSetting g0, GradingDistributionSetting g1) {
                return g0.getGradingCode() - g1.getGradingCode();
            }
        });


        // The listener is detached while the tab matching the settings' size is checked, so this
        // programmatic check does not ask the presenter for a new distribution; three settings
        // check the third tab, tagged 3.
        rgReportConfigTitleSelect.setOnCheckedChangeListener(null);

        rgReportConfigTitleSelect.check(rgReportConfigTitleSelect.getChildAt(settings.size() - 1).getId());

        rgReportConfigTitleSelect.setOnCheckedChangeListener(this);


        buildLevelViews();
    }


    /**
     * Rebuilds every row from settings for the checked tab's level count; since refreshSettings
     * checks tab settings.size() before calling this, row i has a setting i.
     */
    private void buildLevelViews () {


        int checkedId = rgReportConfigTitleSelect.getCheckedRadioButtonId();

        if (checkedId < 0) {
            return;
        }

        RadioButton checkedRb = rgReportConfigTitleSelect.findViewById(checkedId);

        int levelCount = (int) checkedRb.getTag();

        if (levelViews == null) {

            levelViews = new ArrayList<>();
        } else {

            levelViews.clear();
        }

        llReportConfigScoreLevelRoot.removeAllViews();

        // The first sorted setting's end score becomes the maximum exam score for every row.
        int maxScore = settings.get(0).getScoreEnd();


        for (int i = 0; i < levelCount; i++) {

            ReportConfigForScoreLevelView levelView = new ReportConfigForScoreLevelView(getContext());

            levelView.setId(i);


            levelView.setRowIndex(i);

            levelView.setMaxExamScore(maxScore);


            levelView.setTitle(StringUtils.concat(BaseReportForm.toChineseNumber(i + 1), "档"));

            levelView.setLeftText(String.valueOf(settings.get(i).getScoreStart()));


            // Pass rates are stored as fractions and shown as percentages with two decimals, so
            // 0.855 is shown as 85.50.
            levelView.setMiddleText(String.format(Locale.CHINESE, "%.2f", settings.get(i).getPassRateEnd() * 100));

            levelView.setRightText(String.valueOf(settings.get(i).getCriticalScore()));


            levelView.setLeftTextChangedListener(this);

            levelView.setMiddleTextChangedListener(this);

            levelView.setRightTextChangedListener(this);


            levelViews.add(levelView);

            llReportConfigScoreLevelRoot.addView(levelView);
        }
    }


    @Override
    public void save () {

        // Nothing is written or sent unless validation passes and a presenter is available.
        if (validateInput()) {

            ReportConfigPresenter presenter = getConfigCallback();

            if (presenter != null) {

                int defSize = settings.size();

                // Rows are copied back only when their count equals the settings count; the rate
                // field is divided by 100, so 85.50 is stored as 0.855.
                if (defSize == levelViews.size()) {

                    for (int i = 0; i < defSize; i++) {

                        settings.get(i).setScoreStart(levelViews.get(i).getLeftTextNum());
                        settings.get(i).setPassRateEnd(levelViews.get(i).getMiddleTextNum() / 100);
                        settings.get(i).setCriticalScore(levelViews.get(i).getRightTextNum());
                    }

                    presenter.saveGradingDistributions(settings);
                } else {

                    ToastUtils.show(getConfigActivity(), "档位设置不合理");
                }
            }
        }
    }


    @Override
    protected void initViews () {

        rgReportConfigTitleSelect.removeAllViews();

        AppCompatActivity activity = getConfigActivity();

        if (activity != null) {

            // Five tabs tagged 1 to 5; notifyLevelCountChanged and buildLevelViews read the tag as
            // the level count.
            for (int i = 0; i < 5; i++) {

                RadioButton rb = new RadioButton(activity);

                rb.setGravity(Gravity.CENTER);


                rb.setTextSize(12);


                // 去掉单选按钮图标
                rb.setButtonDrawable(new ColorDrawable(0));


                rb.setTextColor(activity.getResources().getColorStateList(R.color.select_report_config_title));

                rb.setBackgroundResource(R.drawable.btn_report_config_bg);


                rb.setText(StringUtils.concat(BaseReportForm.toChineseNumber(i + 1), "档"));

                rb.setTag(i + 1);


                rgReportConfigTitleSelect.addView(rb, DensityUtil.dp2px(activity, 90), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        // Settings are applied only after the tabs exist, because refreshSettings checks one of
        // them by position.
        refreshSettings();

    }


    @Override
    public void setRequestData (Serializable data) {
        super.setRequestData(data);

        // Data set after creation is applied at once, which assumes the tabs and row container are
        // already bound.
        refreshSettings();
    }


    @Override
    public void onItemChanged (int row, int column, double progressValue, String inputValue, boolean isChanged) {
        super.onItemChanged(row, column, progressValue, inputValue, isChanged);

        // Column 0 is the start-score field: when isChanged, progressValue is scaled by 100 into
        // the rate field, otherwise inputValue is written back into the score field. Column 1 is
        // the rate field: when isChanged, progressValue is truncated to a whole score in the score
        // field, otherwise inputValue is written back into the rate field.
        int viewCount = levelViews.size();


        if (row < viewCount) {
            ReportConfigForScoreLevelView view = levelViews.get(row);


            if (column == 0) {


                if (isChanged) {

                    view.setMiddleText(NumberFormatUtil.format(progressValue * 100D, 2, false));


                    // For every row except the last, the next setting's end score and start rate
                    // follow this row's start score and rate; for example, a row showing 85 and
                    // 70.00 sets the next setting to 85 and 0.7.
                    if (row < viewCount - 1) {
                        // 同步下一档的分数上限和起始得分率
                        GradingDistributionSetting s0 = settings.get(row + 1);
                        s0.setScoreEnd(view.getLeftTextNum());
                        s0.setPassRateStart(view.getMiddleTextNum() / 100D);
                    }

                } else {

                    view.setLeftText(inputValue);
                }

            } else if (column == 1) {

                if (isChanged) {

                    view.setLeftText(String.valueOf((int) progressValue));


                    if (row < viewCount - 1) {

                        // 同步下一档的分数上限和起始得分率
                        GradingDistributionSetting s0 = settings.get(row + 1);
                        s0.setScoreEnd(view.getLeftTextNum());
                        s0.setPassRateStart(view.getMiddleTextNum() / 100D);
                    }

                } else {

                    view.setMiddleText(inputValue);
                }

            }

            // Revalidation runs after each in-range update so highlights and toasts match the new
            // values; out-of-range rows are ignored.
            validateInput();
        }


    }


    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId) {
        // Only user-driven checks reach here, because refreshSettings detaches this listener
        // during its own check.
        notifyLevelCountChanged();
    }


    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, so the layout is inflated once while
        // the fields are rebound each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_report_config_distribution_of_score_level, container, false);
        }


        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView();

        // Unbinding sets the two bound view fields back to null.
        unbinder.unbind();
    }


    @Override
    public void onCustomFocusChange (View view, boolean hasFocus, int row, int column, String value) {

        ReportDetailsConfigActivity activity = getConfigActivity();

        if ((activity != null) && !activity.isFinishing()) {

            if (hasFocus) {
                activity.showSoftKeyBoard(view);
            } else {


                // On focus loss, a non-empty start score (column 0) or rate (column 1) is sent to
                // the presenter's requestScoreRate; other columns and empty values run full
                // validation instead.
                if ((column < 2) &&
                        !TextUtils.isEmpty(value)) {

                    getConfigCallback().requestScoreRate(row, column, value);

                } else {
                    // 整体校验
                    validateInput();
                }

            }
        }

    }


    @Override
    public void afterCustomTextChanged (Editable s, int position) {

    }

}
