/*
 * Tests the static Logger facade. Every level fans out to each registered LogSink, and a sink that
 * throws does not stop later calls to that sink or to others. Some of the text also goes to a
 * configured LogFileWriter, and each LogAction subclass reaches sinks through forEachSink.
 * printStackTrace rethrows in debug builds. Sinks are registered through the static addSink, and
 * the debug test clears Logger.sinks before it runs.
 */
package com.kwad.sdk.core.log;

import static org.junit.Assert.assertEquals;

import com.kwad.kwai.kwai.SdkConfig;
import com.kwad.sdk.core.log.kwai.LogFileWriter;
import com.kwad.sdk.core.log.kwai.LogSink;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LoggerTest {

    /** Writes down each call as "method tag first-line-of-msg". */
    static class Recorder implements LogSink {
        final List<String> calls = new ArrayList<>();

        /**
         * Only the first line of msg is kept, so a message followed by a stack trace is recorded
         * up to its first newline.
         */
        void add(String method, String tag, String msg) { calls.add(method + " " + tag + " " + msg.split("\n")[0]); }
        public void i(String tag, String msg) { add("i", tag, msg); }
        public void e(String tag, String msg) { add("e", tag, msg); }
        public void wtf(String tag, String msg) { add("wtf", tag, msg); }
        /**
         * The trace flag is part of the recorded method, as in "wfalse".
         */
        public void w(String tag, String msg, boolean trace) { add("w" + trace, tag, msg); }
        public void v(String tag, String msg) { add("v", tag, msg); }
        /**
         * The debug call records the message length instead of its text, which lets the long
         * message's pieces be checked by size.
         */
        public void d(String tag, String msg) { add("d", tag, "" + msg.length()); }
        public void w(String tag, String msg) { add("w", tag, msg); }
        public void printStackTraceOnly(Throwable t) { add("trace", "-", t.getMessage()); }
    }

    @Test
    public void everyLevelReachesEverySinkAndTheFileWriterGetsItsParts() throws Exception {
        File file = File.createTempFile("ksad", ".log");
        Logger.configure(true, new LogFileWriter(file.getPath()));
        // This sink throws on i before recording, so its list lacks only the first entry. Every
        // later level still reaches it.
        Recorder failing = new Recorder() {
            @Override
            public void i(String tag, String msg) { throw new IllegalStateException(); }
        };
        Recorder sink = new Recorder();
        Logger.addSink(failing);
        Logger.addSink(sink);

        Logger.i("T", "info");
        Logger.e("T", "broken");
        Logger.w("T", "warn");
        Logger.v("T", "verbose");
        Logger.wtf("T", "odd");
        Logger.wtfMessage("raw");
        Logger.e("T", "caught", new Exception("x"));
        Logger.errorWithDetail("T", "failed", "detail");
        Logger.printStackTraceOnly(new Exception("boom"));
        Logger.w("T", new Exception("thrown"));
        // A message of 9000 NUL characters is used to exercise splitting of long debug output.
        Logger.d("T", new String(new char[9000]));

        // Formatted messages carry a "[T]: " prefix and a trailing space, six extra characters.
        // The 9000-character debug message is therefore 9006 long and arrives as pieces of 4000,
        // 4000 and 1006.
        assertEquals(Arrays.asList("i KSAdSDK [T]: info ", "e KSAdSDK [T]: broken ", "w KSAdSDK [T]: warn ",
                "v KSAdSDK [T]: verbose ", "wtf KSAdSDK [T]: odd ", "wtf KSAdSDK raw",
                "e KSAdSDK [T]: caught",
                "e KSAdSDK [T]: failed", "trace - boom", "wfalse KSAdSDK [T]: java.lang.Exception: thrown",
                "d KSAdSDK 4000", "d KSAdSDK 4000", "d KSAdSDK 1006"), sink.calls);
        // Both sinks received the same calls in the same order, except the info call that the
        // failing sink threw on.
        assertEquals(sink.calls.subList(1, sink.calls.size()), failing.calls);
        List<String> lines = Files.readAllLines(file.toPath());
        // In the log file, the first line is "broken", the second is the header of exception x,
        // and the last is "detail".
        assertEquals(Arrays.asList("broken", "java.lang.Exception: x", "detail"),
                Arrays.asList(lines.get(0), lines.get(1), lines.get(lines.size() - 1)));
    }

    @Test
    public void logActionsReachSinksThroughForEachSink() {
        // No file writer is configured here, so only sinks receive the actions.
        Logger.configure(true, null);
        Recorder sink = new Recorder();
        Logger.addSink(sink);
        Exception boom = new Exception("boom");
        for (Logger.LogAction action : new Logger.LogAction[]{new Logger.DebugRawAction("tag", "x"),
                new Logger.ErrorAction("e2"), new Logger.PrintStackTraceAction(boom),
                new Logger.PrintStackTraceOnlyAction(boom), new Logger.VerboseAction("v"), new Logger.WtfAction("f6"),
                new Logger.WtfMessageAction("f7"), new Logger.InfoAction("i"), new Logger.WarnAction("w"),
                new Logger.WarnThrowableAction("w10"), new Logger.ErrorWithCauseAction("e11"),
                new Logger.ErrorWithDetailAction("e12")}) {
            Logger.forEachSink(action);
        }
        // The raw debug action keeps its own tag and passes "x", whose length is 1. Both
        // stack-trace actions end in printStackTraceOnly on the sink.
        assertEquals(Arrays.asList("d tag 1", "e KSAdSDK e2", "trace - boom", "trace - boom", "v KSAdSDK v",
                "wtf KSAdSDK f6", "wtf KSAdSDK f7", "i KSAdSDK i", "w KSAdSDK w", "wfalse KSAdSDK w10",
                "e KSAdSDK e11", "e KSAdSDK e12"), sink.calls);
    }

    @Test
    public void printStackTraceThrowsInDebugBuilds() {
        // Clearing the sinks keeps recorders added by other tests from receiving this trace.
        Logger.sinks.clear();
        SdkConfig.DEBUG = true;
        try {
            Logger.printStackTrace(new Exception("boom"));
            // AssertionError is an Error, not a RuntimeException, so it passes the catch below and
            // fails the test if nothing was thrown.
            throw new AssertionError("no exception");
        } catch (RuntimeException expected) {
            assertEquals("boom", expected.getCause().getMessage());
        } finally {
            // DEBUG is static and is reset even when the assertion fails.
            SdkConfig.DEBUG = false;
        }
    }
}
