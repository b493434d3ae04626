// Stand-in for the GDT SDK's error (the real SDK is not available here).
package com.qq.e.comm.util;

public class AdError {
    private final String msg;

    public AdError(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return msg;
    }
}
