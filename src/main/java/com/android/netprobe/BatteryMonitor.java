/*
 * Measures how fast the battery drains, and how much network traffic flows, while tracking is
 * switched on. init decides once whether rate tracking runs; when it does not, it keeps a reason
 * text in summary. Each battery-change call goes through onBatteryChanged: it stores the current
 * level in util.globalState, then checkAndReport compares a fresh Sample with the baseline Sample
 * kept in util.settings. When the two agree, it turns the level drop and byte delta into per-hour
 * rates and updates the running last, average, max and count values, which getSummary later shows
 * through Report. handleBatteryChange separately sets the TRACKING flag from the sticky battery
 * intent.
 */
package com.android.netprobe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import java.util.Locale;

import org.json.JSONObject;

abstract class BatteryMonitor {
    /**
     * Built in the static block; stays null if util.getLogger throws battery$Exception, and every
     * logging call below uses it without a null check.
     */
    private static final zerr.comp log;
    /**
     * Reason text for why rate tracking is off, set only by init; once it is non-null, getSummary
     * returns it in place of any computed statistics.
     */
    private static String summary;
    /**
     * Monitor for checkAndReport, so that two overlapping battery events cannot both read and
     * rewrite the same baseline and running totals.
     */
    private static final Object lock = new Object();
    /**
     * Gate for checkAndReport; only init sets it, to true, when the parsed config enables the
     * option, and nothing here sets it back to false.
     */
    private static boolean charging = false;

    static {
        zerr.comp created = null;
        try {
            int key = StringDecoder.endsWith();
            created = util.getLogger(StringDecoder.endsWith(1323, key * 2 % key != 0 ? StringDecoderAlt.valueOf("", 38) : ""));
        } catch (battery$Exception e) {
        }
        log = created;
    }

    /**
     * Turns TRACKING off before removing the stored baseline; if setBoolean throws
     * battery$Exception, the return skips clearStored and the baseline stays.
     */
    static void resetTracking() {
        try {
            util.globalState.setBoolean(state.TRACKING, false);
            clearStored();
        } catch (battery$Exception e) {
            return;
        }
    }

    /**
     * Returns true when the intent's integer extra is below 1, including when it is missing, since
     * the default is -1; for example, 0 gives true and 2 gives false.
     */
    private static boolean isUnplugged(Intent intent) {
        try {
            int key = StringDecoder.endsWith();
            if (intent.getIntExtra(StringDecoder.endsWith(171, key * 3 % key != 0 ? StringDecoder.endsWith(10, "") : ""), -1) < 1) {
                return true;
            }
            return false;
        } catch (battery$Exception e) {
            return false;
        }
    }

    static void resetCharging() {
        try {
            util.globalState.setBoolean(state.TRACKING, true);
        } catch (battery$Exception e) {
        }
    }

    /**
     * Reads the last level written by storeLevel; 0.0f on failure, which callers treat the same as
     * "no stored level".
     */
    static float readStoredLevel(state state) {
        try {
            return state.getFloat(state.LEVEL);
        } catch (battery$Exception e) {
            return 0.0f;
        }
    }

    /**
     * Deletes the three baseline keys that reportSample writes, so the next checkAndReport no
     * longer compares against the old sample.
     */
    private static void clearStored() {
        int key = StringDecoder.endsWith();
        String message = StringDecoder.endsWith(1023, key * 2 % key != 0 ? StringDecoderAlt.valueOf("", 25) : "");
        set_strict settings = null;
        if (Integer.parseInt("0") == 0) {
            log.notice(message);
            settings = util.settings;
        }
        settings.remove(conf.SAMPLE_TIME);
        settings.remove(conf.SAMPLE_LEVEL);
        util.settings.remove(conf.SAMPLE_BYTES);
    }

    /**
     * Resolution order is the init reason, then a fixed text when settings are not ready, then a
     * fixed text when no rate has been recorded yet (count below 1), then a Report built from the
     * saved totals. The Report gets a null note, so its text has no extra suffix.
     */
    static String getSummary() {
        if (summary != null) {
            return summary;
        }
        if (util.settings == null) {
            int key = StringDecoderAlt.valueOf();
            return StringDecoderAlt.valueOf(key * 2 % key != 0 ? StringDecoder.endsWith(43, "") : "", 25);
        }
        int count = util.settings.getInt(conf.RATE_COUNT);
        if (count < 1) {
            int key = StringDecoderAlt.valueOf();
            return StringDecoderAlt.valueOf(key * 5 % key != 0 ? StringDecoder.endsWith(82, "") : "", 28);
        }
        try {
            return new Report(util.settings.getFloat(conf.LAST_RATE), util.settings.getFloat(conf.AVG_RATE), util.settings.getFloat(conf.MAX_RATE), count, util.settings.getLong(conf.AVG_TRAFFIC), null).toString();
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }
    }

