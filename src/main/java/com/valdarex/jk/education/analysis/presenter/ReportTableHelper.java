/*
 * Turns cached server lists into SmartTable TableData for each sub-report id and applies a shared
 * look to the table view. ReportController stores lists and interim flags through putList and
 * putInterim. Screens later call buildTable or buildTableFromCache, which read the cached list,
 * may cut it to a preview, pick the table class that matches the sub-report id and build the table
 * data. Both caches are static, so all instances share them until clearCache runs. getReportTitle
 * supplies the heading text, and styleTable supplies fonts, colors and paddings.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.bin.david.form.core.SmartTable;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.grade.table.AnswerDetailV2Table;
import com.valdarex.jk.education.grade.table.BaseReportForm;
import com.valdarex.jk.education.grade.table.ClassDistributionTable;
import com.valdarex.jk.education.grade.table.ExamDifficultyTable;
import com.valdarex.jk.education.grade.table.GradeBigSmallTopicTable;
import com.valdarex.jk.education.grade.table.GradeKnowledgePointTable;
import com.valdarex.jk.education.grade.table.GradeRankTable;
import com.valdarex.jk.education.grade.table.PreviewScoreTable;
import com.valdarex.jk.education.grade.table.QuestionDetailTable;
import com.valdarex.jk.education.grade.table.ScoreLevelDistributionTable;
import com.valdarex.jk.education.grade.table.ScoreSectionDistributionTable;
import com.valdarex.jk.education.report.table.ClassCompareTable;
import com.valdarex.jk.education.report.table.DefaultReportTable;
import com.valdarex.jk.education.report.table.DifficultyTable;
import com.valdarex.jk.education.report.table.StudentRankTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：针对不同类型报表的 smartTable
 */

public class ReportTableHelper {
    public final static String PAGE_PARAMS_KEY = "pageParams";

    private Activity activity;

    /**
     * When false, buildTableWithData cuts some report types to getRowLimit rows; the value is also
     * passed to every table builder through setShowAllRows.
     */
    private boolean allData = true;//true:all list data in one page...

    /**
     * These ids equal the sub-report ids that ReportController sends as request command ids, so a
     * cached list, a table class and a title are all looked up by the same number.
     */
    public class ReportType {
        /**
         * 学生成绩单
         */
        public static final int SCORE_SHEET = 1;
        /**
         * 学生小题作答详情
         */
        public static final int STUDENT_SMALL_QUESTION = 2;
        /**
         * 题目作答详情
         */
        public static final int QUESTION_ANSWER = 3;
        /**
         * 排名对比
         */
        public static final int RANK_COMPARISON = 4;
        /**
         * 大小题对比
         */
        public static final int BIG_SMALL_QUESTION = 5;

        /**
         * 知识点对比
         */
        public static final int KNOWLEDGE_COMPARISON = 6;
        /**
         * 优良分布
         */
        public static final int EXCELLENT_DISTRIBUTION = 7;
        /**
         * 分数段分布
         */
        public static final int SCORE_SEGMENT = 8;
        /**
         * 分档分布
         */
        public static final int GRADE_DISTRIBUTION = 9;
        /**
         * 试卷难度与区分度
         */
        public static final int DIFFICULTY_DISTRIBUTION = 10;
        /**
         * 学生成绩排名汇总表
         */
        public static final int GRADE_RANKING_SUMMARY = 100;
        /**
         * 班级综合对比
         */
        public static final int CLASS_COMPREHENSIVE = 101;
        /**
         * 分档上线分布
         */
        public static final int GRADE_ONLINE_DISTRIBUTION = 102;
        /**
         * 难度与区分度分析
         */
        public static final int DIFFICULTY_ANALYSIS = 103;
    }

    // <ReportType, List>
    private static SparseArray<List> listCache;
    /**
     * Static, so flags written through one helper are visible to all instances, and only
     * clearCache empties them. Ids that were never flagged read as false.
     */
    private static SparseBooleanArray interimFlags;

