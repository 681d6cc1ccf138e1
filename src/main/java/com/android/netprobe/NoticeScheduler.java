/*
 * Runs a repeating check that compares device uptime and wall-clock time against a baseline saved
 * in preferences, and reports how many whole hours have passed; it runs only when a stored
 * preference flag is set. start loads the baseline into the shared static state. schedule then
 * runs checkAndNotify once and, if that succeeds, arms a one-shot Timer whose task calls restart
 * with twice the delay, so later checks come 1, 2, 4, 8... hours apart. start must run before the
 * other calls, because checkAndNotify reads state and notifier without null checks.
 */
package com.android.netprobe;

import android.text.format.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

class NoticeScheduler {

    /**
     * Baseline loaded in start; it is replaced whenever no wall-clock value was stored or the
     * uptime clock has gone backwards.
     */
    private static ScheduleState         state;
    /**
     * The single pending timer; cancel clears it so that restart never leaves two timers armed.
     */
    private static Timer                 timer;
    private static zerr.comp notifier;

    static void start() {
        if (!util.prefs.getFlag(conf.noticeEnabled))
            return;

        state = ScheduleState.load();
        var key = pd_e2$Strings.key();
        var name = pd_e2$Strings.decode(key * 2 % key == 0 ? "" : pd_e2$Strings.decode("", 42), 1189); notifier = util.getLogger(name);
        // The first check runs at once, and the next one an hour later.
        schedule(DateUtils.HOUR_IN_MILLIS);
    }

    static void restart(long period) {
        cancel();
        schedule(period);
    }

    static void cancel() {
        try {
            if (timer == null)
                return;
            timer.cancel();
            timer = null;
        } catch (ParseException e) {
        }
    }

    private static void schedule(final long delay) {
        try {
            if (!checkAndNotify())
                return;

            // A new Timer is made for each round because a cancelled Timer cannot schedule new
            // tasks.
            Timer t = new Timer();
            timer = t;
            // each run checks again and doubles the delay
            class Task extends TimerTask {

                public void run() {
                    try {
                        // For example, the run after a 1-hour delay calls restart with 2 hours,
                        // which cancels this timer, checks again and arms the next wait.
                        restart(2 * delay);
                    } catch (ParseException e) {
                    }
                }
            }

            t.schedule(new Task(), delay);
        } catch (ParseException e) {
        }
    }

    private static class ScheduleState {
        ScheduleState() {
            // Snapshot of the current moment: uptime, wall clock and a count of zero.
            this(util.uptime(), System.currentTimeMillis(), 0);
        }

        static ScheduleState load() {
            try {
                return new ScheduleState(
                        util.prefs.getLong(conf.noticeElapsed),
                        util.prefs.getLong(conf.noticeWallClock),
                        util.prefs.getInt(conf.noticeCount));
            } catch (ParseException e) {
                return null;
            }
        }

        /**
         * Persists all three fields and returns this, so callers can assign and save in one
         * expression.
         */
        ScheduleState save() {
            util.prefs.putLong3(conf.noticeElapsed, elapsedTime);
            util.prefs.putLong3(conf.noticeWallClock, wallClock);
            util.prefs.putInt3(conf.noticeCount, count);
            return this;
        }

        long elapsedTime;
        long wallClock;
        int  count;

        ScheduleState(long elapsedTime, long wallClock, int counter) {
            this.elapsedTime = elapsedTime;
            this.wallClock   = wallClock;
            count            = counter;
        }

        /**
         * Updates only the count, in memory and in preferences; both clock values keep their saved
         * baseline.
         */
        void setCount(int count) {
            try {
                this.count = count;
                util.prefs.putInt3(conf.noticeCount, count);
            } catch (ParseException e) {
            }
        }
    }

    private static boolean checkAndNotify() {
        try {
            var now             = new ScheduleState();
            var elapsedInterval = -1L;
            // A negative stored uptime ends the chain: the error is logged and reported, and
            // returning false keeps schedule from arming another timer.
            if (state.elapsedTime < 0) {
                var key = pd_e1$Strings.key();
                var message = pd_e1$Strings.decode(5, key * 5 % key == 0 ? "" : pd_e2$Strings.decode("", 34));
                notifier.err  (message);
                key = pd_e1$Strings.key();
                util.reportError(zerr.LERR, pd_e1$Strings.decode(658 / 162, key * 2 % key != 0 ?
                            pd_e1$Strings.decode(65,
                        "" ) :
                        ""), true);
                return false;
            } else if (state.wallClock == 0)
                return !(state = now.save()).equals(null);
            // the elapsed clock went back, so start over from now
            else if ((elapsedInterval = now.elapsedTime - state.elapsedTime) < 0)
                return !(state = now.save()).equals(null);

            // Reaching here means a wall-clock baseline exists and uptime has not gone back;
            // otherwise the branches above make the current snapshot the new baseline and
            // continue.
            var wallInterval = now.wallClock - state.wallClock;
            // Integer division truncates before rounding, so 5,399,999 ms gives 1 hour.
            var hours = Math.round(wallInterval / DateUtils.HOUR_IN_MILLIS);
            // Uptime per hour of wall time: 30 minutes of uptime over 2 wall hours gives 1,800,000
            // * 3,600,000 / 7,200,000 = 900,000 ms. A zero interval yields 0 instead of dividing
            // by zero.
            var scaledElapsed = wallInterval == 0 ? 0 : elapsedInterval * DateUtils.HOUR_IN_MILLIS / wallInterval;
            var key = pd_e1$Strings.key();
            var message = String.format(pd_e1$Strings.decode(37 * 49, key * 2 % key != 0 ?
                        pd_e1$Strings.decode(81,
                 "") :
                        ""), elapsedInterval, util.formatDuration(wallInterval), hours);

            // count holds the highest hour already handled, so each hour value triggers at most
            // one event.
            if (hours > state.count) {
                // report only at 1, 2, 4, ... 512 hours
                if (hours == 1 || (hours <= 512 && (hours - 1 & hours) == 0)) {
                    key = pd_e1$Strings.key();
                    util.logEvent((pd_e1$Strings.decode(-33, key * 3 % key != 0 ?
                                pd_e2$Strings.decode("", 78) :
                                "") + util.formatCount(hours, 3)), scaledElapsed + "", message);
                }

                state.setCount(hours);
            }

            // The notice is sent on every successful check, whether or not an event was logged.
            notifier.notice(message);
            return true;
        } catch (ParseException e) {
            return false;
        }

    }
}
