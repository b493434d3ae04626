// Stand-in for the Kuaishou ad SDK's JS call callback type (the real SDK is not available here).
package com.kwad.sdk.core.webview.kwai;

public interface JsCallback {
}