    /**
     * Converts a raw level and scale into a 0..1 ratio, or -1.0f when either input is missing. For
     * example, 45 and 100 give 0.45; 50 and 0 give -1.0f, and -1 with any scale also gives -1.0f.
     */
    static float ratio(int current, int scale) {
        if (current <= -1 || scale <= 0) {
            return -1.0f;
        }
        return (float) current / scale;
    }

    /**
     * Missing extras become -1 for the level and 0 for the scale, so ratio returns -1.0f for an
     * incomplete intent. The stored level is only read here to log a mismatch; nothing is written.
     */
    static float computeRatio(Intent intent, state state) {
        if (intent == null) {
            return -1.0f;
        }
        int key = StringDecoderAlt.valueOf();
        int level = intent.getIntExtra(StringDecoderAlt.valueOf(key * 2 % key != 0 ? StringDecoder.endsWith(2, "") : "", 945), -1);
        int key2 = StringDecoderAlt.valueOf();
        int scale = intent.getIntExtra(StringDecoderAlt.valueOf(key2 * 4 % key2 != 0 ? StringDecoder.endsWith(66, "") : "", 78), 0);
        float ratio = ratio(level, scale);
        float storedLevel = readStoredLevel(state);
        // Logs only when a positive level was stored before and the new ratio differs; a stored
        // 0.0f means nothing to compare against.
        if (storedLevel > 0.0f && storedLevel != ratio) {
            int key3 = StringDecoderAlt.valueOf();
            String str = "0";
            String format = key3 * 5 % key3 != 0 ? StringDecoderAlt.valueOf("", 53) : "";
            if (Integer.parseInt("0") == 0) {
                format = StringDecoderAlt.valueOf(format, 403);
            }
            Object[] args = new Object[4];
            if (Integer.parseInt("0") == 0) {
                args[0] = storedLevel;
                str = "0";
            }
            if (Integer.parseInt(str) == 0) {
                args[1] = ratio;
            }
            if (Integer.parseInt(str) == 0) {
                args[2] = level;
            }
            args[3] = scale;
            log.debug(format, args);
        }
        return ratio;
    }

    /**
     * Uses the shared util.globalState as the state for the comparison log in computeRatio.
     */
    static float getLevelFromIntent(Intent intent) {
        try {
            return computeRatio(intent, util.globalState);
        } catch (battery$Exception e) {
            return 0.0f;
        }
    }

    /**
     * Reads the sticky battery intent and converts it to a ratio; 0.0f on failure, -1.0f when the
     * intent has no usable level.
     */
    static float getBatteryRatio(Context context) {
        try {
            return getLevelFromIntent(getBatteryIntent(context));
        } catch (battery$Exception e) {
            return 0.0f;
        }
    }

    /**
     * Saves the level carried by a broadcast intent, so later readStoredLevel calls see it.
     */
    static void applyIntent(Intent intent) {
        try {
            storeLevel(getLevelFromIntent(intent), util.globalState);
        } catch (battery$Exception e) {
        }
    }

    /**
     * Writes only when the value changed, which avoids a redundant setFloat on repeated identical
     * broadcasts.
     */
    private static void storeLevel(float level, state state) {
        try {
            if (readStoredLevel(state) != level) {
                state.setFloat(state.LEVEL, level);
            }
        } catch (battery$Exception e) {
        }
    }

    /**
     * Calling registerReceiver with a null receiver registers nothing and returns the last sticky
     * broadcast that matches the filter, or null if there is none.
     */
    private static Intent getBatteryIntent(Context context) {
        try {
            int key = StringDecoderAlt.valueOf();
            return context.registerReceiver(null, new IntentFilter(StringDecoderAlt.valueOf(key * 2 % key != 0 ? StringDecoder.endsWith(36, "") : "", 3)));
        } catch (battery$Exception e) {
            return null;
        }
    }

