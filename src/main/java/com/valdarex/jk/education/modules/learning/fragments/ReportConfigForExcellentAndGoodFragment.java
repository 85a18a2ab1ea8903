/*
 * Edits the list of excellent-and-good grade bands in one of three modes chosen by a radio group:
 * a percentage per band, a rank range per band, or a percentage on the total score. initViews
 * sorts the settings by code, and normalizeSettings builds a separate copy for the total-score
 * mode and fills in defaults. Each radio change runs updateLayoutVisibility, which shows one
 * layout and rebinds its rows into itemViews or summaryItemViews. Row edits call back into
 * onItemTextChanged, which moves the neighbouring rows' bounds. save validates the rows, writes
 * their values back into the settings and hands the list to the presenter.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.NumberFormatUtil;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ReportConfigPresenter;
import com.valdarex.jk.education.beans.report.config.ExcellentSetting;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsConfigActivity;
import com.valdarex.jk.education.views.report.ReportConfigForExcellentAndGoodForRateSummaryView;
import com.valdarex.jk.education.views.report.ReportConfigForExcellentAndGoodView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 优良设置界面
 */
public class ReportConfigForExcellentAndGoodFragment extends ReportConfigBaseFragment implements ReportConfigForExcellentAndGoodView.ICustomTextWatcher, ReportConfigForExcellentAndGoodForRateSummaryView.ICustomTextWatcher {

    @BindView(R.id.rg_report_config_title_select)
    RadioGroup rgReportConfigTitleSelect;
    @BindView(R.id.ll_report_config_rate_root)
    LinearLayout llReportConfigRateRoot;//百分比布局
    @BindView(R.id.ll_report_config_rank_root)
    LinearLayout llReportConfigRankRoot;//名次布局
    @BindView(R.id.ll_report_config_rate_for_summary_root)
    LinearLayout llReportConfigRateForSummaryRoot;//总分百分比布局

    private Unbinder unbinder;
    private View rootView;
    /**
     * Rebuilt on every layout switch; holds the rows of whichever rate or rank layout is shown, in
     * child order, so index i matches excellentSettings index i.
     */
    private List<ReportConfigForExcellentAndGoodView> itemViews;//用于名次和百分比设置
    private List<ReportConfigForExcellentAndGoodForRateSummaryView> summaryItemViews;//用于百分比设置,在总分基础上
    /**
     * Sorted by excellent code in initViews; save writes into these same objects.
     */
    private List<ExcellentSetting> excellentSettings;//代表原数据
    /**
     * A JSON round-trip copy, so edits in total-score mode never touch excellentSettings.
     */
    private List<ExcellentSetting> summarySettings;//代表由单科转换而生成的总分设置参数

    /**
     * 绑定百分比布局中的view
     */
    private void bindRateItems(LinearLayout rateRootView) {
        // Rows are matched to settings by position, so a layout whose child count differs from the
        // list size is skipped and itemViews stays empty.
        int count = rateRootView.getChildCount();

        if (count != excellentSettings.size()) {
            Logger2.log("配置参数有问题!");
            return;
        }

        for (int i = 0; i < count; i++) {
            ReportConfigForExcellentAndGoodView view = (ReportConfigForExcellentAndGoodView) rateRootView.getChildAt(i);
            if (view != null) {
                view.setIndex(i);
                // -1 marks a bound as unset; it is replaced below only when the stored rate is
                // non-negative.
                view.setMinValue(-1f);
                view.setMaxValue(-1f);

                if (excellentSettings.get(i).getRateStart() >= 0) {
                    // Stored rates are fractions shown as percentages, so 0.85 becomes 85.
                    view.setMinValue((float) (excellentSettings.get(i).getRateStart() * 100D), true);
                }

                if (excellentSettings.get(i).getRateEnd() >= 0) {
                    view.setMaxValue((float) (excellentSettings.get(i).getRateEnd() * 100D), true);
                }

                // Each percentage row is bounded by 0 and 100.
                view.setMaxTotalValue(100f);
                view.setMinTotalValue(0f);

                // A row keeps its listener across rebinds, so a later bind only resets its
                // background instead of adding another listener.
                if (view.getLeftTextWatcher() == null) {
                    view.setLeftTextChangedListener(this);
                } else {
                    view.resetBackground();
                }

                // onItemTextChanged turns an edit on this last row into its own max and the
                // previous row's min.
                if (i == count - 1) {//最后一个要监听是否人工修改
                    if (view.getRightTextWatcher() == null) {
                        view.setRightTextChangedListener(this);
                    } else {
                        view.resetBackground();
                    }
                }

                itemViews.add(view);
            }
        }
    }

