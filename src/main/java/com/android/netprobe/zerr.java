/*
 * Formats tagged log lines at syslog-style severities, keeps the newest ones in memory and appends
 * them to a log file that rotates by size. Each call passes through _zerr, which drops anything
 * less severe than LNOTICE, mirrors it to logcat in debug or test mode, builds a timestamped line
 * and hands it to printf. Until set_ready has run and a header is set, printf holds lines in a
 * memory buffer; after that the header and the buffered lines are written first, and every write
 * runs in order on one background thread under m_lock. init must run before file output, since it
 * sets the app name, header, file path and archive path, and moves older files into place.
 */
package com.android.netprobe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings(value = {"nls", "unused", "boxing"})
public class zerr
{
  // Per-component logger: every method forwards its own m_tag and a fixed severity to the outer
  // _zerr.
  public class comp
  {
    public String m_tag;
    public comp(String tag)
    {
      m_tag = (tag == null) ? "" : tag;
    }
    
    // debug messages are only kept in test/debug builds, where they are raised to notice
    private int get_debug_level()
    {
      try {
        return (m_is_test || m_is_debug) ? zerr.LNOTICE : zerr.LDEBUG;
      }
      catch (zerr$ArrayOutOfBoundsException __ex) {
        return zerr.LEMERG;
      }
    }
    
    public void debug(String fmt, Object... args)
    {
      _zerr(m_tag, get_debug_level(), fmt, args);
    }
    
    public void debug(String s)
    {
      _zerr(m_tag, get_debug_level(), s);
    }
    
    public void err(Throwable t)
    {
      err(zerr.e2s(t));
    }
    
    public void err(String s)
    {
      _zerr(m_tag, zerr.LERR, s);
    }
    
    public void err(String fmt, Object... args)
    {
      _zerr(m_tag, zerr.LERR, fmt, args);
    }
    
    public void notice(String fmt, Object... args)
    {
      _zerr(m_tag, zerr.LNOTICE, fmt, args);
    }
    
    public void notice(String s)
    {
      _zerr(m_tag, zerr.LNOTICE, s);
    }
    
    public String tag()
    {
      return m_tag;
    }
    
    public void warn(String fmt, Object... args)
    {
      _zerr(m_tag, zerr.LWARNING, fmt, args);
    }
    
    public void warn(String s)
    {
      try {
        _zerr(m_tag, zerr.LWARNING, s);
      }
      catch (zerr$ArrayOutOfBoundsException __ex) {
        return;
      }
    }
  }
  
  // Severities follow syslog numbering, lower being more severe; the low four bits of a level hold
  // the severity and higher bits hold flags.
  public final static int LDEBUG = 7;
  public final static int LINFO = 6;
  public final static int LNOTICE = 5;
  public final static int LWARNING = 4;
  public final static int LERR = 3;
  public final static int LCRIT = 2;
  public final static int LALERT = 1;
  private final static int LEMERG = 0;
  
  private final static int LFLAGS_MASK = 0xFF00;
  private final static int LSEVERITY_MASK = 0x000f;
  public final static int LDOPASS = 0x1000;
  public final static int LDOFLUSH = 0x2000;
  public final static int LDOEXIT = 0x200;
  public final static int LPANIC = LDOEXIT;
  // LEXIT is 0x202: get_severity gives 2 (LCRIT) and get_flags gives 0x200, so _zerr records the
  // line and then throws.
  public final static int LEXIT = LDOEXIT | LCRIT;

  public final static int LLONGMSG = 0x0800;
  public final static int LDOCANCEL = 0x0400;
  public final static int LCONSOLE = 0x0100;
  
  private String m_app_name;
  private String m_hdr;
  // Guards the file writer, m_logs and the rotation steps; synchronized blocks are reentrant, so
  // the write task can call destroy_file_writer while it holds this lock.
  public final Object m_lock = new Object();
  private boolean m_is_test = false;
  private boolean m_is_debug = false;
  private boolean m_is_release = false;
  // A single thread, so file writes happen in the order they were submitted.
  private final ExecutorService m_ex = Executors.newSingleThreadExecutor();
  // Lines logged before the file is ready; guarded by its own monitor, not m_lock.
  private final ArrayList<String> m_membuf_arr = new ArrayList<>();
  private volatile ArrayList<String> m_logs = new ArrayList<>();
  private String m_dir;
        
