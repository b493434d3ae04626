// Stand-in for the Kuaishou ad SDK's reward ad state (the real SDK is not available here).
package com.kwad.components.ad.reward;

import android.content.Context;

import com.kwad.components.ad.reward.listener.PlayEndPageListener;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** State the reward page shares with its presenters; the page calls the listeners. */
public class AdRewardContext {
    public AdTemplate mAdTemplate;
    public boolean mTkCardShowing;
    public boolean mIsRewardVideo;
    public long mPageEnterTime;
    public VideoPlayConfig mVideoPlayConfig = new VideoPlayConfig();
    public AdOpenInteractionListener mAdOpenInteractionListener;
    public final List<PageStatusListener> pageStatusListeners = new CopyOnWriteArrayList<>();

    public void addPageStatusListener(PageStatusListener listener) {
        pageStatusListeners.add(listener);
    }

    public void removePageStatusListener(PageStatusListener listener) {
        pageStatusListeners.remove(listener);
    }

    /** The page never calls play-end listeners, so they are not kept. */
    public void addPlayEndPageListener(PlayEndPageListener listener) {
    }

    public void removePlayEndPageListener(PlayEndPageListener listener) {
    }

    public void reportAdClick(Context context, int itemId, int clickType, long time, ReportParams params) {
        mAdTemplate.reports.add("click," + itemId + "," + params.shakeValue);
    }

    public interface PageStatusListener {
        void onPageEnter();

        void onPageVisible();

        void onPageInvisible();

        void onPageLeave();
    }

    public interface AdOpenInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);
    }

    public static class VideoPlayConfig {
        public boolean videoSoundEnable = true;

        public boolean isVideoSoundEnable() {
            return videoSoundEnable;
        }
    }
}
