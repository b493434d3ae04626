// Stand-in for the Kuaishou ad SDK's log output interface (the real SDK is not available here).
package com.kwad.sdk.core.log.kwai;

public interface LogSink {

    void i(String tag, String msg);

    void e(String tag, String msg);

    void wtf(String tag, String msg);

    void w(String tag, String msg, boolean printStackTrace);

    void v(String tag, String msg);

    void d(String tag, String msg);

    void w(String tag, String msg);

    void printStackTraceOnly(Throwable t);
}
