/*
 * Exercises the push reminder settings screen, opened by URL route from a signed-in host. open
 * builds the route with startTime and endTime as ISO dates and waits for a new screen with no
 * dialog over it. The tests pick a delay, submit it and reopen the screen to read it back. They
 * also check that submit is enabled only when the window contains today, and that the back arrow
 * closes the screen.
 */
package com.valdarex.jk.education.modules.dynamic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdarex.jk.education.Launch;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.dynamic.SignedIn;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.PushTimeResultDialog;
import com.valdarex.jk.education.views.dialog.picker.PickerDialog;
import com.valdarex.jk.education.views.pickview.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;

/** The push reminder time, opened by the route a message's appUrl gives. */
@RunWith(RobolectricTestRunner.class)
public class PushTimeSettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One Launch per test instance tracks screens and dialogs across every open call in that test.
     */
    private final Launch launch = new Launch();
    private AppCompatActivity home;

    @Before
    public void signIn() throws Exception {
        home = SignedIn.host(app, new File("stubs/standin/data.json"));
    }

    @Test
    public void savedDelayReadsBack() throws Exception {
        LocalDate today = LocalDate.now();
        PushTimeSettingsActivity settings = open(today.minusDays(1), today.plusDays(1));
        TextView day = settings.findViewById(R.id.now_day);
        // The saved delay shown on first open.
        assertEquals("3天", day.getText().toString());

        settings.findViewById(R.id.select_day).performClick();
        launch.runUntil(() -> launch.dialog() instanceof PickerDialog, 2_000);
        PickerView picker = launch.dialog().findViewById(R.id.picker);
        // Position 4 gives 5天, one more than the index.
        picker.setCurrentPosition(4);
        launch.dialog().findViewById(R.id.confirm).performClick();
        assertEquals("5天", day.getText().toString());

        settings.findViewById(R.id.btn_submit).performClick();
        // Submitting leads to the result dialog, whose title confirms the save.
        launch.runUntil(() -> launch.dialog() instanceof PushTimeResultDialog, 10_000);
        TextView title = launch.dialog().findViewById(R.id.title);
        assertEquals(app.getString(R.string.push_time_success_title), title.getText().toString());

        PushTimeSettingsActivity again = open(today.minusDays(1), today.plusDays(1));
        // The reopened screen may show its value only after loading, so the test waits for 5天
        // before asserting.
        launch.runUntil(() -> "5天".equals(((TextView) again.findViewById(R.id.now_day)).getText().toString()), 10_000);
        assertEquals("5天", ((TextView) again.findViewById(R.id.now_day)).getText().toString());
    }

    @Test
    public void submitIsOffOutsideTheWindow() throws Exception {
        LocalDate today = LocalDate.now();
        // This window ended yesterday, so today lies outside it and submit is off; a window of
        // today alone keeps submit on, so both ends count.
        PushTimeSettingsActivity settings = open(today.minusDays(10), today.minusDays(1));

        assertFalse(settings.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(open(today, today).findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void theBackArrowClosesTheScreen() throws Exception {
        LocalDate today = LocalDate.now();
        PushTimeSettingsActivity settings = open(today, today);

        settings.findViewById(R.id.back).performClick();

        assertTrue(settings.isFinishing());
    }

    private PushTimeSettingsActivity open(LocalDate start, LocalDate end) throws Exception {
        // Compared by identity so that a second PushTimeSettingsActivity counts as new; also
        // waiting for no dialog skips past a result dialog that is still open.
        Object before = launch.current();
        RouteNavigator.with(home).url("jkeducation://push_time_settings?startTime=" + start
                + "&endTime=" + end).navigate();
        launch.runUntil(() -> launch.current() != before && launch.dialog() == null, 10_000);
        return (PushTimeSettingsActivity) launch.current();
    }
}
