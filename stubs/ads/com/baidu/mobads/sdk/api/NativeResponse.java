// Stand-in for a Baidu feed ad (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

/** The app reads nothing of a feed ad. */
public class NativeResponse {
}