    /**
     * 绑定总分百分比布局中的view
     */
    private void bindRateSummaryItems(LinearLayout rateSummaryRootView) {
        // Same size check as for the rate rows, but against summarySettings.
        int count = rateSummaryRootView.getChildCount();

        if (count != summarySettings.size()) {
            Logger2.log("配置参数有问题!");
            return;
        }

        for (int i = 0; i < count; i++) {
            ReportConfigForExcellentAndGoodForRateSummaryView view = (ReportConfigForExcellentAndGoodForRateSummaryView) rateSummaryRootView.getChildAt(i);
            if (view != null) {
                view.setIndex(i);
                view.resetBackground();

                // Cleared first, so a row whose stored value is negative shows empty rather than
                // an old value.
                view.setRightText("");
                view.setRightCustomTextWatcher(this);

                // The first three rows show their rate start and the rest their rate end, the same
                // split save uses when reading the text back; a start of 0.8 is shown from 80.
                if (i < 3) {
                    if (summarySettings.get(i).getRateStart() >= 0) {
                        view.setRightText(NumberFormatUtil.format(summarySettings.get(i).getRateStart() * 100D, 2, false));
                    }
                } else {
                    if (summarySettings.get(i).getRateEnd() >= 0) {
                        view.setRightText(NumberFormatUtil.format(summarySettings.get(i).getRateEnd() * 100D, 2, false));
                    }
                }

                summaryItemViews.add(view);
            }
        }
    }

    /**
     * 绑定排名布局中的view
     */
    private void bindRankItems(LinearLayout rankRootView) {
        int count = rankRootView.getChildCount();

        if (count != excellentSettings.size()) {
            Logger2.log("配置参数有问题!");
            return;
        }

        for (int i = 0; i < count; i++) {
            ReportConfigForExcellentAndGoodView view = (ReportConfigForExcellentAndGoodView) rankRootView.getChildAt(i);
            if (view != null) {
                view.setIndex(i);

                view.setMinValue(-1f);
                view.setMaxValue(-1f);

                // Each row's upper rank limit leaves one rank for every row below it. With 4 rows
                // and a last rank end of 50, rows 0 to 3 get 47, 48, 49 and 50.
                view.setMaxTotalValue(((excellentSettings.get(excellentSettings.size() - 1).getRankEnd() + (i + 1 - count))));
                view.setMinTotalValue(0f);

                // Ranks of 0 or below count as unset and leave the -1 set above.
                if (excellentSettings.get(i).getRankStart() > 0) {
                    view.setMinValue(excellentSettings.get(i).getRankStart());
                }

                if (excellentSettings.get(i).getRankEnd() > 0) {
                    view.setMaxValue(excellentSettings.get(i).getRankEnd());
                }

                // Only the right box is listened to in rank mode; onItemTextChanged turns its
                // value into the next row's start.
                if (view.getRightTextWatcher() == null) {
                    view.setRightTextChangedListener(this);
                } else {
                    view.resetBackground();
                }

                itemViews.add(view);
            }
        }
    }

