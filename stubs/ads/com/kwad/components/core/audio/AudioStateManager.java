// Stand-in for the Kuaishou ad SDK's global audio state (the real SDK is not available here).
package com.kwad.components.core.audio;

import android.content.Context;

public class AudioStateManager {
    private static AudioStateManager sInstance;
    public boolean muted;

    public static synchronized AudioStateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioStateManager();
        }
        return sInstance;
    }
}
