/*
 * Tests a report's details table and its settings screen, reached the way a user would: a report
 * opened by route, then a table's details button, then the details' settings. ReportActivityTest
 * supplies the route params for exam 9001 and class 801, and the tests edit them as strings to
 * switch the report dimension and, for gradeReport, the exam type. After settings are saved,
 * results are passed back by hand with deliverResult: first to the details and, in one test, from
 * the details on to the report. Each test waits for the tables to reload, and firstSection and
 * column read a table's column names and cells to compare before and after.
 */
package com.valdarex.jk.education.modules.learning.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.StandIn;
import com.valdarex.jk.education.modules.dynamic.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** A report's details and its settings, reached from the report as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignedIn.teacher(app);
    }

    private static String firstSection(TableData table) {
        // Index 1 is the first section column after the leading one; the result is null while the
        // table has no data yet, so waits can poll it.
        return table == null ? null : ((Column) table.getChildColumns().get(1)).getColumnName();
    }

    /** Hands a finished screen's result to the screen that asked for it, as the system does. */
    private static void deliverResult(Activity to, Activity from) {
        // Uses the request code of the next intent the caller started for a result, so it must
        // follow the start it answers.
        int requestCode = shadowOf(to).getNextStartedActivityForResult().requestCode;
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void savingTheSectionWidthReloadsTheReport() throws Exception {
        // The same params with reportDimension changed from 0 to 1.
        Intent extras = ReportActivityTest.pageParams("9001", "801")
                .putExtra("pageParams", ReportActivityTest.pageParams("9001", "801")
                        .getStringExtra("pageParams").replace("\"reportDimension\":\"0\"", "\"reportDimension\":\"1\""));
        Launch launch = Launch.route("jkeducation://report", extras);
        ReportActivity report = (ReportActivity) launch.current();
        // Table type 8, whose first section name is compared before and after the width change.
        ReportDetailsActivity details = openDetails(launch, 8);
        String before = firstSection(ReportActivityTest.table(report, 8));
        SmartTable<?> detailsTable = details.findViewById(R.id.report_smart_table);
        assertEquals(before, firstSection(detailsTable.getTableData()));

        ReportDetailsConfigActivity config = openSettings(launch, details);
        EditText width = config.findViewById(R.id.et_report_config_score_section);
        // The section width starts at 10 and is changed to 25, which renames the section columns.
        assertEquals("10", width.getText().toString());
        width.setText("25");
        save(launch, details, config);
        launch.runUntil(() -> !before.equals(firstSection(detailsTable.getTableData())), 10_000);
        String after = firstSection(detailsTable.getTableData());
        // Closing the details returns its result, which the report receives to reload table 8 with
        // the new sections.
        details.onBackPressed();
        deliverResult(report, details);
        launch.runUntil(() -> after.equals(firstSection(ReportActivityTest.table(report, 8))), 10_000);
        assertEquals(after, firstSection(ReportActivityTest.table(report, 8)));
        assertEquals(5, ReportActivityTest.table(report, 8).getChildColumns().size());
    }

    /** The settings screen of a report's details, opened by its 设置. */
    private static ReportDetailsConfigActivity openSettings(Launch launch, ReportDetailsActivity details) throws Exception {
        Activity before = launch.current();
        details.findViewById(R.id.tv_report_details_settings).performClick();
        // Waits for a settings screen other than the current one, so a second open is not
        // satisfied by the screen already showing.
        launch.runUntil(() -> launch.current() instanceof ReportDetailsConfigActivity && launch.current() != before, 10_000);
        return (ReportDetailsConfigActivity) launch.current();
    }

    private static ReportDetailsActivity openDetails(Launch launch, int tableType) throws Exception {
        ReportActivity report = (ReportActivity) launch.current();
        // The report's table must load before its details button is in place; each table's block
        // is found by its tag, which is the table type.
        launch.runUntil(() -> ReportActivityTest.table(report, tableType) != null, 10_000);
        ((View) report.findViewById(R.id.ll_report_container)).findViewWithTag(tableType)
                .findViewById(R.id.tv_report_details).performClick();
        launch.runUntil(() -> launch.current() instanceof ReportDetailsActivity, 10_000);
        ReportDetailsActivity details = (ReportDetailsActivity) launch.current();
        SmartTable<?> table = details.findViewById(R.id.report_smart_table);
        // The details table becomes visible once its data has loaded.
        launch.runUntil(() -> table.getVisibility() == View.VISIBLE, 10_000);
        return details;
    }

    private static Launch gradeReport() throws Exception {
        Intent params = ReportActivityTest.pageParams("9001", "801");
        // examType 1 becomes 0 and reportDimension 0 becomes 1, giving the report across the
        // grade.
        return Launch.route("jkeducation://report", params.putExtra("pageParams", params.getStringExtra("pageParams")
                .replace("\"examType\":\"1\"", "\"examType\":\"0\"").replace("\"reportDimension\":\"0\"", "\"reportDimension\":\"1\"")));
    }

    /** The cells of a details table's column: the first whose name holds the given name, else the given place. */
    private static List<String> column(ReportDetailsActivity details, String name, int index) {
        TableData table = ((SmartTable<?>) details.findViewById(R.id.report_smart_table)).getTableData();
        // Searches only when a name is given and index is negative, stopping at the first column
        // whose name contains it; column(details, null, 1) reads column 1 directly.
        for (int c = 0; name != null && index < 0; c++) {
            if (((Column) table.getChildColumns().get(c)).getColumnName().contains(name)) {
                index = c;
            }
        }
        return ReportActivityTest.column(table, index);
    }

    /** Saves the settings screen and hands its result to the details, which reload. */
    private static void save(Launch launch, ReportDetailsActivity details, ReportDetailsConfigActivity config) throws Exception {
        // Submit finishes the settings screen; its result is then handed to the details, which
        // reload.
        config.findViewById(R.id.tv_activity_report_config_submit).performClick();
        launch.runUntil(config::isFinishing, 10_000);
        deliverResult(details, config);
    }

    @Test
    public void excellentBandsShowTheirRowsAndASavedBandRecountsTheReport() throws Exception {
        Launch launch = gradeReport();
        ReportDetailsActivity details = openDetails(launch, 7);
        ReportDetailsConfigActivity config = openSettings(launch, details);
        LinearLayout rows = config.findViewById(R.id.ll_report_config_rate_root);
        // Five rate band rows, the first (优秀) starting at 85.
        assertEquals(5, rows.getChildCount());
        EditText excellentFrom = rows.getChildAt(0).findViewById(R.id.et_item_report_config_left);
        assertEquals("85", excellentFrom.getText().toString());
        List<String> before = column(details, "优秀", -1);

        // 优秀 from 95%: of class 801's totals 90, 53, 98 only 98 stays excellent
        excellentFrom.setText("95");
        save(launch, details, config);
        launch.runUntil(() -> !before.equals(column(details, "优秀", -1)), 10_000);
        assertEquals("1", column(details, "优秀", -1).get(0));

        // The reopened settings show the saved 95, and the next row's upper bound follows it as
        // 95%.
        LinearLayout again = openSettings(launch, details).findViewById(R.id.ll_report_config_rate_root);
        assertEquals("95", ((EditText) again.getChildAt(0).findViewById(R.id.et_item_report_config_left)).getText().toString());
        assertEquals("95%", ((EditText) again.getChildAt(1).findViewById(R.id.et_item_report_config_right)).getText().toString());
    }

    @Test
    public void aTotalRateTypedOverTheOldOneIsKept() throws Exception {
        Launch launch = gradeReport();
        ReportDetailsConfigActivity config = openSettings(launch, openDetails(launch, 7));
        ((RadioButton) config.findViewById(R.id.rb_report_config_title_rate_with_summary)).setChecked(true);
        EditText excellent = ((View) config.findViewById(R.id.ll_report_config_rate_for_summary_root))
                .findViewById(R.id.et_item_report_config_right);

        // Types 60, then replaces the whole text with 50; the field must keep the later value.
        excellent.setText("60");
        excellent.getText().replace(0, excellent.length(), "50");

        assertEquals("50", excellent.getText().toString());
    }

    @Test
    public void savedGradingLevelsRecountTheStudentsFromTheirScores() throws Exception {
        Launch launch = gradeReport();
        ReportDetailsActivity details = openDetails(launch, 9);
        ReportDetailsConfigActivity config = openSettings(launch, details);
        LinearLayout levels = config.findViewById(R.id.ll_report_config_score_level_root);
        // The levels are filled in after the screen opens, and three are expected.
        launch.runUntil(() -> levels.getChildCount() == 3, 10_000);
        // each level's columns: students in it, share at or above its score, critical students
        List<String> before = column(details, null, 1);

        // level one from 95: the grade's totals are 90, 53, 98, 77, 42, so 1 of 5 is at or above it
        EditText score = levels.getChildAt(0).findViewById(R.id.et_item_report_config_left);
        EditText rate = levels.getChildAt(0).findViewById(R.id.et_item_report_config_middle);
        score.setText("95");
        // Losing focus makes the screen recompute the level's rate from the new score: 1 of 5
        // gives 20.00.
        score.getOnFocusChangeListener().onFocusChange(score, false);
        launch.runUntil(() -> "20.00".equals(rate.getText().toString()), 10_000);
        save(launch, details, config);
        launch.runUntil(() -> !before.equals(column(details, null, 1)), 10_000);
        // class 801: 98 in level one, 90 in level two (75 up to 95), none in level three (60 up to 75)
        assertEquals("1", column(details, null, 1).get(0));
        // Indices 1, 4 and 7 are the student counts of levels one to three, three columns apart.
        assertEquals("1", column(details, null, 4).get(0));
        assertEquals("0", column(details, null, 7).get(0));
    }
}
