// Stand-in for the Kuaishou ad SDK's JS bridge context (the real SDK is not available here).
package com.kwad.sdk.core.webview;

public class BridgeContext {
}
