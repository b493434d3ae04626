// Stand-in for the Kuaishou ad SDK's playable state listener (the real SDK is not available here).
package com.kwad.components.ad.reward.listener;

import com.kwad.components.core.playable.PlayableSource;

public interface PlayStateListener {
    void onPlayableHidden();

    void onPlayableShown();

    void onPlayableEvent(PlayableSource source, PlayableCallback callback);
}
