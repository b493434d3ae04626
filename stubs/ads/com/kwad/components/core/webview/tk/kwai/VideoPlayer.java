// Stand-in for the Kuaishou ad SDK's card video player (the real SDK is not available here).
package com.kwad.components.core.webview.tk.kwai;

public class VideoPlayer {
    /** Asked whether the video plays muted. */
    public MuteChecker muteChecker;

    public interface MuteChecker {
        boolean isMuted();
    }
}
