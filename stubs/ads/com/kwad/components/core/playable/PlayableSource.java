// Stand-in for the Kuaishou ad SDK's playable source type (the real SDK is not available here).
package com.kwad.components.core.playable;

public enum PlayableSource {
}