  // Static, so set_ready, uninit and rotation on any instance open or close buffering for all
  // instances.
  private static boolean m_ready;
  private File m_file;
  private FileWriter m_fw;
  private String m_path;
  private String m_filename_fmt;
  private boolean m_hdr_written = false;
  
  // severity names, indexed by severity level
  private final static String[] severity_str;
  static {
    // Eight slots match severities 0 (LEMERG) through 7 (LDEBUG), so str2level can return the
    // index of a match as the level.
    String[] ss = new String[8];
    int seed = StringDecoder.seed();
    ss[0] = StringDecoder.decode(459, seed * 4 % seed != 0 ? StringDecoder.decode(50, "") : "");
    seed = StringDecoder.seed();
    ss[1] = StringDecoder.decode(81, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 122));
    seed = StringDecoder.seed();
    ss[2] = StringDecoder.decode(15, seed * 2 % seed == 0 ? "" : StringDecoder.decode(69, ""));
    seed = StringDecoder.seed();
    ss[3] = StringDecoder.decode(1595, seed * 2 % seed != 0 ? StringCipher.decode("", 56) : "");
    seed = StringDecoder.seed();
    ss[4] = StringDecoder.decode(19, seed * 4 % seed == 0 ? "" : StringDecoder.decode(55, ""));
    seed = StringDecoder.seed();
    ss[5] = StringDecoder.decode(161, seed * 2 % seed != 0 ? StringDecoder.decode(92, "") : "");
    seed = StringDecoder.seed();
    ss[6] = StringDecoder.decode(23, seed * 2 % seed == 0 ? "" : StringDecoder.decode(5, ""));
    seed = StringDecoder.seed();
    ss[7] = StringDecoder.decode(13, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 23));
    severity_str = ss;
  }
  
  // Sets the default file-name format; set_filename_fmt can replace it, but it must be called
  // before init builds the file name.
  public zerr() {
    int seed = StringDecoder.seed();
    m_filename_fmt = StringDecoder.decode(205, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 59));
  }

  private static boolean check(int level)
  {
    // Flags are masked off first, so LEXIT (0x202) passes as severity 2 while LINFO (6) and LDEBUG
    // (7) fail.
    return get_severity(level) <= LNOTICE;
  }

  private void destroy_file_writer()
  {
    // The flag is cleared before the writer closes, so lines logged in the meantime go to the
    // memory buffer rather than to a closed writer.
    m_ready = false;
    synchronized (m_lock) {
      destroy_file_writer(m_fw, true);
      m_fw = null;
    }
  }

  private void flush_membuf()
  {
    synchronized (m_membuf_arr) {
      // The header goes out once, ahead of any buffered line, even when the buffer is empty.
      if (!m_hdr_written) {
        m_hdr_written = true;
        write(m_hdr);
      }
      if (m_membuf_arr.size() < 1) {
        return;
      }
      for (String s: m_membuf_arr) {
        write(s);
      }
      m_membuf_arr.clear();
    }
  }

  private FileWriter get_file_writer()
  {
    // Opened lazily; after rotation or uninit, m_fw is null, so the next write reopens m_file.
    if (m_fw == null) {
      m_fw = get_file_writer(m_file);
    }
    return m_fw;
  }

  private void init_log_file(String dir)
  {
    try {
      // m_dir has to be set first, since get_log_filename reads it, and init sets m_app_name
      // before calling this.
      m_dir = dir;
      m_file = new File(get_log_filename());
    }
    catch (zerr$ArrayOutOfBoundsException __ex) {
    }
  }

  private static String level2severity_str(int level)
  {
    try {
      return severity_str[get_severity(level)];
    }
    catch ( zerr$ArrayOutOfBoundsException e) {
    }
    return null;
  }

  private static void log(String tag, int level, String s)
  {
    if (level == LDEBUG) {
      Log.d(tag, s);
    }
    else if ((level == LINFO) || (level == LNOTICE)) {
      Log.i(tag, s);
    }
    else if (level == LWARNING) {
      Log.w(tag, s);
    }
    else if (level == LERR) {
      Log.e(tag, s);
    }
    else if (level <= LCRIT) {
      // LCRIT, LALERT and LEMERG (2, 1, 0) all go to Log.wtf; severities above 7 produce no logcat
      // entry.
      Log.wtf(tag, s);
    }
  }

  // creates the log directories below the app directory and returns the app directory
  private static String createLogDir(Context context)
  {
    // Two subdirectories are created under the app directory, and the app directory itself is
    // returned.
    String dir = util.get_app_dir(context);
    int seed = StringCipher.seed();
    util.mkdirs(new StringBuilder().append(dir).append(
      StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(113, "") : "", 131)).toString());
    seed = StringCipher.seed();
    util.mkdirs(new StringBuilder().append(dir).append(
      StringCipher.decode(seed * 4 % seed != 0 ? StringDecoder.decode(37, "") : "", 59)).toString());
    return dir;
  }

  private void move_log_files(String srcDir, String regex, boolean removeSrcdir)
  {
    // Each entry whose name matches regex is moved into m_path under the same name, so m_path must
    // already be set; init sets it before calling this.
    util.scan_dir(srcDir, (dir, name, path, data) -> {
      try {
        if (name.matches(regex)) {
          util.move_file(path, m_path + name);
        }
      }
      catch (zerr$ArrayOutOfBoundsException __ex) {
        return 0;
      }
      return 0;
    }, null);
    if (removeSrcdir) {
      util.rmdir(srcDir);
    }
  }

  private void printf(String line)
  {
    try {
      // Lines are buffered while the writer is not ready or no header is set, so the header always
      // comes first in the file.
      if ((!m_ready) || (m_hdr == null)) {
        write_membuf(line);
      }
      else {
        flush_membuf();
        write(line);
      }
    }
    catch (zerr$ArrayOutOfBoundsException __ex) { }
  }

  private static int str2level(String level)
  {
    try {
      for (int i = 0; i < severity_str.length; ++i) {
        if (severity_str[i].equals(level)) {
          return i;
        }
      }
      // Returns -1 when the name matches no severity.
      return -1;
    }
    catch (zerr$ArrayOutOfBoundsException __ex) {
      return LEMERG;
    }
  }

  private void write(String line)
  {
    try {
      // Runs on m_ex, so the caller never waits for file I/O; write errors are ignored.
      m_ex.submit( () -> {
        synchronized (m_lock) {
          try {
            FileWriter fw = get_file_writer();
            fw.write(line);
            fw.flush();
          }
          catch (java.io.IOException ex) { }
          // rotate the log file once it reaches 2 MB
          if (m_file.length() >= 2 * 1024 * 1024) {
            // Closing here also clears m_ready, and set_ready below sets it again, so lines logged
            // during the rename are buffered.
            destroy_file_writer();
            if ((m_path != null) && util.exists(m_path)) {
              int seed = StringCipher.seed();
              util.rename_file(m_file, new StringBuilder().append(get_log_filename(m_path, m_app_name)).append(
                StringCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode("", 62) : "", 5)).toString());
            } else {
              // With no archive directory, the full file is deleted rather than kept.
              util.delete_file(m_file);
            }
            set_ready();
          }
        }
      });
    }
    catch (zerr$ArrayOutOfBoundsException __ex) { }
  }

  private void write_membuf(String line)
  {
    synchronized (m_membuf_arr) {
      m_membuf_arr.add(line);
    }
  }

  public zerr.comp create_comp(String s)
  {
    try {
      return new comp(s);
    }
    catch (zerr$ArrayOutOfBoundsException __ex) {
      return null;
    }
  }

  public File get_file()
  {
    return m_file;
  }

  String get_log_filename(String name)
  {
    try {
      return get_log_filename(m_dir, name);
    }
    catch (zerr$ArrayOutOfBoundsException __ex) {
      return null;
    }
  }

  String get_path()
  {
    return m_path;
  }

  public String get_recent_logs()
  {
    synchronized (m_lock) {
      // Returns up to the 50 newest lines kept by _zerr, oldest first and joined by newlines.
      return TextUtils.join("\n", m_logs);
    }
  }

  public void init(Context context, String appName, String subdir, String hdr, Runnable callback)
  {
    synchronized (m_lock) {
      // Test mode counts as debug regardless of the package name.
      boolean is_debug = m_is_test || util.is_debug_package(context.getPackageName());
      m_app_name = appName;
      m_hdr = hdr;
      String dir = createLogDir(context);
      int seed = StringDecoder.seed();
      init_log_file(new StringBuilder().append(dir).append(
        StringDecoder.decode(4, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 125))).toString());
      // The callback runs once the log file path is known but before any flush, so it can call
      // set_ready to let the header and buffered lines reach the file right away.
      if (callback != null) callback.run();
      if (m_ready) flush_membuf();
      seed = StringDecoder.seed();
      // Default archive path, used when no subdir is given; then the method returns without moving
      // any files.
      m_path = new StringBuilder().append(dir).append(
        StringDecoder.decode(-27, seed * 3 % seed != 0 ? StringCipher.decode("", 8) : "")).toString();
      if (subdir == null) {
        return;
      }
      seed = StringDecoder.seed();
      String path = new StringBuilder().append(subdir).append(
        StringDecoder.decode(31, seed * 3 % seed == 0 ? "" : StringCipher.decode("", 38))).toString();
      // Debug builds archive into a separate subdir path, and also copy files from the regular
      // path into it (below) without deleting that directory.
      if (is_debug) {
        seed = StringDecoder.seed();
        m_path = new StringBuilder().append(subdir).append(
          StringDecoder.decode(1219, seed * 2 % seed == 0 ? "" : StringDecoder.decode(49, ""))).toString();
      }
      else {
        m_path = path;
      }
      util.mkdirs(m_path);
      seed = StringDecoder.seed();
      String archive_dir = new StringBuilder().append(dir).append(
        StringDecoder.decode(33, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 48))).toString();
      seed = StringDecoder.seed();
      // The old archive directory is emptied of matching files and then removed.
      move_log_files(archive_dir,
        StringDecoder.decode(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode(108, "")), true);
      if (is_debug && util.exists(path)) {
        seed = StringDecoder.seed();
        move_log_files(path,
          StringDecoder.decode(-60, seed * 2 % seed != 0 ? StringDecoder.decode(103, "") : ""), false);
      }
    }
  }
  
  public void set_filename_fmt(String fmt) { try { m_filename_fmt = fmt; } catch(zerr$ArrayOutOfBoundsException ex) { } }
  public void set_is_debug(boolean is_debug) { try { m_is_debug = is_debug; } catch(zerr$ArrayOutOfBoundsException ex) { } }
  public void set_is_release(boolean is_release) { try { m_is_release = is_release; } catch(zerr$ArrayOutOfBoundsException ex) { } }
  public void set_is_test(boolean is_test) { try { m_is_test = is_test; } catch(zerr$ArrayOutOfBoundsException ex) { } }

  public void set_ready()
  {
    // Allows file output from now on; the buffer is only flushed by the next printf, or in init if
    // the flag is already set.
    m_ready = true;
  }

  public void uninit()
  {
    // Closes the writer and clears m_ready; later lines are buffered in memory until set_ready.
    destroy_file_writer();
  }
  
  public static String e2s(Throwable t)
  {
    try {
      // A null Throwable gives "", otherwise the full stack trace as printed by printStackTrace.
      if (t == null) return "";
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw));
      return sw.toString();
    }
    catch(zerr$ArrayOutOfBoundsException __unex) { return null; }
  }
  
  private String get_log_filename()
  {
    try {
      return get_log_filename(m_app_name);
    }
    catch(zerr$ArrayOutOfBoundsException __unex) { return null; }
  }
  
  private String get_log_filename(String dir, String name)
  {
    // Fills m_filename_fmt with the first seven characters of util.hash(name), so the file name
    // depends on the app name without containing it.
    return new StringBuilder().append(dir).append(
      String.format(m_filename_fmt, util.hash(name).substring(0, 7))).toString();
  }
  
  private static int get_flags(int level)
  {
    return level & LFLAGS_MASK;
  }
  
  private static int get_severity(int level)
  {
    return level & LSEVERITY_MASK;
  }
  
  public int _zerr(String app_name, int category, String msg)
  {
    // Both a dropped and a recorded message return -1.
    if (!check(category)) return -1;
    if (m_is_debug || m_is_test) {
      // tag the logcat entry with the current thread name
      int seed = StringCipher.seed();
      String fmt = StringCipher.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode(21, ""), 64);
      // app_name is reassigned here, so in debug and test modes the file line and m_logs also
      // carry the thread-qualified tag.
      app_name = String.format(fmt, app_name, Thread.currentThread().getName());
      log(app_name, get_severity(category), msg);
    }
    StringBuilder sb = new StringBuilder();
    sb.append(util.timestamp());
    sb.append(' ');
    sb.append(app_name);
    sb.append(' ');
    sb.append(level2severity_str(category));
    int seed = StringCipher.seed();
    sb.append(StringCipher.decode(seed * 3 % seed == 0 ? "" : StringCipher.decode("", 27), -38));
    sb.append(msg);
    printf(new StringBuilder().append(sb.toString()).append('\n').toString());
    synchronized (m_lock) {
      final int MAX_LOG_ENTRIES = 50;
      // Keeps at most 50 entries by dropping the oldest; each entry is the line without its
      // trailing newline.
      if (m_logs.size() >= MAX_LOG_ENTRIES) {
        m_logs.remove(0);
      }
      m_logs.add(sb.toString().trim());
    }
    // The throw comes after the line is queued, but the write runs on m_ex, so it may not be on
    // disk yet when the exception propagates.
    if ((get_flags(category) & LDOEXIT) != 0) {
      seed = StringCipher.seed();
      throw new RuntimeException(new StringBuilder()
        .append(StringCipher.decode(seed * 3 % seed != 0 ? StringDecoder.decode(58, "") : "", 625))
        .append(app_name).append(" " ).append(msg).toString());
    }
    return -1;
  }
  
  public int _zerr(String app_name, int category, String fmt, Object... args)
  {
    try {
      // Locale.ENGLISH keeps numbers formatted the same on every device; a null args array leaves
      // fmt unformatted.
      String s = (args != null) ? String.format(Locale.ENGLISH, fmt, args) : fmt;
      return _zerr(app_name, category, s);
    }
    catch (zerr$ArrayOutOfBoundsException __ex) {
      return LEMERG;
    }
  }

  FileWriter get_file_writer(File f)
  {
    try {
      // Test builds append to the file with a plain FileWriter; other builds use
      // LogWriters.LogFileWriter.
      return m_is_test ? new FileWriter(f, true) : new LogWriters.LogFileWriter(f);
    }
    catch (java.io.IOException ex) {
      int seed = StringDecoder.seed();
      // The failure goes straight to logcat, not through _zerr, so it cannot re-enter the file
      // path; the method then returns null.
      log(m_app_name, LERR, String.format(
        StringDecoder.decode(105, seed * 4 % seed != 0 ? StringCipher.decode("", 66) : ""),
        f.getName(), e2s(ex)));
    }
    return null;
  }

  void destroy_file_writer(FileWriter fw, boolean flush)
  {
    // A null writer is a no-op, and close errors are ignored so that rotation and uninit always go
    // on.
    if (fw == null) return;
    try {
      if (flush) fw.flush();
      fw.close();
    }
    catch (java.io.IOException __ex) { }
  }
}