    /**
     * Decides once whether rate tracking runs. A disabled context, a configName without the
     * expected prefix, or a config JSON whose flag is false each leave charging false and set
     * summary to a reason. Only the flag being true sets charging.
     */
    static void init(Context context) {
        if (util.isDisabled(context)) {
            int key = StringDecoder.endsWith();
            summary = StringDecoder.endsWith(129, key * 5 % key != 0 ? StringDecoderAlt.valueOf("", 27) : "");
        } else {
            int key = StringDecoder.endsWith();
            boolean hasPrefix = util.configName.startsWith(StringDecoder.endsWith(212, key * 4 % key == 0 ? "" : StringDecoder.endsWith(52, "")));
            if (!hasPrefix) {
                int key2 = StringDecoder.endsWith();
                // The reason includes the configName that failed the prefix check.
                summary = new StringBuilder().append(StringDecoder.endsWith(-43, key2 * 5 % key2 == 0 ? "" : StringDecoder.endsWith(73, ""))).append(util.configName).toString();
            } else {
                JSONObject object = JsonHelper.parse(util.configJson);
                int key2 = StringDecoder.endsWith();
                if (!object.optBoolean(StringDecoder.endsWith(34, key2 * 3 % key2 != 0 ? StringDecoderAlt.valueOf("", 113) : ""))) {
                    int key3 = StringDecoder.endsWith();
                    summary = StringDecoder.endsWith(9, key3 * 4 % key3 == 0 ? "" : StringDecoderAlt.valueOf("", 13));
                } else {
                    charging = true;
                }
            }
        }
        int key = StringDecoder.endsWith();
        String message = StringDecoder.endsWith(-36, key * 2 % key != 0 ? StringDecoder.endsWith(92, "") : "");
        Object[] args = new Object[2];
        args[0] = charging;
        String detail;
        // The logged detail carries the reason only when tracking is off; when it is on, summary
        // may still be null, and an empty detail avoids printing it.
        if (!charging) {
            int key2 = StringDecoder.endsWith();
            detail = new StringBuilder().append(StringDecoder.endsWith(74, key2 * 3 % key2 == 0 ? "" : StringDecoder.endsWith(124, ""))).append(summary).toString();
        } else {
            detail = "";
        }
        args[1] = detail;
        log.notice(message, args);
    }

    /**
     * Sets TRACKING from the current sticky battery intent: off when none is available, off when
     * the extra checked by isUnplugged is 1 or more, and otherwise on unless the context is
     * disabled. The level is stored in every branch except the missing-intent one.
     */
    static void handleBatteryChange(Context context, state state) {
        Intent batteryIntent = getBatteryIntent(context);
        // Without an intent neither level nor plug state can be read, so tracking is turned off
        // and no level is stored.
        if (batteryIntent == null) {
            int key = StringDecoderAlt.valueOf();
            String str = "";
            String tag = key * 5 % key != 0 ? StringDecoderAlt.valueOf("", 86) : "";
            if (Integer.parseInt("0") == 0) {
                tag = StringDecoderAlt.valueOf(tag, 21);
            }
            int key2 = StringDecoderAlt.valueOf();
            String message = StringDecoderAlt.valueOf(key2 * 5 % key2 != 0 ? StringDecoder.endsWith(25, "") : "", 65);
            if (Integer.parseInt("0") == 0) {
                str = message;
            }
            util.warn(tag, str);
            state.setBoolean(state.TRACKING, false);
            return;
        }
        boolean isUnplugged = isUnplugged(batteryIntent);
        if (isUnplugged) {
            boolean tracking = false;
            float level = 0.0f;
            // A disabled context still stores level 0.0f, and tracking stays false, so TRACKING
            // ends off.
            if (util.isDisabled(context)) {
                int key = StringDecoderAlt.valueOf();
                util.reportEvent(zerr.LWARNING, StringDecoderAlt.valueOf(key * 4 % key != 0 ? StringDecoder.endsWith(49, "") : "", 665), true);
            } else {
                level = computeRatio(batteryIntent, state);
                // Only an exact 0.0f triggers this warning; a -1.0f from incomplete extras passes,
                // and tracking is still switched on.
                if (level == 0.0f) {
                    int key = StringDecoderAlt.valueOf();
                    util.reportEvent(zerr.LWARNING, StringDecoderAlt.valueOf(key * 4 % key != 0 ? StringDecoderAlt.valueOf("", 39) : "", -52), true);
                }
                tracking = isUnplugged;
            }
            storeLevel(level, state);
            // Replaces the plug result with the decision above, so the final setBoolean uses
            // whether tracking was actually allowed.
            isUnplugged = tracking;
        } else {
            // When the check finds the extra is 1 or more, only the level is refreshed, and
            // isUnplugged stays false for the setBoolean below.
            storeLevel(computeRatio(batteryIntent, state), state);
        }
        state.setBoolean(state.TRACKING, isUnplugged);
    }

