package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends its stored message as a warning under the fixed tag.
 */
public final class Logger$9 implements Logger.LogAction {
    public final String val$msg;

    public Logger$9(String str) {
        this.val$msg = str;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.w(Logger.tag(), this.val$msg);
    }
}
