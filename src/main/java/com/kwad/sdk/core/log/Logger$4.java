package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that hands its stored throwable to the sink's stack-trace-only method.
 */
public final class Logger$4 implements Logger.LogAction {
    public final Throwable val$e;

    public Logger$4(Throwable th) {
        this.val$e = th;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.printStackTraceOnly(this.val$e);
    }
}
