package com.kwad.sdk.core.log;

import com.kwad.kwai.kwai.SdkConfig;
import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends a warning, with the stack-trace flag taken from the debug flag.
 */
public final class Logger$10 implements Logger.LogAction {
    public final String val$msg;

    public Logger$10(String str) {
        this.val$msg = str;
    }

    @Override
    public final void apply(LogSink sink) {
        // Whether the sink prints a stack trace follows the debug flag read when apply runs.
        sink.w(Logger.tag(), this.val$msg, SdkConfig.DEBUG.booleanValue());
    }
}
