/*
 * Robolectric tests of BatteryMonitor's charging sample, its tracking flag in the shared runtime
 * state, its reset and its summary. Each test starts from util.init with an empty configuration.
 * The monitor's static summary and charging flag are cleared by reflection first. The disabled
 * flag is switched by writing its key straight into the settings file that util.settings wraps.
 */
package com.android.netprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // util.init must come first: it builds util.settings and util.globalState, which every
        // test here reads.
        util.init(context);
        // configJson is a static field, so it is reset here rather than left with whatever an
        // earlier test put in it before init reads it.
        util.configJson = "{}";
        // the monitor keeps its summary and charging flag for the process; each test starts afresh
        ReflectionHelpers.setStaticField(BatteryMonitor.class, "summary", null);
        ReflectionHelpers.setStaticField(BatteryMonitor.class, "charging", false);
    }

    private void setDisabled(boolean disabled) {
        // Writes the same file and key that util.isDisabled reads through util.settings. apply
        // updates the in-memory preferences at once, so the monitor sees the change on its next
        // call.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(conf.disabled.name(), disabled).apply();
    }

    // the battery intent the monitor asks for; its action and extra names are hidden strings, blank here
    private void sendBatteryIntent(int value) {
        context.sendStickyBroadcast(new Intent("").putExtra("", value));
    }

    @Test
    public void chargingStoresASampleAndKeepsTheRateCountWhenItDoesNotMatch() {
        // charging turns on only when the configuration holds true under the flag's key, blank here
        util.configJson = "{\"\": true}";
        BatteryMonitor.init(context);
        // The count is stored after init. The last assertion expects the charging sample to leave
        // it at 4.
        util.settings.putInt(conf.RATE_COUNT, 4);
        BatteryMonitor.onBatteryChanged(new Intent(Intent.ACTION_BATTERY_CHANGED), context);
        assertNotEquals(0L, util.settings.getLong(conf.SAMPLE_TIME));
        // An intent with no extras is expected to store a level of -1, and byte and time fields
        // taken from util.trafficBytes and the clock.
        assertEquals(-1.0f, util.settings.getFloat(conf.SAMPLE_LEVEL), 0.0f);
        assertEquals(util.trafficBytes(), util.settings.getLong(conf.SAMPLE_BYTES));
        assertEquals(4, util.settings.getInt(conf.RATE_COUNT));
    }

    @Test
    public void chargingStaysOffWhenDisabledOrNotConfigured() {
        // First pass: the configuration flag is on but the disabled flag is set. Second pass:
        // enabled, with an empty configuration. Either way no sample time is expected to be
        // stored.
        setDisabled(true);
        util.configJson = "{\"\": true}";
        BatteryMonitor.init(context);
        BatteryMonitor.onBatteryChanged(new Intent(), context);
        assertEquals(0L, util.settings.getLong(conf.SAMPLE_TIME));

        setDisabled(false);
        util.configJson = "{}";
        // summary is cleared again before the second init, as setUp does before the first.
        ReflectionHelpers.setStaticField(BatteryMonitor.class, "summary", null);
        BatteryMonitor.init(context);
        BatteryMonitor.onBatteryChanged(new Intent(), context);
        assertEquals(0L, util.settings.getLong(conf.SAMPLE_TIME));
    }

    @Test
    public void handleBatteryChangeTracksOnlyAnUnpluggedBatteryWhileEnabled() {
        // Tracking is set by hand. With no battery broadcast sent yet, handleBatteryChange is
        // expected to turn it off.
        util.globalState.setBoolean(state.TRACKING, true);
        BatteryMonitor.handleBatteryChange(context, util.globalState);
        assertEquals(false, util.globalState.values.get(state.TRACKING));

        // A sticky broadcast with value 0 is expected to turn tracking on and to make the stored
        // level read -1.
        sendBatteryIntent(0);
        BatteryMonitor.handleBatteryChange(context, util.globalState);
        assertEquals(true, util.globalState.values.get(state.TRACKING));
        assertEquals(-1.0f, BatteryMonitor.readStoredLevel(util.globalState), 0.0f);

        // Disabled wins over the broadcast: tracking goes off and the stored level is expected to
        // read 0.0.
        setDisabled(true);
        BatteryMonitor.handleBatteryChange(context, util.globalState);
        assertEquals(false, util.globalState.values.get(state.TRACKING));
        assertEquals(0.0f, BatteryMonitor.readStoredLevel(util.globalState), 0.0f);

        // Still disabled, a value of 50 is expected to leave tracking off, while getBatteryRatio
        // reads 1.0.
        sendBatteryIntent(50);
        BatteryMonitor.handleBatteryChange(context, util.globalState);
        assertEquals(false, util.globalState.values.get(state.TRACKING));
        assertEquals(1.0f, BatteryMonitor.getBatteryRatio(context), 0.0f);
    }

    @Test
    public void resetTrackingRemovesTheStoredSample() {
        // A full sample is stored first. contains() then shows that resetTracking removes all
        // three keys rather than writing zeros.
        util.settings.putLong(conf.SAMPLE_TIME, 1000L);
        util.settings.putFloat(conf.SAMPLE_LEVEL, 0.5f);
        util.settings.putLong(conf.SAMPLE_BYTES, 2048L);
        BatteryMonitor.resetCharging();
        BatteryMonitor.resetTracking();
        assertEquals(false, util.globalState.values.get(state.TRACKING));
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE).contains(conf.SAMPLE_TIME.name()));
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE).contains(conf.SAMPLE_LEVEL.name()));
        assertFalse(context.getSharedPreferences("settings", Context.MODE_PRIVATE).contains(conf.SAMPLE_BYTES.name()));
    }

    @Test
    public void getSummaryAnswersBeforeInitWithoutRatesAndWithRates() {
        // With util.settings nulled, as before util.init, getSummary is still expected to return a
        // value. The same holds with no rates stored and with two rates and an average traffic.
        set_strict settings = util.settings;
        util.settings = null;
        assertNotNull(BatteryMonitor.getSummary());
        // The store is put back before the next calls so that they, and later tests, use it.
        util.settings = settings;
        assertNotNull(BatteryMonitor.getSummary());
        util.settings.putInt(conf.RATE_COUNT, 2);
        util.settings.putLong(conf.AVG_TRAFFIC, 5000L);
        assertNotNull(BatteryMonitor.getSummary());
    }
}
