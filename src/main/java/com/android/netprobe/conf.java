package com.android.netprobe;

/**
 * Keys of the settings stores (util.settings and util.prefs).
 */
enum conf {
    SAMPLE_TIME, SAMPLE_LEVEL, SAMPLE_BYTES, RATE_COUNT, LAST_RATE, AVG_RATE, MAX_RATE, AVG_TRAFFIC,
    noticeEnabled, noticeElapsed, noticeWallClock, noticeCount,
    // set when the library is switched off (util.isDisabled)
    disabled
}
