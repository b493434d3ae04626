// Stand-in for the GroMore SDK's error (the real SDK is not available here).
package com.bytedance.msdk.api;

/** Only the listeners' parameter type: no stand-in reports a GroMore error. */
public class AdError {
}