    /**
     * 初始化百分比设置参数
     */
    private void normalizeSettings() {
        // With no settings nothing changes, and any previous summary copy is left as it was.
        if (excellentSettings == null || excellentSettings.isEmpty()) {
            return;
        }

        if (summarySettings != null) {
            summarySettings.clear();
        }

        // The copy is taken before excellentSettings is changed below, so it holds the original
        // values.
        summarySettings = JsonUtils.toList(JsonUtils.toJson(excellentSettings), ExcellentSetting.class);//生成一份新的设置参数

        if (summarySettings != null && !summarySettings.isEmpty()) {//初始化总分参数
            // The copy keeps its rates only if the settings were saved in total-score mode (type
            // 3); otherwise its rates start unset.
            if (summarySettings.get(0).getStatisticType() != 3) {
                for (ExcellentSetting setting : summarySettings) {
                    setting.setRateStart(-1);
                    setting.setRateEnd(-1);
                }
            }

            // For example, three bands saved by rank get rates of -1, except that band 0 ends at 1
            // and band 2 starts at 0, the outer edges of the percentage layout.
            if (excellentSettings.get(0).getStatisticType() != 1) {//非百分比设置时,百分比要初始化
                for (ExcellentSetting setting : excellentSettings) {
                    setting.setRateStart(-1);
                    setting.setRateEnd(-1);
                }

                excellentSettings.get(0).setRateEnd(1D);//第一个的百分比结束默认为1
                excellentSettings.get(excellentSettings.size() - 1).setRateStart(0D);//最后一个的百分比起始默认为0
            }

            // This runs whatever the saved statistic type is.
            excellentSettings.get(0).setRankStart(1);//排名第一所对应的 rank 起始默认为1
        }
    }

