package com.android.netprobe;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the library: its stores, runtime state and log, and the format and file
 * helpers the other classes call. init(Context) is the library's start.
 */
class util {
    static set_strict settings;
    static set_strict prefs;
    static state globalState;
    // the SDK configuration that BatteryMonitor.init reads: its name and its JSON
    static String configName = "";
    static String configJson = "{}";
    // made at class load: BatteryMonitor asks for its logger in a static initializer
    static final zerr log = new zerr();
    private static String appName;

    interface scan_cb {
        int on_file(String dir, String name, String path, Object data);
    }

    static void init(Context context) {
        settings = new set_strict(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        prefs = new set_strict(context.getSharedPreferences("prefs", Context.MODE_PRIVATE));
        globalState = new state();
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        log.init(context, appName, null, appName + " " + timestamp() + "\n", log::set_ready);
    }

    static zerr.comp getLogger(String tag) {
        return log.create_comp(tag);
    }

    // The SDK sends these reports to its server, which is not part of this code; here they are
    // written to the log at the level given (zerr's levels), and the flag the server takes is unused.
    static void warn(String tag, String message) {
        log._zerr(tag, zerr.LWARNING, message);
    }

    static void reportEvent(int level, String message, boolean flag) {
        log._zerr(appName, level, message);
    }

    static void reportError(int level, String message, boolean flag) {
        reportEvent(level, message, flag);
    }

    static void logEvent(String name, String value, String detail) {
        log._zerr(appName, zerr.LNOTICE, name + " " + value + " " + detail);
    }

    static boolean isDisabled(Context context) {
        return settings.getFlag(conf.disabled);
    }

    // a small screen, narrower than a tablet's in its shortest side
    static boolean isCompactMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    // The resource texts are hidden in the shipped library; they are not decoded here.
    static String decode(String text) {
        return text;
    }

    static String formatDuration(long ms) {
        long seconds = Math.abs(ms) / 1000;
        return String.format(Locale.ENGLISH, "%s%d:%02d:%02d", ms < 0 ? "-" : "",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static String formatBytes(long bytes) {
        if (Math.abs(bytes) < 1024) {
            return bytes + " B";
        }
        int unit = (63 - Long.numberOfLeadingZeros(Math.abs(bytes))) / 10;
        return String.format(Locale.ENGLISH, "%.1f %cB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    static String formatCount(int n, int digits) {
        return String.format(Locale.ENGLISH, "%0" + digits + "d", n);
    }

    // bytes this app has received and sent
    static long trafficBytes() {
        return TrafficStats.getUidRxBytes(Process.myUid()) + TrafficStats.getUidTxBytes(Process.myUid());
    }

    static long uptime() {
        return SystemClock.elapsedRealtime();
    }

    static String get_app_dir(Context context) {
        return context.getFilesDir().getPath();
    }

    static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    // calls back for each file in dir
    static void scan_dir(String dir, scan_cb callback, Object data) {
        String[] names = new File(dir).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            callback.on_file(dir, name, new File(dir, name).getPath(), data);
        }
    }

    static boolean move_file(String src, String dst) {
        return new File(src).renameTo(new File(dst));
    }

    static boolean rmdir(String dir) {
        return new File(dir).delete();
    }

    static boolean exists(String path) {
        return new File(path).exists();
    }

    static boolean rename_file(File file, String name) {
        return file.renameTo(new File(name));
    }

    static boolean delete_file(File file) {
        return file.delete();
    }

    // debug builds carry the usual .debug suffix on their package name
    static boolean is_debug_package(String name) {
        return name.endsWith(".debug");
    }

    static String hash(String text) {
        return String.format("%08x", text.hashCode());
    }

    static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }
}
