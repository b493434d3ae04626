// Stand-in for the Kuaishou ad SDK's play-end page listener (the real SDK is not available here).
package com.kwad.components.ad.reward.listener;

public interface PlayEndPageListener {
    void onPlayEndPageShow();
}
