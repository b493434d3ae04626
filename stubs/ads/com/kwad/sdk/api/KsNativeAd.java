// Stand-in for a Kuaishou native ad (the real SDK is not available here).
package com.kwad.sdk.api;

/** The app reads nothing of a native ad. */
public class KsNativeAd {
}
