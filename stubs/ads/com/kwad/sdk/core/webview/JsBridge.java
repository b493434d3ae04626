// Stand-in for the Kuaishou ad SDK's JS bridge (the real SDK is not available here).
package com.kwad.sdk.core.webview;

public class JsBridge {
}
