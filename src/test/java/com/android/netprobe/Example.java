/*
 * Drives the library's helpers in one Robolectric run and prints each result instead of asserting.
 * It runs address checks on public and special IPv4 and IPv6 literals, and a subnet check on this
 * machine's first non-loopback address and on a documentation-range address. It then does a
 * battery round with charging configured, reads the consent texts, runs the notice scheduler with
 * the clock two hours on, and shows the consent dialog. It ends by printing the log that all of
 * these wrote through util.log.
 */
package com.android.netprobe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: plays the host app under Robolectric, runs each job on its own input and prints what
 * came back. Run it with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String line) {
        System.out.println(line);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // util.init must run first: the stores, runtime state and log it builds are read by every
        // call below.
        util.init(context);

        for (String address : new String[]{"8.8.8.8", "10.1.2.3", "100.64.0.1", "2a00:1450::1", "fd00::1"}) {
            print("IpAddressValidator.isGloballyRoutable(" + address + ") = " + IpAddressValidator.isGloballyRoutable(address));
        }

        // Keeps the first non-loopback address of any interface. If none exists, own stays null
        // and the && skips the subnet call for it.
        InetAddress own = null;
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                if (own == null && !address.getAddress().isLoopbackAddress()) {
                    own = address.getAddress();
                }
            }
        }
        InetAddress outside = InetAddress.getByName("198.51.100.1");
        print("SubnetChecker.isOnSameSubnet(own " + own + ") = " + (own != null && SubnetChecker.isOnSameSubnet(context, own))
                + ", isOnSameSubnet(" + outside + ") = " + SubnetChecker.isOnSameSubnet(context, outside));

        // the host's configuration turns charging on; its flag's key is a hidden string, blank here
        util.configJson = "{\"\": true}";
        BatteryMonitor.init(context);
        // The print after these calls shows the tracking flag in util.globalState and the sample
        // time, level and bytes the monitor stored.
        BatteryMonitor.handleBatteryChange(context, util.globalState);
        BatteryMonitor.onBatteryChanged(new Intent(Intent.ACTION_BATTERY_CHANGED), context);
        print("BatteryMonitor.getSummary() = [" + BatteryMonitor.getSummary() + "], tracking = " + util.globalState.values.get(state.TRACKING)
                + ", sample time/level/bytes = " + util.settings.getLong(conf.SAMPLE_TIME) + "/"
                + util.settings.getFloat(conf.SAMPLE_LEVEL) + "/" + util.settings.getLong(conf.SAMPLE_BYTES)
                + ", rate count = " + util.settings.getInt(conf.RATE_COUNT));

        ClientState consent = ConsentLocaleHelper.getConsentData(context, "en", "label", "name");
        print("ConsentLocaleHelper.getConsentData(en, label, name): title [" + consent.title + "] message [" + consent.message
                + "] details [" + consent.details + "] header [" + consent.header + "] footer [" + consent.footer
                + "] option [" + consent.optionTitle + "|" + consent.optionSummary + "|" + consent.optionHint + "|"
                + consent.optionLabel + "] buttons [" + consent.positiveButton + "|" + consent.negativeButton + "]");

        // Enables notices and stores an elapsed time of 0 and a wall clock two hours back. start
        // then sees two hours. The second-to-last line of the recent log is printed as its event,
        // so the log must hold at least two lines.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean(conf.noticeEnabled.name(), true).apply();
        util.prefs.putLong(conf.noticeElapsed, 0);
        util.prefs.putLong(conf.noticeWallClock, System.currentTimeMillis() - 2 * 3600 * 1000L);
        NoticeScheduler.start();
        String[] logs = util.log.get_recent_logs().split("\n");
        print("NoticeScheduler.start() two hours on: count = " + util.prefs.getInt(conf.noticeCount) + ", event = [" + logs[logs.length - 2] + "]");
        // cancel stops the timer that start created, so it does not outlive the run.
        NoticeScheduler.cancel();

        // The dialog needs an activity's fragment manager. setup() takes the activity through its
        // lifecycle first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pd_s dialog = new pd_s();
        dialog.set_pp_link("https://example.com/privacy");
        print("pd_s privacy policy url = " + dialog.get_privacy_policy_url());
        // A failure inside show or the view build is caught and printed, so the final log dump
        // still runs. Idling the main looper runs the pending fragment transaction before getView
        // is read.
        try {
            dialog.show(activity.getFragmentManager(), null);
            shadowOf(Looper.getMainLooper()).idle();
            print("pd_s shown: " + dialog.getView());
        } catch (RuntimeException e) {
            print("pd_s show stopped: " + e);
        }

        print("zerr get_recent_logs():\n" + util.log.get_recent_logs());
    }
}
