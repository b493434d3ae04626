// Stand-in for the Kuaishou ad SDK's video status JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.components.JsHandlerRegistry;

/** The script reports the video's status; subclasses act on it. */
public abstract class VideoStatusHandler implements JsHandlerRegistry.Handler {
}