    /**
     * Order matters: applyIntent stores the broadcast level first, then checkAndReport compares a
     * newly read sample with the saved baseline.
     */
    static void onBatteryChanged(Intent intent, Context context) {
        try {
            applyIntent(intent);
            checkAndReport(context);
        } catch (battery$Exception e) {
        }
    }

    /**
     * Unchanged level returns early without saving the current sample, so the older baseline stays
     * and the interval keeps growing until the level moves. A rejected sample still becomes the
     * new baseline through reportSample, so one bad reading does not block later intervals.
     */
    private static void checkAndReport(Context context) {
        synchronized (lock) {
            if (!charging) {
                return;
            }
            Sample previous = loadStoredSample();
            Sample current = createSample(context);
            if (current.isConsistentWith(previous)) {
                // Positive when the battery went down; findProblem has already rejected negative
                // drops and drops above 0.03.
                float levelDrop = previous.level - current.level;
                if (levelDrop == 0.0f) {
                    return;
                }
                long bytes = current.bytes - previous.bytes;
                long elapsed = current.timeMs - previous.timeMs;
                int key = StringDecoderAlt.valueOf();
                String message = StringDecoderAlt.valueOf(key * 4 % key != 0 ? StringDecoder.endsWith(64, "") : "", 80);
                log.notice(message, new Object[]{previous, current, levelDrop, util.formatDuration(elapsed)});
                // drain and traffic are scaled to one hour
                float lastRate = levelDrop * DateUtils.HOUR_IN_MILLIS / elapsed;
                float avgRate = lastRate;
                float maxRate = lastRate;
                // Long arithmetic, truncated. For example, 5,000,000 bytes over 1,800,000 ms gives
                // 10,000,000 bytes per hour. The 100 MiB cap in findProblem keeps the product
                // around 3.8e14, well inside the long range.
                long trafficRate = bytes * DateUtils.HOUR_IN_MILLIS / elapsed;
                int count = util.settings.getInt(conf.RATE_COUNT);
                // Running mean over count + 1 intervals, with count as the weight of the old mean.
                // For example, a count of 3 with an average of 0.02 and a new rate of 0.04 gives
                // (0.06 + 0.04) / 4 = 0.025. The traffic mean uses the same formula in long
                // arithmetic, so it truncates.
                if (count > 0) {
                    avgRate = (util.settings.getFloat(conf.AVG_RATE) * count + lastRate) / (count + 1);
                    maxRate = Math.max(util.settings.getFloat(conf.MAX_RATE), lastRate);
                    trafficRate = (util.settings.getLong(conf.AVG_TRAFFIC) * count + trafficRate) / (count + 1);
                }
                // All five values are written together, so getSummary sees one consistent set once
                // the count is positive.
                int newCount = count + 1;
                util.settings.putFloat(conf.LAST_RATE, lastRate);
                util.settings.putInt(conf.RATE_COUNT, newCount);
                util.settings.putFloat(conf.AVG_RATE, avgRate);
                util.settings.putFloat(conf.MAX_RATE, maxRate);
                util.settings.putLong(conf.AVG_TRAFFIC, trafficRate);
                int key2 = StringDecoderAlt.valueOf();
                String format = StringDecoderAlt.valueOf(key2 * 3 % key2 != 0 ? StringDecoderAlt.valueOf("", 109) : "", 3);
                // The note adds the raw drop and elapsed milliseconds to the log line;
                // Locale.ENGLISH fixes the decimal separator.
                Report report = new Report(lastRate, avgRate, maxRate, newCount, trafficRate, String.format(Locale.ENGLISH, format, levelDrop, elapsed));
                log.notice(report.toString());
            } else {
                int key = StringDecoderAlt.valueOf();
                log.notice(StringDecoderAlt.valueOf(key * 3 % key == 0 ? "" : StringDecoderAlt.valueOf("", 108), 3));
            }
            // The current sample becomes the baseline whether or not it was consistent with the
            // previous one.
            reportSample(current);
        }
    }

    /**
     * The time is taken now by the two-argument constructor, and the level comes from a fresh
     * sticky intent rather than the broadcast intent.
     */
    private static Sample createSample(Context context) {
        try {
            return new Sample(getBatteryRatio(context), util.trafficBytes());
        } catch (battery$Exception e) {
            return null;
        }
    }

