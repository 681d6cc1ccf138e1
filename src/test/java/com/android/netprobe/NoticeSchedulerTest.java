/*
 * Tests NoticeScheduler against the two clocks it keeps in util.prefs, elapsed uptime and wall
 * clock, and the hour count it derives from them. Each test starts from util.init and ends with
 * cancel, so no timer carries into the next test. The scheduler's static timer field is read by
 * reflection to see whether a timer is pending. Notices are switched on by writing the
 * noticeEnabled key straight into the prefs file.
 */
package com.android.netprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NoticeSchedulerTest {

    /**
     * The L suffix makes HOUR and its multiples long, so 1024 * HOUR, about 3.7 billion ms, does
     * not overflow int.
     */
    private static final long HOUR = 3600 * 1000L;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        util.init(context);
    }

    @After
    public void tearDown() {
        NoticeScheduler.cancel();
    }

    private void enable() {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean(conf.noticeEnabled.name(), true).apply();
    }

    private void storeState(long elapsed, long wallClock) {
        util.prefs.putLong(conf.noticeElapsed, elapsed);
        util.prefs.putLong(conf.noticeWallClock, wallClock);
    }

    private static Timer timer() {
        return ReflectionHelpers.getStaticField(NoticeScheduler.class, "timer");
    }

    @Test
    public void anHourCountThatIsAPowerOfTwoLogsAnEvent() {
        enable();
        // one hour of uptime over two of wall clock: half an hour a wall-clock hour
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Uptime is advanced first so the stored elapsed time can sit an hour back without going
        // negative. With the wall clock two hours back, the count is expected to be 2.
        storeState(util.uptime() - HOUR, System.currentTimeMillis() - 2 * HOUR);
        NoticeScheduler.start();
        assertEquals(2, util.prefs.getInt(conf.noticeCount));
        // The event line shows the count zero-padded to three digits. The first token after it is
        // the rate, which is allowed 1000 ms of drift from half an hour.
        String rate = util.log.get_recent_logs().split(" 002 ")[1].split("\\s")[0];
        assertEquals(HOUR / 2, Long.parseLong(rate), 1000);
        assertNotNull(timer());
        NoticeScheduler.cancel();
        assertNull(timer());
    }

    @Test
    public void restartCancelsTheOldTimerAndTakesADelayPastTheIntRange() {
        enable();
        NoticeScheduler.start();
        Timer first = timer();
        // A delay beyond the int range is expected to replace the timer and cancel the first one.
        // A cancelled java.util.Timer throws IllegalStateException when asked to schedule.
        NoticeScheduler.restart(1024 * HOUR);
        assertNotNull(timer());
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() {
            }
        }, HOUR));
    }

    @Test
    public void anHourCountThatIsNoPowerOfTwoLogsNoEvent() {
        enable();
        // Three hours of wall clock with an elapsed time of 0 gives a count of 3. Three is no
        // power of two, so no " 003 " event is logged.
        storeState(0, System.currentTimeMillis() - 3 * HOUR);
        NoticeScheduler.start();
        assertEquals(3, util.prefs.getInt(conf.noticeCount));
        assertFalse(util.log.get_recent_logs().contains(" 003 "));
    }

    @Test
    public void notEnabledStoresNothing() {
        // Without noticeEnabled, start is expected to store no clock and start no timer.
        NoticeScheduler.start();
        assertFalse(context.getSharedPreferences("prefs", Context.MODE_PRIVATE).contains(conf.noticeWallClock.name()));
        assertNull(timer());
    }

    @Test
    public void theFirstStartStoresTheClocks() {
        enable();
        long before = System.currentTimeMillis();
        NoticeScheduler.start();
        assertTrue(util.prefs.getLong(conf.noticeWallClock) >= before);
        // Equality with util.uptime() holds only if uptime does not move between start and this
        // read.
        assertEquals(util.uptime(), util.prefs.getLong(conf.noticeElapsed));
        assertEquals(0, util.prefs.getInt(conf.noticeCount));
        assertNotNull(timer());
    }

    @Test
    public void aNegativeElapsedTimeLogsAnErrorAndSchedulesNothing() {
        enable();
        // A stored elapsed time of -1 is expected to be rejected: two error-level lines, no timer,
        // and a count left at 0.
        storeState(-1, System.currentTimeMillis() - HOUR);
        // test mode copies the log lines to logcat, where their level shows
        util.log.set_is_test(true);
        try {
            NoticeScheduler.start();
        } finally {
            util.log.set_is_test(false);
        }
        // the log's file writer reports its own failures under the app's name, from its own thread
        String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Counts only ERROR entries whose tag is not the app label.
        long errors = ShadowLog.getLogs().stream().filter(item -> item.type == Log.ERROR && !label.equals(item.tag)).count();
        assertEquals(2, errors);
        assertNull(timer());
        assertEquals(0, util.prefs.getInt(conf.noticeCount));
    }
}
