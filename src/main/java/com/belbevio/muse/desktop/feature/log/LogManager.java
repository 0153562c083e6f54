/*
 * Is a process-wide singleton that appends timestamped lines to per-process files under files/log.
 * write targets the log file, while logCrash and writeCrashReport target the crash file. Each
 * append creates the folder if needed and opens the file in append mode under the instance lock.
 */
package com.belbevio.muse.desktop.feature.log;

import com.belbevio.muse.desktop.common.setup.DesktopSetup;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own log files, one per process, in files/log: the log lines (log_NAME.txt) and the
 * crashes with their reports (crash_NAME.txt).
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    /**
     * Used as the file-name part until init gets a non-null name.
     */
    private String processName = "main";

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String processName) {
        if (processName != null) {
            // Characters other than letters, digits, dot, underscore and dash become underscores,
            // so "com.app:player" gives "com.app_player". A null argument keeps the previous name.
            this.processName = processName.replaceAll("[^A-Za-z0-9._-]", "_");
        }
    }

    public File getLogFile() {
        return new File(dir(), "log_" + processName + ".txt");
    }

    public File getCrashFile() {
        return new File(dir(), "crash_" + processName + ".txt");
    }

    public void write(String line) {
        append(getLogFile(), line);
    }

    public void logCrash(Throwable e) {
        StringWriter trace = new StringWriter();
        // A null throwable still writes a line, "crash: " with an empty trace.
        if (e != null) {
            e.printStackTrace(new PrintWriter(trace));
        }
        append(getCrashFile(), "crash: " + trace);
    }

    public void writeCrashReport(String json) {
        append(getCrashFile(), "report: " + json);
    }

    private File dir() {
        return new File(DesktopSetup.getApplication().getFilesDir(), "log");
    }

    /**
     * Shares the instance lock with init, so lines written by different threads do not interleave.
     */
    private synchronized void append(File file, String text) {
        File parent = file.getParentFile();
        // If the folder is missing and cannot be created, the line is silently dropped.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer out = new FileWriter(file, true)) {
            out.write(time + " " + text + "\n");
        } catch (IOException ignored) {
            // the log is best effort: nothing else to write the failure to
        }
    }
}
