// Stand-in for the Kuaishou ad SDK's card size JS handler (the real SDK is not available here).
package com.kwad.components.core.webview.jshandler;

public class CardSize {
    public static class Params {
        public int width;
        public int height;
    }
}
