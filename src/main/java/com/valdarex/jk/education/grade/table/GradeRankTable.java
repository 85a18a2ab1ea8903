/*
 * Builds the column layout of a grade-wide class ranking comparison table and wraps the supplied
 * rows in a TableData. buildTable reads the display flags from the first row only, then appends
 * columns in a fixed order: five base columns, then a weighted, mark-rule or single-subject block
 * chosen by those flags, then generic average, rank, max and min columns. Header prefixes set in
 * the middle block carry over into the later columns. Finally fixFirstColumn decides whether the
 * leftmost column stays pinned.
 */
package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.graphics.Paint;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.table.TableData;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.template.TForGradeRankCompare;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级排名对比报表
 */
public class GradeRankTable extends BaseReportForm {

    public GradeRankTable(Activity context, ReportParams reportParams) {
        super(context, reportParams);
    }

    // 只固定第一列
    private void fixFirstColumn(List<Column> columns) {
        // Both branches break on the first pass, so only the first column is ever examined, and an
        // empty list is left untouched.
        for (com.bin.david.form.data.column.Column c : columns) {
            // With showAllRows set, the first column is pinned only when getScoreMode() returns 1;
            // otherwise it is always pinned.
            if (showAllRows) {
                if (getScoreMode() == 1) {
                    c.setFixed(true);
                }
                break;
            } else {
                c.setFixed(true);
                break;
            }
        }
    }

