// Stand-in for the Kuaishou ad SDK's playable callback type (the real SDK is not available here).
package com.kwad.components.ad.reward.listener;

public interface PlayableCallback {
}
