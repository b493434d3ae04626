/*
 * Static logging front end that formats a message once and passes it to every non-null LogSink in
 * a shared list. The list starts empty, so nothing is delivered until configure installs the
 * default LogcatSink or addSink registers a sink; configure also sets enabled and the optional
 * file writer. Each level method runs format, then calls each sink under the fixed tag from tag()
 * and swallows any exception a sink throws. The error methods also send unformatted text to
 * fileWriter. Each LogAction class wraps one sink call so forEachSink can apply it to every sink.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.kwai.kwai.SdkConfig;
import com.kwad.sdk.core.log.kwai.LogFileWriter;
import com.kwad.sdk.core.log.kwai.LogSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    /**
     * The only sink configure puts back after clearing the list.
     */
    public static final LogSink defaultSink = new LogcatSink();

    /**
     * Copy-on-write, so each loop iterates a snapshot and a concurrent addSink or configure cannot
     * throw ConcurrentModificationException mid-dispatch.
     */
    public static final List<LogSink> sinks = new CopyOnWriteArrayList<>();

    /**
     * Read by LogcatSink; Logger's own methods do not check it and dispatch regardless.
     */
    public static boolean enabled = true;

    /**
     * Evaluated once at class load; when true, format appends the caller's file and line.
     */
    public static boolean showLocation = SdkConfig.DEBUG;

    /**
     * Stays null until configure sets it; only the three error methods write to it.
     */
    public static LogFileWriter fileWriter;

    public static void i(String tag, String log) {
        log = format(tag, log);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    // The caller's tag survives only inside the message as "[tag]: "; every sink
                    // sees "KSAdSDK". A throwing sink is skipped so the remaining sinks still
                    // receive the message.
                    sink.i(tag(), log);
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void e(String tag, String log) {
        String msg = format(tag, log);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.e(tag(), msg);
                } catch (Exception exp) {
                }
            }
        }

        if (fileWriter != null) {
            // Receives the raw log, without the "[tag]: " prefix or location that the sinks get.
            fileWriter.write(log);
        }
    }

    public static void w(String tag, Throwable log) {
        // For a null throwable Android returns an empty string, so the sinks get only the tag
        // prefix.
        String msg = Log.getStackTraceString(log);
        msg = format(tag, msg);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    // SdkConfig.DEBUG becomes the sink's printStackTrace flag.
                    sink.w(tag(), msg, SdkConfig.DEBUG.booleanValue());
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void e(String tag, String log, Throwable error) {
        String msg = Log.getStackTraceString(error);
        // Message and stack trace are joined by a newline before formatting, but the file writer
        // below receives only the stack-trace text.
        log = format(tag, log + "\n" + msg);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.e(tag(), log);
                } catch (Exception exp) {
                }
            }
        }

        if (fileWriter != null) {
            fileWriter.write(msg);
        }
    }

    public static void errorWithDetail(String tag, String log, String detail) {
        log = format(tag, log + "\n" + detail);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.e(tag(), log);
                } catch (Exception exp) {
                }
            }
        }

        if (fileWriter != null) {
            // Only the detail reaches the file, not the log text.
            fileWriter.write(detail);
        }
    }

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            for (LogSink sink : sinks) {
                if (sink != null) {
                    try {
                        sink.printStackTraceOnly(t);
                    } catch (Exception exp) {
                    }
                }
            }
        }
        // Runs after the sinks are notified and also when t is null, in which case the
        // RuntimeException has no cause.
        if (SdkConfig.DEBUG) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Same dispatch as printStackTrace but never rethrows.
     */
    public static void printStackTraceOnly(Throwable t) {
        if (t != null) {
            for (LogSink sink : sinks) {
                if (sink != null) {
                    try {
                        sink.printStackTraceOnly(t);
                    } catch (Exception exp) {
                    }
                }
            }
        }
    }

    /**
     * No formatting; the tag is passed through unchanged, which lets d send chunks that were
     * already formatted.
     */
    public static void debugRaw(final String tag, final String log) {

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.d(tag, log);
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void w(String tag, String log) {
        log = format(tag, log);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.w(tag(), log);
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void wtf(String tag, String log) {
        log = format(tag, log);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.wtf(tag(), log);
                } catch (Exception exp) {
                }
            }
        }
    }

    /**
     * Unlike wtf, the message is not formatted and carries no caller tag or location.
     */
    public static void wtfMessage(String msg) {

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.wtf(tag(), msg);
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void v(String tag, String log) {
        log = format(tag, log);

        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    sink.v(tag(), log);
                } catch (Exception exp) {
                }
            }
        }
    }

    /**
     * A null action throws inside the try and is swallowed once per sink, so the call is silently
     * ignored.
     */
    public static void forEachSink(LogAction action) {
        for (LogSink sink : sinks) {
            if (sink != null) {
                try {
                    action.apply(sink);
                } catch (Exception exp) {
                }
            }
        }
    }

    public static void addSink(LogSink sink) {
        // contains uses equals, so an equal sink is not added twice; a null sink can be added once
        // and the loops skip it.
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public static void configure(boolean enabled, LogFileWriter fileWriter) {
        Logger.enabled = enabled;
        // Clearing before adding leaves exactly one sink, so sinks registered earlier through
        // addSink are dropped.
        Logger.sinks.clear();
        Logger.sinks.add(defaultSink);
        Logger.fileWriter = fileWriter;
    }

    // Splits long messages into chunks of at most 4000 characters
    public static void d(String tag, String log) {
        log = format(tag, log);
        // Example: a formatted message of 9500 characters goes out as chunks of 4000, 4000 and
        // 1500. format always adds at least "[tag]: ", so the final call never sends an empty
        // string.
        while (log.length() > 4000) {
            debugRaw("KSAdSDK", log.substring(0, 4000));
            log = log.substring(4000);
        }
        debugRaw("KSAdSDK", log);
    }

    public static String tag() {
        return "KSAdSDK";
    }

    public static String format(String tag, String log) {
        StringBuilder sb = new StringBuilder();
        // Example: format("Net", "ok") with showLocation false gives "[Net]: ok " with a trailing
        // space; a null log is appended as "null".
        sb.append('[').append(tag).append("]: ").append(log).append(' ');
        if (showLocation) {
            // Index 2 is the caller of the logging method: format itself is frame 0 and the logging
            // method frame 1. Adding or removing a wrapper layer between the caller and format
            // shifts which frame is reported.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            String fileName = "unknown";
            int lineNumber = -1;
            // With fewer than three frames the location falls back to "(unknown:-1)"; a frame
            // without file information gives "null".
            if (elements.length > 2) {
                fileName = elements[2].getFileName();
                lineNumber = elements[2].getLineNumber();
            }
            sb.append("(").append(fileName).append(":").append(lineNumber).append(")");
        }
        return sb.toString();
    }

    /**
     * One sink callback; forEachSink supplies the sink and handles null sinks and exceptions.
     */
    interface LogAction {
        void apply(LogSink sink);
    }

    /**
     * Forwards tag and log unchanged to d, matching debugRaw.
     */
    public static final class DebugRawAction implements LogAction {
        public final String tag;
        public final String log;

        public DebugRawAction(String tag, String log) {
            this.tag = tag;
            this.log = log;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.d(this.tag, this.log);
        }
    }

    /**
     * Like the other message actions, sends a prebuilt message under the fixed tag without
     * formatting it.
     */
    public static final class ErrorAction implements LogAction {
        public final String msg;

        public ErrorAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.e(Logger.tag(), this.msg);
        }
    }

    /**
     * Does not rethrow in DEBUG builds, unlike Logger.printStackTrace; it behaves the same as
     * PrintStackTraceOnlyAction.
     */
    public static final class PrintStackTraceAction implements LogAction {
        public final Throwable error;

        public PrintStackTraceAction(Throwable error) {
            this.error = error;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.printStackTraceOnly(this.error);
        }
    }

    public static final class PrintStackTraceOnlyAction implements LogAction {
        public final Throwable error;

        public PrintStackTraceOnlyAction(Throwable error) {
            this.error = error;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.printStackTraceOnly(this.error);
        }
    }

    public static final class VerboseAction implements LogAction {
        public final String msg;

        public VerboseAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.v(Logger.tag(), this.msg);
        }
    }

    public static final class WtfAction implements LogAction {
        public final String msg;

        public WtfAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.wtf(Logger.tag(), this.msg);
        }
    }

    public static final class WtfMessageAction implements LogAction {
        public final String msg;

        public WtfMessageAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.wtf(Logger.tag(), this.msg);
        }
    }

    public static final class InfoAction implements LogAction {
        public final String msg;

        public InfoAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.i(Logger.tag(), this.msg);
        }
    }

    public static final class WarnAction implements LogAction {
        public final String msg;

        public WarnAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.w(Logger.tag(), this.msg);
        }
    }

    /**
     * Passes SdkConfig.DEBUG as the stack-trace flag, as w(String, Throwable) does.
     */
    public static final class WarnThrowableAction implements LogAction {
        public final String msg;

        public WarnThrowableAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.w(Logger.tag(), this.msg, SdkConfig.DEBUG.booleanValue());
        }
    }

    /**
     * Makes the same sink call as ErrorAction and, unlike e(String, String, Throwable), writes
     * nothing to fileWriter.
     */
    public static final class ErrorWithCauseAction implements LogAction {
        public final String msg;

        public ErrorWithCauseAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.e(Logger.tag(), this.msg);
        }
    }

    /**
     * Writes nothing to fileWriter, unlike errorWithDetail.
     */
    public static final class ErrorWithDetailAction implements LogAction {
        public final String msg;

        public ErrorWithDetailAction(String msg) {
            this.msg = msg;
        }

        @Override
        public final void apply(LogSink sink) {
            sink.e(Logger.tag(), this.msg);
        }
    }
}