    /**
     * Returns a TableData whose column order depends on the flags of the first row. For example,
     * with the English-and-exam flag true and the mark-rule flag false, the five base columns are
     * followed by 加权均分, 原始均分, 原始均分排名, 加权最高分, 加权最低分, 原始最高分 and 原始最低分.
     */
    @Override
    public TableData buildTable(List tableDatas) {

        // These defaults apply when tableDatas is null or empty: no special block, no subject
        // block, bare headers, and an empty teacher header.
        int subjectKind = -1;
        boolean specialSchoolOfEnglishAndExam = false;
        boolean useMarkRuleFlag = false;
        String teacherTypeDes = "";
        if (null != tableDatas && !tableDatas.isEmpty()) {
            // Only the first row is read, and it is cast to TForGradeRankCompare, so a list
            // holding another type throws ClassCastException here.
            specialSchoolOfEnglishAndExam = ((TForGradeRankCompare) tableDatas.get(0)).isSpecialSchoolOfEnglishAndExam();
            useMarkRuleFlag = ((TForGradeRankCompare) tableDatas.get(0)).isUseMarkRuleFlag();
            subjectKind = ((TForGradeRankCompare) tableDatas.get(0)).getSpecialExamSubjectValue();
            teacherTypeDes = ((TForGradeRankCompare) tableDatas.get(0)).getTeacherTypeDes();
        }
        // When isEnabled() is false, the subject kind is forced to -1, which keeps the 101/102
        // subject branch from running even if the row asked for it.
        if (!isEnabled()) {
            subjectKind = -1;
        }

        List<com.bin.david.form.data.column.Column> columnsList = new ArrayList<>();
        // The second constructor argument is the row field key the cells are read from. Every
        // column in this table maps a null or empty value to "--".
        Column classNameColumn = new Column<String>("班级", "clzssName");
        classNameColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        classNameColumn.o0(com.bin.david.form.utils.DensityUtils.dp2px(activity, 75f), 1);
        columnsList.add(classNameColumn);

        // The header text comes from the first row's teacherTypeDes, so with no rows this column
        // has an empty header.
        Column teacherNameColumn = new Column<String>(teacherTypeDes, "teacherName");
        teacherNameColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        teacherNameColumn.setTextAlign(Paint.Align.CENTER);
        teacherNameColumn.o0(com.bin.david.form.utils.DensityUtils.dp2px(activity, 82f), 1);
        columnsList.add(teacherNameColumn);

        Column totalPersonCountColumn = new Column<String>("总人数", "totalStudentCount");
        totalPersonCountColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        // From here on, every column gets the same 49dp minimum width, converted to pixels against
        // the current activity.
        totalPersonCountColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
        columnsList.add(totalPersonCountColumn);

        Column attendPersonCountColumn = new Column<String>("上传人数", "attendStudentCount");
        attendPersonCountColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        attendPersonCountColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
        columnsList.add(attendPersonCountColumn);

        Column abnormalStudentColumn = new Column<String>("缺考人数", "absentStudentCount");
        abnormalStudentColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        abnormalStudentColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
        columnsList.add(abnormalStudentColumn);

        String startName = "";
        String typeName = "";
        // If both flags are true, the weighted label 加权 wins over 赋分, but the mark-rule columns
        // below are still added because they test useMarkRuleFlag on its own.
        if (specialSchoolOfEnglishAndExam || useMarkRuleFlag) {
            if (specialSchoolOfEnglishAndExam) {
                typeName = "加权";
            } else {
                typeName = "赋分";
            }
            // startName becomes the prefix of the generic columns added later, turning "均分" into
            // "原始均分" so the raw scores are told apart from the weighted or marked ones.
            startName = "原始";
            com.bin.david.form.data.column.Column specialAvgScoreColumn = new Column<String>(StringUtils.concat(typeName,
                    "均分"), "specialAvgScore");
            specialAvgScoreColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    // Average scores in this block pass through ScoreFormatter.formatDecimal,
                    // while the max and min columns show the raw string.
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            specialAvgScoreColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(specialAvgScoreColumn);
            // A separate markRank column exists only under the mark rule. The weighted-only case
            // ranks by the generic rank column instead.
            if (useMarkRuleFlag) {
                Column specialRankColumn = new Column<String>(StringUtils.concat(typeName, "均分排名"), "markRank");
                specialRankColumn.setFormat(new IFormat<String>() {
                    @Override
                    public String format(String o) {
                        if (null == o || o.isEmpty()) {
                            return "--";
                        }
                        return o;
                    }
                });
                specialRankColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
                columnsList.add(specialRankColumn);
            }
        } else if (subjectKind == 101 || subjectKind == 102) {
            String subjectName = ExamSubjectKind.getSubjectName(subjectKind);
            // The 单科 prefix labels the generic average, rank, max and min columns that follow the
            // subject columns.
            startName = "单科";
            Column subjectColumn = new Column<String>(StringUtils.concat(subjectName, "均分"),
                    "liberalArtOrScienceSynthesisAvgScore");
            subjectColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            subjectColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(subjectColumn);

            Column subjectRankColumn = new Column<String>(StringUtils.concat(subjectName, "排名"),
                    "liberalArtOrScienceSynthesisRank");
            subjectRankColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            subjectRankColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(subjectRankColumn);
        }

        // Without the mark rule, the generic average and rank sit directly after the special or
        // subject columns and before any special max/min. The average here is shown unformatted.
        if (!useMarkRuleFlag) {
            Column avgScoreColumn = new Column<String>(StringUtils.concat(startName, "均分"), "avgScore");
            avgScoreColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            avgScoreColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(avgScoreColumn);

            Column rankColumn = new Column<String>(StringUtils.concat(startName, "均分排名")
                    , "rank");
            rankColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            rankColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(rankColumn);
        }

        // The weighted or marked max and min columns are added whenever the middle block was the
        // special one, whichever flag triggered it.
        if (specialSchoolOfEnglishAndExam || useMarkRuleFlag) {
            Column maxSpecialColumn = new Column<String>(StringUtils.concat(typeName, "最高分"), "specialMaxScore");
            maxSpecialColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            maxSpecialColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(maxSpecialColumn);

            Column minSpecialColumn = new Column<String>(StringUtils.concat(typeName, "最低分"), "specialMinScore");
            minSpecialColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            minSpecialColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(minSpecialColumn);
        }


        // Under the mark rule, the generic average and rank move after the special max/min
        // columns, and the average goes through ScoreFormatter.formatDecimal, unlike in the branch
        // above.
        if (useMarkRuleFlag) {
            Column avgSourceColumn = new Column<String>(StringUtils.concat(startName, "均分"), "avgScore");
            avgSourceColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            avgSourceColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(avgSourceColumn);

            Column rankSourceColumn = new Column<String>(StringUtils.concat(startName, "均分排名"), "rank");
            rankSourceColumn.setFormat(new IFormat<String>() {
                @Override
                public String format(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            rankSourceColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
            columnsList.add(rankSourceColumn);
        }

        // The generic max and min columns are always appended last. With no prefix chosen,
        // startName is empty and the headers read just "最高分" and "最低分".
        Column maxColumn = new Column<String>(StringUtils.concat(startName, "最高分"), "maxScore");
        maxColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        maxColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
        columnsList.add(maxColumn);

        Column minColumn = new Column<String>(StringUtils.concat(startName, "最低分"), "minScore");
        minColumn.setFormat(new IFormat<String>() {
            @Override
            public String format(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        minColumn.setMinWidth(com.bin.david.form.utils.DensityUtils.dp2px(activity, 49f));
        columnsList.add(minColumn);

        // This must run after the list is filled: fixFirstColumn only looks at the first entry,
        // which is always the class-name column.
        fixFirstColumn(columnsList);
        // The table title is empty, and tableDatas is passed through as given, including when it
        // is null or empty.
        TableData gridTable = new TableData<>("", tableDatas, columnsList);
        return gridTable;
    }
}
