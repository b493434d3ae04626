// Stand-in for the GDT SDK's error (the real SDK is not available here).
package com.qq.e.comm.util;

/** The listeners' parameter type; no stand-in reports a GDT error, so none has a message. */
public class AdError {

    public String getErrorMsg() {
        return null;
    }
}
