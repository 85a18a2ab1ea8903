package com.valdarex.jk.education.grade.table;

import android.app.Activity;
import android.graphics.Paint;

import com.bin.david.form.c.f.b_2;
import com.bin.david.form.c.h.a_2;
import com.bin.david.form.c.j.e_2;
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
    private void fixFirstColumn(List<b_2> columns) {
        for (com.bin.david.form.c.f.b_2 c : columns) {
            // The loop breaks on its first pass in both branches, so only the first column in the
            // list is ever touched. With showAllRows set, that column gets a0(true) only when the
            // score mode is 1; otherwise nothing is changed.
            if (showAllRows) {
                if (getScoreMode() == 1) {
                    c.a0(true);
                }
                break;
            } else {
                c.a0(true);
                break;
            }
        }
    }

    @Override
    public e_2 buildTable(List tableDatas) {

        // These defaults stand when tableDatas is null or empty: no weighted, scored or subject
        // columns are built, and the teacher column header is an empty string.
        int subjectKind = -1;
        boolean specialSchoolOfEnglishAndExam = false;
        boolean useMarkRuleFlag = false;
        String teacherTypeDes = "";
        if (null != tableDatas && !tableDatas.isEmpty()) {
            // Flags and the teacher header come from the first row only; every row is assumed to
            // share them.
            specialSchoolOfEnglishAndExam = ((TForGradeRankCompare) tableDatas.get(0)).isSpecialSchoolOfEnglishAndExam();
            useMarkRuleFlag = ((TForGradeRankCompare) tableDatas.get(0)).isUseMarkRuleFlag();
            subjectKind = ((TForGradeRankCompare) tableDatas.get(0)).getSpecialExamSubjectValue();
            teacherTypeDes = ((TForGradeRankCompare) tableDatas.get(0)).getTeacherTypeDes();
        }
        // When disabled, subjectKind is reset so the 101/102 subject branch below can never run,
        // whatever the data says.
        if (!isEnabled()) {
            subjectKind = -1;
        }

        List<com.bin.david.form.c.f.b_2> columnsList = new ArrayList<>();
        b_2 classNameColumn = new b_2<String>("班级", "clzssName");
        classNameColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                // Each column maps a null or empty value to "--" so blank cells still show a
                // placeholder.
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        classNameColumn.o0(com.bin.david.form.g.b_2.a(context, 75f), 1);
        columnsList.add(classNameColumn);

        b_2 teacherNameColumn = new b_2<String>(teacherTypeDes, "teacherName");
        teacherNameColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        teacherNameColumn.l0(Paint.Align.CENTER);
        teacherNameColumn.o0(com.bin.david.form.g.b_2.a(context, 82f), 1);
        columnsList.add(teacherNameColumn);

        b_2 totalPersonCountColumn = new b_2<String>("总人数", "totalStudentCount");
        totalPersonCountColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        totalPersonCountColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
        columnsList.add(totalPersonCountColumn);

        b_2 attendPersonCountColumn = new b_2<String>("上传人数", "attendStudentCount");
        attendPersonCountColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        attendPersonCountColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
        columnsList.add(attendPersonCountColumn);

        b_2 abnormalStudentColumn = new b_2<String>("缺考人数", "absentStudentCount");
        abnormalStudentColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        abnormalStudentColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
        columnsList.add(abnormalStudentColumn);

        String startName = "";
        String typeName = "";
        // Weighting and scoring take precedence over the subject kind, so the 101/102 columns only
        // appear when both flags are false. If both flags are true, the header prefix is "加权", but
        // the extra rank column and the later ordering still follow useMarkRuleFlag.
        if (specialSchoolOfEnglishAndExam || useMarkRuleFlag) {
            if (specialSchoolOfEnglishAndExam) {
                typeName = "加权";
            } else {
                typeName = "赋分";
            }
            // startName prefixes the plain score headers. For example, with weighting it is "原始",
            // giving "原始均分" beside "加权均分". With a subject kind it is "单科". Otherwise it is empty,
            // so the header is just "均分".
            startName = "原始";
            com.bin.david.form.c.f.b_2 specialAvgScoreColumn = new b_2<String>(StringUtils.concat(typeName,
                    "均分"), "specialAvgScore");
            specialAvgScoreColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            specialAvgScoreColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(specialAvgScoreColumn);
            // The special rank column exists only under the mark rule; weighting alone adds the
            // special average with no rank.
            if (useMarkRuleFlag) {
                b_2 specialRankColumn = new b_2<String>(StringUtils.concat(typeName, "均分排名"), "markRank");
                specialRankColumn.b0(new a_2<String>() {
                    @Override
                    public String a(String o) {
                        if (null == o || o.isEmpty()) {
                            return "--";
                        }
                        return o;
                    }
                });
                specialRankColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
                columnsList.add(specialRankColumn);
            }
        } else if (subjectKind == 101 || subjectKind == 102) {
            String subjectName = ExamSubjectKind.getSubjectName(subjectKind);
            startName = "单科";
            b_2 subjectColumn = new b_2<String>(StringUtils.concat(subjectName, "均分"),
                    "liberalArtOrScienceSynthesisAvgScore");
            subjectColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            subjectColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(subjectColumn);

            b_2 subjectRankColumn = new b_2<String>(StringUtils.concat(subjectName, "排名"),
                    "liberalArtOrScienceSynthesisRank");
            subjectRankColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            subjectRankColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(subjectRankColumn);
        }

        // Without the mark rule, the raw average and rank come before the max/min columns. With
        // the mark rule, the same fields are added later, after the special max/min. Keep the two
        // blocks exclusive so "avgScore" and "rank" never appear twice.
        if (!useMarkRuleFlag) {
            b_2 avgScoreColumn = new b_2<String>(StringUtils.concat(startName, "均分"), "avgScore");
            avgScoreColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    // On this path the average is shown as received. The mark-rule copy below
                    // passes it through ScoreFormatter.formatDecimal instead.
                    return o;
                }
            });
            avgScoreColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(avgScoreColumn);

            b_2 rankColumn = new b_2<String>(StringUtils.concat(startName, "均分排名")
                    , "rank");
            rankColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            rankColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(rankColumn);
        }

        // This uses the same condition as the block at the top, so typeName is non-empty whenever
        // these headers are built.
        if (specialSchoolOfEnglishAndExam || useMarkRuleFlag) {
            b_2 maxSpecialColumn = new b_2<String>(StringUtils.concat(typeName, "最高分"), "specialMaxScore");
            maxSpecialColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            maxSpecialColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(maxSpecialColumn);

            b_2 minSpecialColumn = new b_2<String>(StringUtils.concat(typeName, "最低分"), "specialMinScore");
            minSpecialColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            minSpecialColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(minSpecialColumn);
        }


        // The mark-rule order is: special average and rank, special max/min, then the raw average
        // and rank, then the raw max/min.
        if (useMarkRuleFlag) {
            b_2 avgSourceColumn = new b_2<String>(StringUtils.concat(startName, "均分"), "avgScore");
            avgSourceColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return ScoreFormatter.formatDecimal(o);
                }
            });
            avgSourceColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(avgSourceColumn);

            b_2 rankSourceColumn = new b_2<String>(StringUtils.concat(startName, "均分排名"), "rank");
            rankSourceColumn.b0(new a_2<String>() {
                @Override
                public String a(String o) {
                    if (null == o || o.isEmpty()) {
                        return "--";
                    }
                    return o;
                }
            });
            rankSourceColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
            columnsList.add(rankSourceColumn);
        }

        // Max and min are always added last. For example, with the weighting flag only, the
        // headers are "原始最高分" and "原始最低分".
        b_2 maxColumn = new b_2<String>(StringUtils.concat(startName, "最高分"), "maxScore");
        maxColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        maxColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
        columnsList.add(maxColumn);

        b_2 minColumn = new b_2<String>(StringUtils.concat(startName, "最低分"), "minScore");
        minColumn.b0(new a_2<String>() {
            @Override
            public String a(String o) {
                if (null == o || o.isEmpty()) {
                    return "--";
                }
                return o;
            }
        });
        minColumn.n0(com.bin.david.form.g.b_2.a(context, 49f));
        columnsList.add(minColumn);

        // This runs after every column is added, so "班级" is the column it acts on.
        fixFirstColumn(columnsList);
        e_2 gridTable = new e_2<>("", tableDatas, columnsList);
        return gridTable;
    }
}
