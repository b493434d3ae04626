package com.kwad.sdk.core.log;

import com.kwad.sdk.core.log.kwai.LogSink;

/**
 * LogAction that sends the stored tag and text to the sink's debug method unchanged.
 */
public final class Logger$1 implements Logger.LogAction {
    public final String tag;
    public final String val$fragRes;

    public Logger$1(String str, String str2) {
        this.tag = str;
        this.val$fragRes = str2;
    }

    @Override
    public final void apply(LogSink sink) {
        sink.d(this.tag, this.val$fragRes);
    }
}