    /**
     * Persists the three fields that loadStoredSample reads back and clearStored removes.
     */
    private static void reportSample(Sample sample) {
        int key = StringDecoder.endsWith();
        log.notice(StringDecoder.endsWith(1845, key * 2 % key != 0 ? StringDecoder.endsWith(89, "") : ""), new Object[]{sample});
        util.settings.putLong(conf.SAMPLE_TIME, sample.timeMs);
        util.settings.putFloat(conf.SAMPLE_LEVEL, sample.level);
        util.settings.putLong(conf.SAMPLE_BYTES, sample.bytes);
    }

    /**
     * Rebuilds the baseline from settings; null only when battery$Exception is thrown.
     */
    private static Sample loadStoredSample() {
        try {
            return new Sample(util.settings.getLong(conf.SAMPLE_TIME), util.settings.getFloat(conf.SAMPLE_LEVEL), util.settings.getLong(conf.SAMPLE_BYTES));
        } catch (battery$Exception e) {
            return null;
        }
    }

    /**
     * Holds one set of drain statistics: rates are battery fraction per hour, and traffic is bytes
     * per hour. The note is optional extra text.
     */
    static class Report {
        final float lastRate;
        final float avgRate;
        final float maxRate;
        final int count;
        final long traffic;
        final String note;

        Report(float lastRate, float avgRate, float maxRate, int count, long traffic, String note) {
            this.lastRate = lastRate;
            this.avgRate = avgRate;
            this.maxRate = maxRate;
            this.count = count;
            this.traffic = traffic;
            this.note = note;
        }

        @Override
        public String toString() {
            try {
                int key = StringDecoder.endsWith();
                String format = StringDecoder.endsWith(43, key * 3 % key == 0 ? "" : StringDecoder.endsWith(58, ""));
                // A null note adds nothing; otherwise the note is appended after a space. The
                // traffic value is passed both raw and formatted by util.formatBytes.
                return String.format(Locale.ENGLISH, format, lastRate, note == null ? "" : " " + note, avgRate, maxRate, count, traffic, util.formatBytes(traffic));
            } catch (Exception e) {
                return e.getLocalizedMessage();
            }
        }
    }

    /**
     * A point-in-time reading: wall-clock milliseconds, battery level as a 0..1 fraction, and a
     * cumulative traffic byte count from util.trafficBytes.
     */
    private static class Sample {
        private final long timeMs;
        private final float level;
        private final long bytes;

        Sample(float level, long bytes) {
            this(System.currentTimeMillis(), level, bytes);
        }

        Sample(long timeMs, float level, long bytes) {
            this.timeMs = timeMs;
            this.level = level;
            this.bytes = bytes;
        }

