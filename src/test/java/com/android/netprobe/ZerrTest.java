/*
 * Exercises the zerr logger: one instance holds an in-memory list of recent lines, read back
 * through get_recent_logs, and hands out per-tag comp objects that format and submit lines. The
 * debug and test flags decide whether debug lines are kept. Calling init with a context opens a
 * log file built from the filename format under the app directory. That file starts with the
 * header, and lines logged before init follow it.
 */
package com.android.netprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZerrTest {

    @Test
    public void aNoticeReachesTheRecentLogsAndOnlyTheLast50Stay() {
        zerr log = new zerr();
        zerr.comp comp = log.create_comp("tag");
        for (int i = 0; i < 60; i++) {
            comp.notice("line %d", i);
        }
        String[] lines = log.get_recent_logs().split("\n");
        assertEquals(50, lines.length);
        assertTrue(lines[0].endsWith("line 10"));
        assertTrue(lines[49].endsWith("line 59"));
    }

    @Test
    public void debugLinesAreDroppedUnlessTestOrDebugModeRaisesThem() {
        zerr log = new zerr();
        zerr.comp comp = log.create_comp("tag");
        comp.debug("first");
        assertFalse(log.get_recent_logs().contains("first"));
        log.set_is_debug(true);
        comp.debug("second");
        // Debug mode is cleared before test mode is set, which shows that test mode alone is
        // enough to keep a debug line.
        log.set_is_debug(false);
        log.set_is_test(true);
        comp.debug("third");
        assertFalse(log.get_recent_logs().contains("first"));
        assertTrue(log.get_recent_logs().contains("second"));
        assertTrue(log.get_recent_logs().contains("third"));
    }

    @Test
    public void aLevelWithDoExitThrowsAfterLogging() {
        zerr log = new zerr();
        // test mode copies the lines to logcat, flagged and alert levels too
        log.set_is_test(true);
        // LEXIT writes the line before throwing, which is why fatal still appears in the recent
        // logs and in logcat at ASSERT priority.
        assertThrows(RuntimeException.class, () -> log._zerr("tag", zerr.LEXIT, "fatal"));
        log._zerr("tag", zerr.LALERT, "alert");
        assertTrue(log.get_recent_logs().contains("fatal"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.ASSERT && item.msg.equals("fatal")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.type == Log.ASSERT && item.msg.equals("alert")));
    }

    @Test
    public void initWritesTheLinesToTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        zerr log = new zerr();
        log.set_filename_fmt("/%s.log");
        zerr.comp comp = log.create_comp("tag");
        comp.notice("before init");
        log.init(context, "app", null, "header\n", log::set_ready);
        comp.warn("after init");
        String text = "";
        // Polls every 50 ms, up to 100 tries (about 5 seconds), because the warning may reach the
        // file after comp.warn returns.
        for (int i = 0; i < 100 && !text.contains("after init"); i++) {
            Thread.sleep(50);
            text = log.get_file().exists() ? new String(Files.readAllBytes(log.get_file().toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text.startsWith("header\n"));
        assertTrue(text.indexOf("before init") < text.indexOf("after init"));
        assertTrue(log.get_file().getPath().startsWith(util.get_app_dir(context)));
        log.uninit();
    }
}
