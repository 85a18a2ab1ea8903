package com.valdarex.jk.education.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The question analysis scroll view tells scrolling from rest: at once when a finger is down, 500 ms late at rest. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewProTest {

    private static int testNumber;

    @Before
    public void advanceClock() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++testNumber));
    }

    @Test
    public void touchScrollsAtOnceAndRestsHalfASecondAfterLift() {
        ScrollViewPro view = new ScrollViewPro(RuntimeEnvironment.getApplication());
        List<ScrollViewPro.Status> seen = new ArrayList<>();
        view.setOnScrollStatusChangedListener(seen::add);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals("[]", seen.toString());
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE));
        view.computeScroll();
        assertEquals("[SCROLL]", seen.toString());

        view.onTouchEvent(touch(MotionEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("[SCROLL]", seen.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[SCROLL, IDLE]", seen.toString());
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
