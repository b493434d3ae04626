package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends its stored message as an error under the fixed tag.
 */
public final class Logger$2 implements Logger.LogAction {
    public final String val$msg;

    public Logger$2(String str) {
        this.val$msg = str;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.e(Logger.tag(), this.val$msg);
    }
}
