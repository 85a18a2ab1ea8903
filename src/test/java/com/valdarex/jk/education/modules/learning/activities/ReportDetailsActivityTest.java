package com.valdarex.jk.education.modules.learning.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** A report's details and its settings, reached from the report as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignedIn.teacher(app);
    }

    private static String firstSection(TableData table) {
        return table == null ? null : ((Column) table.getChildColumns().get(1)).getColumnName();
    }

    /** Hands a finished screen's result to the screen that asked for it, as the system does. */
    private static void deliverResult(Activity to, Activity from) {
        int requestCode = shadowOf(to).getNextStartedActivityForResult().requestCode;
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void savingTheSectionWidthReloadsTheReport() throws Exception {
        Intent extras = ReportActivityTest.pageParams("9001", "801")
                .putExtra("pageParams", ReportActivityTest.pageParams("9001", "801")
                        .getStringExtra("pageParams").replace("\"reportDimension\":\"0\"", "\"reportDimension\":\"1\""));
        Launch launch = Launch.route("jkeducation://report", extras);
        ReportActivity report = (ReportActivity) launch.current();
        launch.runUntil(() -> ReportActivityTest.table(report, 8) != null, 10_000);
        String before = firstSection(ReportActivityTest.table(report, 8));

        View table = ((View) report.findViewById(R.id.ll_report_container)).findViewWithTag(8);
        table.findViewById(R.id.tv_report_details).performClick();
        launch.runUntil(() -> launch.current() instanceof ReportDetailsActivity, 10_000);
        ReportDetailsActivity details = (ReportDetailsActivity) launch.current();
        SmartTable<?> detailsTable = details.findViewById(R.id.report_smart_table);
        launch.runUntil(() -> detailsTable.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(before, firstSection(detailsTable.getTableData()));

        details.findViewById(R.id.tv_report_details_settings).performClick();
        launch.runUntil(() -> launch.current() instanceof ReportDetailsConfigActivity, 10_000);
        ReportDetailsConfigActivity config = (ReportDetailsConfigActivity) launch.current();
        EditText width = config.findViewById(R.id.et_report_config_score_section);
        assertEquals("10", width.getText().toString());
        width.setText("25");
        config.findViewById(R.id.tv_activity_report_config_submit).performClick();
        launch.runUntil(config::isFinishing, 10_000);

        deliverResult(details, config);
        launch.runUntil(() -> !before.equals(firstSection(detailsTable.getTableData())), 10_000);
        String after = firstSection(detailsTable.getTableData());
        details.onBackPressed();
        deliverResult(report, details);
        launch.runUntil(() -> after.equals(firstSection(ReportActivityTest.table(report, 8))), 10_000);
        assertEquals(after, firstSection(ReportActivityTest.table(report, 8)));
        assertEquals(5, ReportActivityTest.table(report, 8).getChildColumns().size());
    }
}