        // returns a description of what is wrong, or null when the sample is usable
        String findProblem(Sample previous) {
            // The comparison checks run only when a baseline exists; with a null previous, only
            // this sample's own ranges are checked below, which is how isValid checks a sample
            // alone.
            if (previous != null) {
                int key = StringDecoder.endsWith();
                log.debug(StringDecoder.endsWith(6, key * 3 % key == 0 ? "" : StringDecoderAlt.valueOf("", 111)));
                // The baseline must pass its own range checks first, so a corrupt stored sample is
                // reported as such rather than as a bad delta.
                if (!previous.isValid()) {
                    int key2 = StringDecoder.endsWith();
                    return new StringBuilder().append(StringDecoder.endsWith(24, key2 * 4 % key2 != 0 ? StringDecoderAlt.valueOf("", 12) : "")).append(previous).toString();
                }
                float levelDrop = previous.level - level;
                // A negative drop means the level rose between samples, for example from 0.50 to
                // 0.55.
                if (levelDrop < 0.0f) {
                    int key2 = StringDecoder.endsWith();
                    String format = StringDecoder.endsWith(205, key2 * 4 % key2 != 0 ? StringDecoder.endsWith(2, "") : "");
                    return String.format(format, previous.level, level);
                }
                // Rejects drops larger than 0.03 of full charge. For example, 0.50 to 0.46 is a
                // drop of 0.04 and is rejected, while 0.50 to 0.48 passes.
                if (levelDrop > 0.03f) {
                    int key2 = StringDecoder.endsWith();
                    String format = StringDecoder.endsWith(3249, key2 * 4 % key2 != 0 ? StringDecoderAlt.valueOf("", 79) : "");
                    return String.format(format, previous.level, level, levelDrop, 0.03f);
                }
                long elapsed = timeMs - previous.timeMs;
                // A negative interval means the clock went backwards between the two samples.
                if (elapsed < 0L) {
                    int key2 = StringDecoder.endsWith();
                    return new StringBuilder().append(StringDecoder.endsWith(5, key2 * 4 % key2 == 0 ? "" : StringDecoder.endsWith(74, ""))).append(util.formatDuration(elapsed)).toString();
                }
                // more than 6 hours apart
                if (elapsed > 6 * DateUtils.HOUR_IN_MILLIS) {
                    int key2 = StringDecoder.endsWith();
                    return new StringBuilder().append(StringDecoder.endsWith(-31, key2 * 3 % key2 != 0 ? StringDecoderAlt.valueOf("", 53) : "")).append(util.formatDuration(elapsed)).toString();
                }
                long traffic = bytes - previous.bytes;
                // A smaller byte count than the baseline means the cumulative counter went down,
                // so no valid traffic delta exists.
                if (traffic < 0L) {
                    int key2 = StringDecoder.endsWith();
                    String format = StringDecoder.endsWith(285, key2 * 2 % key2 == 0 ? "" : StringDecoder.endsWith(63, ""));
                    return String.format(format, util.formatBytes(previous.bytes), util.formatBytes(bytes));
                }
                // more than 100 MiB in between
                if (traffic > 104857600L) {
                    int key2 = StringDecoder.endsWith();
                    return new StringBuilder().append(StringDecoder.endsWith(-63, key2 * 4 % key2 != 0 ? StringDecoder.endsWith(44, "") : "")).append(util.formatBytes(traffic)).toString();
                }
            }
            // The range checks cover both samples: they run for this sample here and, through
            // isValid, for the baseline. A level of -1.0f from a failed ratio is caught by the
            // level check.
            if (timeMs < 0L) {
                int key = StringDecoder.endsWith();
                return StringDecoder.endsWith(-97, key * 5 % key == 0 ? "" : StringDecoderAlt.valueOf("", 112));
            }
            if (level < 0.0f) {
                int key = StringDecoder.endsWith();
                return StringDecoder.endsWith(4, key * 5 % key == 0 ? "" : StringDecoder.endsWith(84, ""));
            }
            if (level > 1.0f) {
                int key = StringDecoder.endsWith();
                return StringDecoder.endsWith(30, key * 2 % key == 0 ? "" : StringDecoder.endsWith(61, ""));
            }
            if (bytes < 0L) {
                int key = StringDecoder.endsWith();
                return StringDecoder.endsWith(5, key * 4 % key == 0 ? "" : StringDecoderAlt.valueOf("", 124));
            }
            return null;
        }

        /**
         * Runs findProblem once; a non-null reason is logged, and the sample is treated as
         * inconsistent.
         */
        boolean isConsistentWith(Sample previous) {
            int key = StringDecoder.endsWith();
            log.debug(StringDecoder.endsWith(44, key * 4 % key == 0 ? "" : StringDecoder.endsWith(69, "")), new Object[]{this, previous});
            String problem = findProblem(previous);
            boolean consistent = problem == null;
            if (!consistent) {
                int key2 = StringDecoder.endsWith();
                log.notice(StringDecoder.endsWith(39, key2 * 2 % key2 == 0 ? "" : StringDecoderAlt.valueOf("", 34)), new Object[]{this, consistent, " " + problem});
            }
            return consistent;
        }

        @Override
        public String toString() {
            // Age relative to now; zero or negative ages, such as a sample created this
            // millisecond or a baseline with a future time, use a fixed text instead of a
            // duration.
            long age = System.currentTimeMillis() - timeMs;
            int key = StringDecoder.endsWith();
            String format = StringDecoder.endsWith(92, key * 2 % key == 0 ? "" : StringDecoder.endsWith(57, ""));
            String ageText;
            if (age <= 0L) {
                int key2 = StringDecoder.endsWith();
                ageText = StringDecoder.endsWith(27, key2 * 5 % key2 != 0 ? StringDecoderAlt.valueOf("", 87) : "");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(util.formatDuration(age));
                int key2 = StringDecoder.endsWith();
                ageText = builder.append(StringDecoder.endsWith(3, key2 * 4 % key2 == 0 ? "" : StringDecoder.endsWith(60, ""))).toString();
            }
            return String.format(format, ageText, level, util.formatBytes(bytes));
        }

        /**
         * Validity here means passing the range checks alone, since a null previous skips every
         * comparison check.
         */
        private boolean isValid() {
            try {
                return isConsistentWith(null);
            } catch (battery$Exception e) {
                return false;
            }
        }
    }
}