    /**
     * 界面切换时的显示和绑定
     */
    private void updateLayoutVisibility() {
        // Both lists are created lazily and emptied on each call, so switching modes, or running
        // twice when both the check listener and initViews trigger it, never leaves stale rows.
        if (itemViews == null) {
            itemViews = new ArrayList<>();
        }

        if (summaryItemViews == null) {
            summaryItemViews = new ArrayList<>();
        }

        itemViews.clear();
        summaryItemViews.clear();

        // Each branch shows exactly one of the three layouts and binds only its rows. When no
        // button matches, visibility is not changed and both lists stay empty.
        if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate) {
            llReportConfigRateRoot.setVisibility(View.VISIBLE);
            llReportConfigRateForSummaryRoot.setVisibility(View.GONE);
            llReportConfigRankRoot.setVisibility(View.GONE);

            bindRateItems(llReportConfigRateRoot);
        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate_with_summary) {
            llReportConfigRateRoot.setVisibility(View.GONE);
            llReportConfigRateForSummaryRoot.setVisibility(View.VISIBLE);
            llReportConfigRankRoot.setVisibility(View.GONE);

            bindRateSummaryItems(llReportConfigRateForSummaryRoot);
        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rank) {
            llReportConfigRateRoot.setVisibility(View.GONE);
            llReportConfigRateForSummaryRoot.setVisibility(View.GONE);
            llReportConfigRankRoot.setVisibility(View.VISIBLE);

            bindRankItems(llReportConfigRankRoot);
        }
    }

    /**
     * 外部回调
     */
    @Override
    public void afterCustomTextChanged(Editable s, int index) {
        onItemTextChanged(s, index);
    }

    /**
     * 用于动态调整百分比和名次编辑框的变化
     */
    private void onItemTextChanged(Editable editable, int index) {
        // In total-score mode itemViews is empty, so edits from the summary rows stop here.
        if (itemViews == null || index >= itemViews.size()) {
            return;
        }

        if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate) {
            // Text that is not all digits, such as 85.5, also becomes -1.
            float modifiedValue = -1f;//如果为空,默认值为-1

            if (editable != null && editable.length() > 0 && TextUtils.isDigitsOnly(editable) && !editable.toString().contains("%") && !editable.toString().contains("?")) {
                modifiedValue = Float.valueOf(editable.toString().trim());
            }

            // Values above the row's total limit, which is 100 for rate rows, are ignored and no
            // neighbour is touched.
            if (modifiedValue > itemViews.get(index).getMaxTotalValue()) {
                return;
            }

            // For a rate row other than the last, the value sets this row's lower bound and the
            // next row's upper bound: typing 85 in row 0 gives row 0 a min of 85 and row 1 a max
            // of 85. For the last row, the value becomes its max and the previous row's min.
            int remaining = itemViews.size() - index;
            if (remaining > 1) {
                itemViews.get(index).setMinTempValue(modifiedValue);
                itemViews.get(index + 1).setMaxTempValue(modifiedValue);
            } else if (remaining == 1) {
                itemViews.get(index).setMaxTempValue(modifiedValue);
                itemViews.get(index - 1).setMinTempValue(modifiedValue);
            }
        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rank) {
            float modifiedValue = -1f;//如果为空,默认值为-1

            if (editable != null && editable.length() > 0 && TextUtils.isDigitsOnly(editable)) {
                modifiedValue = Float.valueOf(editable.toString().trim());
            }

            if (modifiedValue > itemViews.get(index).getMaxTotalValue()) {
                return;
            }

            // In rank mode the next row starts one rank after this row ends: 10 in row 0 sets row
            // 0's max to 10 and row 1's min to 11, while an empty box passes -1 to both. The last
            // row has no follower, so nothing changes.
            int remaining = itemViews.size() - index;
            if (remaining > 1) {
                itemViews.get(index).setMaxTempValue(modifiedValue);
                itemViews.get(index + 1).setMinTempValue(modifiedValue < 0 ? modifiedValue : modifiedValue + 1);
            }
        }
    }

    @Override
    public void save() {
        // isAllDataSet runs only after checkInputValid passes, so these checks show at most one
        // toast per save.
        if (checkInputValid(true) && isAllDataSet()) {
            ReportConfigPresenter presenter = getConfigCallback();
            if (presenter != null) {
                int selectId = rgReportConfigTitleSelect.getCheckedRadioButtonId();

                // Total-score mode saves summarySettings and leaves excellentSettings as it was.
                if (selectId == R.id.rb_report_config_title_rate_with_summary) {
                    int size = summaryItemViews.size();
                    for (int i = 0; i < size; i++) {
                        summarySettings.get(i).setStatisticType(3);
                        // Each row starts with the full 0 to 1 range. The first three rows then
                        // take their start from the text and the rest take their end, so 80
                        // becomes 0.8.
                        summarySettings.get(i).setRateStart(0D);
                        summarySettings.get(i).setRateEnd(1D);

                        if (i < 3) {
                            summarySettings.get(i).setRateStart(Double.valueOf(summaryItemViews.get(i).getRightText()) / 100D);
                        } else {
                            summarySettings.get(i).setRateEnd(Double.valueOf(summaryItemViews.get(i).getRightText()) / 100D);
                        }
                    }

                    presenter.saveExcellentSettings(summarySettings);
                } else {
                    int size = itemViews.size();
                    for (int i = 0; i < size; i++) {
                        // Rate mode stores the percentages as fractions with type 1; rank mode
                        // stores the ranks, cast to int, with type 2.
                        if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate) {
                            excellentSettings.get(i).setStatisticType(1);
                            excellentSettings.get(i).setRateStart(itemViews.get(i).getFinalStart() / 100D);
                            excellentSettings.get(i).setRateEnd(itemViews.get(i).getFinalEnd() / 100D);
                        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rank) {
                            excellentSettings.get(i).setStatisticType(2);
                            excellentSettings.get(i).setRankStart((int) itemViews.get(i).getFinalStart());
                            excellentSettings.get(i).setRankEnd((int) itemViews.get(i).getFinalEnd());
                        }
                    }

                    presenter.saveExcellentSettings(excellentSettings);
                }
            }
        }
    }

    /**
     * Returns true when the rows of the checked mode pass; any other selection, or none, also
     * returns true.
     */
    public boolean checkInputValid(boolean needAlert) {
        if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate
                || rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rank) {
            if (itemViews == null) {
                return false;
            }

            int size = itemViews.size();
            for (int i = 0; i < size; i++) {
                // setDataWithCheck is called row by row, and checking stops at the first failure.
                if (!itemViews.get(i).setDataWithCheck()) {
                    if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate) {
                        // In rate mode, a failure on the second-to-last row also marks the last
                        // row's right box as an error.
                        if (i == size - 2) {
                            itemViews.get(size - 1).setRightErrorBackground();
                        }
                    }

                    ToastUtils.show(getContext(), "优良设置不合理");
                    return false;
                }
            }
        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate_with_summary) {
            if (summaryItemViews == null) {
                return false;
            }

            int size = summaryItemViews.size();
            boolean isSucceed = true;

            for (int i = 0; i < size; i++) {
                // Before its check, the text of row size-3 is copied into the next row; with 5
                // rows, row 2's value is written into row 3. Every row is then checked, but the
                // toast appears only for the first failure.
                if (i == size - 3) {
                    summaryItemViews.get(i + 1).setRightText(summaryItemViews.get(i).getRightText());
                }

                if (!summaryItemViews.get(i).isDataCheckSucceed(needAlert)) {
                    if (needAlert && isSucceed) {
                        ToastUtils.show(getContext(), "优良设置不合理");
                    }

                    isSucceed = false;
                }
            }

            return isSucceed;
        }

        return true;
    }

    /**
     * Only the rate and rank modes need every row filled; total-score mode always passes here.
     */
    public boolean isAllDataSet() {
        if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate
                || rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rank) {
            if (itemViews == null) {
                return false;
            }

            int size = itemViews.size();
            for (int i = 0; i < size; i++) {
                if (!itemViews.get(i).isAllDataSetted()) {
                    ToastUtils.show(getContext(), "优良设置不合理");
                    return false;
                }
            }
        } else if (rgReportConfigTitleSelect.getCheckedRadioButtonId() == R.id.rb_report_config_title_rate_with_summary) {
            return true;
        }

        return true;
    }

    @Override
    protected void initViews() {
        if (requestData != null) {
            // An unchecked cast; the list from requestData is then sorted and changed in place.
            excellentSettings = (List<ExcellentSetting>) requestData;
        }

        if (null == excellentSettings) {
            Logger2.log("配置参数为空!");
            return;
        }

        //按优良等级编码升序排列
        Collections.sort(excellentSettings, new Comparator<ExcellentSetting>() {
            @Override
            public int compare(ExcellentSetting o1, ExcellentSetting o2) {
                return (o1.getExcellentCode() - o2.getExcellentCode());
            }
        });
        // Defaults and the summary copy go by position, so they follow the sorted order.
        normalizeSettings();

        // The listener is installed before check, so selecting the saved mode binds its rows.
        rgReportConfigTitleSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateLayoutVisibility();
            }
        });

        // The saved mode is taken from the first band's type.
        if (excellentSettings.get(0).getStatisticType() == 1) {
            rgReportConfigTitleSelect.check(R.id.rb_report_config_title_rate);
        } else if (excellentSettings.get(0).getStatisticType() == 2) {
            rgReportConfigTitleSelect.check(R.id.rb_report_config_title_rank);
        } else if (excellentSettings.get(0).getStatisticType() == 3) {
            rgReportConfigTitleSelect.check(R.id.rb_report_config_title_rate_with_summary);
        }

        // RadioGroup.check does not fire the listener when the button is already checked, and no
        // button is checked for other types, so this call makes sure the layout is bound at least
        // once.
        updateLayoutVisibility();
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
            rootView = inflater.inflate(R.layout.fragment_report_config_distribution_of_excellent_and_good, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCustomFocusChange(View view, boolean hasFocus) {
        // Focus changes are ignored once the activity is finishing or missing.
        ReportDetailsConfigActivity activity = getConfigActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (hasFocus) {
            activity.showSoftKeyBoard(view);
        } else {
            // Losing focus reruns the checks with needAlert false; only total-score mode uses that
            // flag to hold back its toast.
            checkInputValid(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; rootView stays cached and is bound again in onCreateView.
        unbinder.unbind();
    }
}
