/*
 * Implements the LogSink callbacks for the sink that Logger installs by default. The message
 * callbacks only read Logger.enabled or SdkConfig.DEBUG and write nothing, so printStackTraceOnly
 * is the one callback here that produces output.
 */
package com.kwad.sdk.core.log;

import com.kwad.kwai.kwai.SdkConfig;
import com.kwad.sdk.core.log.kwai.LogSink;

public final class LogcatSink implements LogSink {
    @Override
    public final void i(String tag, String msg) {
        boolean isEnabled = Logger.enabled;
    }

    @Override
    public final void e(String tag, String msg) {
        boolean isEnabled = Logger.enabled;
    }

    @Override
    public final void wtf(String tag, String msg) {
    }

    @Override
    public final void w(String tag, String msg, boolean printStackTrace) {
    }

    @Override
    public final void v(String tag, String msg) {
        if (Logger.enabled) {
            SdkConfig.DEBUG.booleanValue();
        }
    }

    @Override
    public final void d(String tag, String msg) {
        if (Logger.enabled) {
            SdkConfig.DEBUG.booleanValue();
        }
    }

    @Override
    public final void w(String tag, String msg) {
        boolean isEnabled = Logger.enabled;
    }

    @Override
    public final void printStackTraceOnly(Throwable t) {
        // Output goes to standard error only when logging is enabled and DEBUG is true; a null
        // throwable is ignored.
        if (Logger.enabled && SdkConfig.DEBUG) {
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