    /**
     * showAll decides between full and preview rows for every table this helper builds.
     */
    public ReportTableHelper(Activity context, boolean showAll) {
        this.activity = context;
        this.allData = showAll;
    }

    /**
     * Maps each sub-report id to a new table builder on every call. Any id not listed yields null,
     * and buildTableWithData then returns null.
     */
    private BaseReportForm createStrategy(int reportType, ReportParams reportParams) {
        BaseReportForm formStrategy = null;
        switch (reportType) {
            // 成绩单
            case ReportType.SCORE_SHEET:
                formStrategy = new PreviewScoreTable(activity, reportParams);
                break;
            // 小题
            case ReportType.STUDENT_SMALL_QUESTION:
                formStrategy = new AnswerDetailV2Table(activity, reportParams);
                break;
            // 题目
            case ReportType.QUESTION_ANSWER:
                formStrategy = new QuestionDetailTable(activity, reportParams);
                break;
            case ReportType.RANK_COMPARISON:
                formStrategy = new GradeRankTable(activity, reportParams);
                break;
            case ReportType.BIG_SMALL_QUESTION:
                formStrategy = new GradeBigSmallTopicTable(activity, reportParams);
                break;
            case ReportType.KNOWLEDGE_COMPARISON:
                formStrategy = new GradeKnowledgePointTable(activity, reportParams);
                break;
            case ReportType.EXCELLENT_DISTRIBUTION:
                formStrategy = new ClassDistributionTable(activity, reportParams);
                break;
            case ReportType.SCORE_SEGMENT:
                formStrategy = new ScoreSectionDistributionTable(activity, reportParams);
                break;
            case ReportType.GRADE_DISTRIBUTION:
                formStrategy = new ScoreLevelDistributionTable(activity, reportParams);
                break;
            case ReportType.DIFFICULTY_DISTRIBUTION:
                formStrategy = new ExamDifficultyTable(activity, reportParams);
                break;
            case ReportType.GRADE_RANKING_SUMMARY:
                formStrategy = new StudentRankTable(activity, reportParams);
                break;
            case ReportType.CLASS_COMPREHENSIVE:
                formStrategy = new ClassCompareTable(activity, reportParams);
                break;
            case ReportType.GRADE_ONLINE_DISTRIBUTION:
                formStrategy = new DefaultReportTable(activity, reportParams);
                break;
            case ReportType.DIFFICULTY_ANALYSIS:
                formStrategy = new DifficultyTable(activity, reportParams);
                break;
            default:
                break;
        }
        return formStrategy;
    }

    /**
     * The cache is created on first use. append replaces an earlier list stored under the same id,
     * and a null list is stored as it is and later reads as no data.
     */
    public void putList(int reportType, List list) {
        if (listCache == null) {
            listCache = new SparseArray<>();
        }
        listCache.append(reportType, list);
    }

    /**
     * Created on first use; a repeated id overwrites the earlier flag.
     */
    public void putInterim(int reportType, boolean isInterim) {
        if (interimFlags == null) {
            interimFlags = new SparseBooleanArray();
        }
        interimFlags.append(reportType, isInterim);
    }

    /**
     * Empties both shared caches but keeps the arrays, so later puts reuse them.
     */
    public void clearCache() {
        if (listCache != null) {
            listCache.clear();
        }
        if (interimFlags != null) {
            interimFlags.clear();
        }
    }

    /**
     * Null when nothing was ever cached, when the id has no entry, or when the entry itself is
     * null.
     */
    private List getCachedList(int reportType) {
        return listCache == null ? null : listCache.get(reportType);
    }

    public com.bin.david.form.data.table.TableData buildTable(final int reportType,
                                final int scoreMode, ReportParams reportParams) {

        // The default entry point: index, header and summary are all shown.
        return buildTableFromCache(reportType, scoreMode, true, true, true, reportParams);
    }


