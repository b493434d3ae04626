package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends its stored message through wtf under the fixed tag.
 */
public final class Logger$7 implements Logger.LogAction {
    public final String val$msg;

    public Logger$7(String str) {
        this.val$msg = str;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.wtf(Logger.tag(), this.val$msg);
    }
}
