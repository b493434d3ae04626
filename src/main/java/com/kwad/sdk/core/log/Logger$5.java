package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends its stored message as verbose under the fixed tag.
 */
public final class Logger$5 implements Logger.LogAction {
    public final String val$msg;

    public Logger$5(String str) {
        this.val$msg = str;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.v(Logger.tag(), this.val$msg);
    }
}