    //=========================================================================
    /**
     * 从缓存中取数据生成表格
     *
     * @param reportType  表格类型
     * @param scoreMode   分数模式
     * @param showIndex   是否显示索引
     * @param showHeader  是否显示页头
     * @param showSummary 是否显示总结栏
     * @return 返回一个tableData
     */
    public com.bin.david.form.data.table.TableData buildTableFromCache(final int reportType,
                                         final int scoreMode,
                                         final boolean showIndex, final boolean showHeader, final boolean showSummary, ReportParams reportParams) {
        // Reads the shared cache at call time, so the table reflects the latest putList for that
        // id.
        return buildTableWithData(reportType, scoreMode,
                getCachedList(reportType), showIndex, showHeader, showSummary, reportParams);
    }

    /**
     * 根据数据列表生成表格
     *
     * @param reportType  表格类型
     * @param scoreMode   得分模式
     * @param showIndex   是否显示索引
     * @param showHeader  是否显示头部
     * @param showSummary 是否显示汇总
     * @return 表格
     */
    public com.bin.david.form.data.table.TableData buildTableWithData(final int reportType,
                                        final int scoreMode,
                                        List list,
                                        final boolean showIndex,
                                        final boolean showHeader,
                                        final boolean showSummary, ReportParams reportParams) {
        com.bin.david.form.data.table.TableData tableData = null;
        // A null or empty list returns null without creating a builder, so a reply with no data
        // produces no table.
        if (list != null && !list.isEmpty()) {
            List subList = new ArrayList();
            // In preview mode ids 1, 2, 5 to 10 keep every row. The others (3, 4 and 100 to 103)
            // are cut to at most getRowLimit rows: 20 rows become 6, while 4 rows stay 4.
            if (allData) {
                subList.addAll(list);
            } else {
                if (reportType == ReportType.STUDENT_SMALL_QUESTION ||
                        reportType == ReportType.SCORE_SHEET ||
                        reportType == ReportType.BIG_SMALL_QUESTION ||
                        reportType == ReportType.KNOWLEDGE_COMPARISON ||
                        reportType == ReportType.EXCELLENT_DISTRIBUTION ||
                        reportType == ReportType.SCORE_SEGMENT ||
                        reportType == ReportType.GRADE_DISTRIBUTION
                        || reportType == ReportType.DIFFICULTY_DISTRIBUTION) {
                    subList.addAll(list);
                } else {
                    int max = Math.min(list.size(), getRowLimit(reportType));
                    // List.subList returns a view backed by the cached list, not a copy.
                    subList = list.subList(0, max);
                }
            }

            BaseReportForm formStrategy = createStrategy(reportType, reportParams);
            if (formStrategy != null) {
                // The settings are chained onto the builder before buildTable runs. reportParams
                // must be non-null here because its report dimension is read for the enabled flag.
                tableData = formStrategy
                        .setScoreMode(scoreMode)
                        .setShowAllRows(allData)
                        .setShowIndex(showIndex)
                        .setShowHeader(showHeader)
                        .setShowSummary(showSummary)
                        .setEnabledFlag(reportParams.getReportDimension())
                        .buildTable(subList);
            }

            //恢复tableData 绘制属性
            if (tableData != null) {
                // A new default TitleDrawFormat replaces whatever title format the table builder
                // set.
                tableData.setTitleDrawFormat(new com.bin.david.form.data.format.title.TitleDrawFormat());
            }
        }
        return tableData;
    }

    public boolean isInterim(int reportType) {
        boolean isInterim = false;
        if (interimFlags != null) {
            // SparseBooleanArray.get returns false for ids that were never stored.
            isInterim = interimFlags.get(reportType);
        }
        return isInterim;
    }

