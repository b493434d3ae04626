// Stand-in for the Kuaishou ad SDK's playable manager (the real SDK is not available here).
package com.kwad.components.ad.reward;

import com.kwad.components.ad.reward.listener.PlayStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The playable page calls the listeners when it shows or hides. */
public class PlayableManager {
    public final List<PlayStateListener> listeners = new CopyOnWriteArrayList<>();

    public void addPlayStateListener(PlayStateListener listener) {
        listeners.add(listener);
    }

    public void removePlayStateListener(PlayStateListener listener) {
        listeners.remove(listener);
    }

    public static class Holder {
        public static final PlayableManager INSTANCE = new PlayableManager();
    }
}