    /**
     * gradeType "1" means class level and drops the 年级 prefix; any other value, including null,
     * counts as grade level. RANK_COMPARISON gives 年级排名对比 for "0" and 排名对比 for "1". Only ids 4, 5
     * and 6 take the prefix, and unknown ids return an empty title.
     */
    public String getReportTitle(int reportType, String gradeType) {
        //0:年级级别
        //1:班级级别
        boolean isClassLevel = TextUtils.equals(gradeType, "1");
        String title = "";
        String gradeSuffix = isClassLevel ? "" : "年级";

        switch (reportType) {
            case ReportType.SCORE_SHEET:
                title = "学生成绩单";
                break;
            case ReportType.STUDENT_SMALL_QUESTION:
                title = "学生小题作答详情";
                break;
            case ReportType.QUESTION_ANSWER:
                title = "题目作答详情";
                break;
            case ReportType.RANK_COMPARISON:
                title = gradeSuffix + "排名对比";
                break;
            case ReportType.BIG_SMALL_QUESTION:
                title = gradeSuffix + "大小题对比";
                break;
            case ReportType.KNOWLEDGE_COMPARISON:
                title = gradeSuffix + "知识点对比";
                break;
            case ReportType.EXCELLENT_DISTRIBUTION:
                title = "优良分布";
                break;
            case ReportType.SCORE_SEGMENT:
                title = "分数段分布";
                break;
            case ReportType.GRADE_DISTRIBUTION:
                title = "分档分布";
                break;
            case ReportType.DIFFICULTY_DISTRIBUTION:
                title = "试卷难度与区分度";
                break;
            case ReportType.GRADE_RANKING_SUMMARY:
                title = "学生成绩排名汇总表";
                break;
            case ReportType.CLASS_COMPREHENSIVE:
                title = "班级综合对比";
                break;
            case ReportType.GRADE_ONLINE_DISTRIBUTION:
                title = "分档上线分布";
                break;
            case ReportType.DIFFICULTY_ANALYSIS:
                title = "难度与区分度分析";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * 对表格样式进行自定义
     *
     * @param smartTable 表格控件
     */
    public void styleTable(SmartTable smartTable) {
        // Hides the row and column sequence bars and the table title, then sets the fonts, the
        // column title background and the paddings.
        com.bin.david.form.core.TableConfig config = smartTable.getConfig();
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        config.setShowTableTitle(false);

        // Content text uses size 14 and column titles size 13, both in the grey_deep_3 color.
        config.setContentStyle(new com.bin.david.form.data.style.FontStyle(activity, 14,
                activity.getResources().getColor(R.color.grey_deep_3)));
        config.setColumnTitleStyle(new com.bin.david.form.data.style.FontStyle(activity, 13,
                activity.getResources().getColor(R.color.grey_deep_3)));
        //标题背景
        config.setColumnTitleBackground(new com.bin.david.form.data.format.bg.IBackgroundFormat() {
            @Override
            public void drawBackground(Canvas c, Rect rect, Paint paint) {
                // Fills each column title cell completely with report_table_title_bg_color.
                paint.setColor(activity.getResources().getColor(R.color.report_table_title_bg_color));
                paint.setStyle(Paint.Style.FILL);
                c.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
            }
        });
        // Paddings are given in dp and converted to pixels for the screen density: 12 vertical and
        // 6 horizontal for cells, 8 and 8 for column titles.
        config.setVerticalPadding(com.bin.david.form.utils.DensityUtils.dp2px(activity, 12.0F));
        config.setHorizontalPadding(com.bin.david.form.utils.DensityUtils.dp2px(activity, 6.0F));
        config.setColumnTitleVerticalPadding(com.bin.david.form.utils.DensityUtils.dp2px(activity, 8.0F));
        config.setColumnTitleHorizontalPadding(com.bin.david.form.utils.DensityUtils.dp2px(activity, 8.0F));

    }

    /**
     * Returns 6 for every type; the parameter does not change the result.
     */
    private int getRowLimit(int reportType) {
        //首页表格中 每个表格显示的数量...
        return 6;
    }
}
