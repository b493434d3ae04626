/*
 * Drives a full-screen video ad card: onCreate finds the card container and background view, then
 * onBind registers listeners with the shared playable manager and the reward context and schedules
 * the cover image load one second later. The listeners switch card and background visibility as a
 * playable view, the page and the play-end page come and go, and pass page visibility to the
 * script side through jsCaller as named events. Script calls arrive through registerJsHandlers: an
 * init-shake call creates a shake detector whose TkShakeListener reports shake clicks, and
 * video-status calls are relayed on the UI thread to the interaction listener and the monitor. The
 * pageVisible flag is shared with TkShakeListener, which drops shakes while it is false. onHide
 * hides the views and removes only the page-status listener, while onUnbind undoes every
 * registration made in onBind.
 */
package com.kwad.components.ad.fullscreen.tkvideo;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.components.ad.reward.AdRewardContext;
import com.kwad.components.ad.reward.PlayableManager;
import com.kwad.components.ad.reward.listener.PlayEndPageListener;
import com.kwad.components.ad.reward.listener.PlayStateListener;
import com.kwad.components.ad.reward.listener.PlayableCallback;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.presenter.tk.BaseTkCardPresenter;
import com.kwad.components.core.audio.AudioStateManager;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.CardSizeHandler;
import com.kwad.components.core.webview.jshandler.InitShakeHandler;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.components.core.webview.jshandler.VideoStatusHandler;
import com.kwad.components.core.webview.tk.cache.TkCardManager;
import com.kwad.components.core.webview.tk.kwai.VideoPlayer;
import com.kwad.components.core.webview.tk.model.TkVideoStatus;
import com.kwad.sdk.R;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdConfigHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.core.webview.BridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.device.kwai.DisplayUtils;
import com.kwad.sdk.utils.MainThreadUtils;
import com.kwad.sdk.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TkFullScreenVideoPresenter extends BaseTkCardPresenter {
   /**
    * Stays null until the first init-shake call from the script side creates it, so each use here
    * checks for null; TkShakeListener resets it after every shake it handles.
    */
   public ShakeDetector shakeDetector;
   /**
    * Set in onCreate; onBind and onHide use it without a null check, so onCreate has to run before
    * them.
    */
   public ImageView bgImageView;
   /**
    * Fetched only when the shake detector is created and a context is available; TkShakeListener
    * hands it to the vibrate helper.
    */
   public Vibrator vibrator;
   public FrameLayout cardContainer;
   /**
    * Set by setJsCaller; until then it is null and every event send is skipped.
    */
   public JsCaller jsCaller;

   public VideoPlayer videoPlayer;

   /**
    * Never reset, so showStart and showEnd go out at most once per presenter instance however
    * often onShow runs.
    */
   public boolean tagShown;
   /**
    * True after page enter or visible, false after page invisible or leave; TkShakeListener reads
    * it to ignore shakes while the page is not visible.
    */
   public boolean pageVisible;

   /**
    * Hides the card while a playable view is on screen and shows it again once the playable is
    * hidden, so the two never overlap; playable events are ignored.
    */
   public PlayStateListener playStateListener = new PlayStateListener() {
      @Override
      public final void onPlayableHidden() {
         cardContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public final void onPlayableShown() {
         cardContainer.setVisibility(View.INVISIBLE);
      }

      @Override
      public final void onPlayableEvent(PlayableSource playableSource, PlayableCallback playableCallback) {
      }
   };

   /**
    * Enter and leave only flip pageVisible, while visible and invisible also send an event; the
    * event strings go to the script side exactly as written, so changing their spelling changes
    * what it receives.
    */
   public AdRewardContext.PageStatusListener pageStatusListener = new AdRewardContext.PageStatusListener() {
      @Override
      public final void onPageEnter() {
         pageVisible = true;
      }

      @Override
      public final void onPageVisible() {
         pageVisible = true;
         if (jsCaller != null) {
            jsCaller.sendEvent("pageVisiable");
         }
      }

      @Override
      public final void onPageInvisible() {
         pageVisible = false;
         if (jsCaller != null) {
            jsCaller.sendEvent("pageInvisiable");
         }
      }

      @Override
      public final void onPageLeave() {
         pageVisible = false;
      }
   };

   /**
    * On the play-end page, shake detection stops, the cover background is shown, and the card is
    * hidden only when the ad info asks for it.
    */
   public PlayEndPageListener mPlayEndPageListener = new PlayEndPageListener() {
      @Override
      public final void onPlayEndPageShow() {
         if (shakeDetector != null) {
            shakeDetector.unregister(getContext());
         }
         if (bgImageView != null) {
            bgImageView.setVisibility(View.VISIBLE);
         }
         if (AdInfoHelper.isHideCardOnPlayEnd(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate))) {
            cardContainer.setVisibility(View.INVISIBLE);
         }
      }
   };

   /**
    * Registers listeners on shared managers; onUnbind must remove the play-state and play-end
    * listeners.
    */
   @Override
   public final void onBind() {
      super.onBind();
      // Marks the card as showing in the shared reward context; onHide clears the flag.
      rewardContext.mTkCardShowing = true;
      PlayableManager.Holder.INSTANCE.addPlayStateListener(playStateListener);
      rewardContext.addPageStatusListener(pageStatusListener);
      rewardContext.addPlayEndPageListener(mPlayEndPageListener);

      // Portrait stretches the cover to fill the view; landscape keeps its aspect ratio and
      // centres it.
      if (ScreenUtils.isPortrait(getContext())) {
         bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      } else {
         bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      String imageUrl = AdInfoHelper.getCoverUrl(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate));
      TkBackgroundLoadTask loadTask = new TkBackgroundLoadTask(this, imageUrl);
      // The cover load runs on the main handler about 1000 ms after binding, via
      // TkBackgroundLoadTask.
      MainThreadUtils.MAIN_HANDLER.postDelayed(loadTask, 1000L);
   }

   @Override
   public final void onHide() {
      // Hide events are sent before the views go, while jsCaller can still reach the card; the
      // card is then dropped from the cache under the same tag that getTag returns.
      if (jsCaller != null) {
         jsCaller.sendEvent("hideStart");
         jsCaller.sendEvent("hideEnd");
      }
      cardContainer.setVisibility(View.GONE);
      bgImageView.setVisibility(View.GONE);

      rewardContext.mTkCardShowing = false;

      TkCardManager.Holder.INSTANCE.removeCard("ksad-fullscreen-video-card");
      rewardContext.removePageStatusListener(pageStatusListener);
   }

   @Override
   public final void onUnbind() {
      // Undoes each registration made in onBind and unregisters the shake detector if one was
      // created; hide events are sent again here even when onHide already sent them.
      super.onUnbind();
      if (jsCaller != null) {
         jsCaller.sendEvent("hideStart");
         jsCaller.sendEvent("hideEnd");
      }
      PlayableManager.Holder.INSTANCE.removePlayStateListener(playStateListener);
      rewardContext.removePageStatusListener(pageStatusListener);
      rewardContext.removePlayEndPageListener(mPlayEndPageListener);
      if (shakeDetector != null) {
         shakeDetector.unregister(getContext());
      }
   }

   @Override
   public final void setVideoPlayer(VideoPlayer videoPlayer) {
      // The player asks this checker whether to mute: true when the video config disables sound or
      // the global audio state is muted, so sound enabled but device muted still gives true.
      this.videoPlayer = videoPlayer;

      this.videoPlayer.muteChecker = new VideoPlayer.MuteChecker() {
         @Override public final boolean isMuted() {
            return !rewardContext.mVideoPlayConfig.isVideoSoundEnable()
                    || AudioStateManager.getInstance(getContext()).muted;
         }
      };
   }

   @Override
   public final void setJsCaller(JsCaller jsCaller) {
      this.jsCaller = jsCaller;
   }

   @Override
   public final void registerJsHandlers(JsHandlerRegistry registry, BridgeContext bridgeContext) {
      // Adds two handlers on top of the base ones: shake initialisation and a relay for video
      // status.
      super.registerJsHandlers(registry, bridgeContext);

      InitShakeHandler.Listener shakeInitListener =
              new InitShakeHandler.Listener() {
                 @Override
                 public final void onInitShake() {
                    // Only the first init-shake call builds and registers a detector; later calls
                    // find it set and do nothing, so at most one detector is registered.
                    if (shakeDetector == null) {
                       float sensitivity = AdConfigHelper.getShakeSensitivity(rewardContext.mAdTemplate);
                       shakeDetector =
                               new ShakeDetector(sensitivity);
                       shakeDetector.shakeListener =
                               new TkShakeListener(TkFullScreenVideoPresenter.this);

                       shakeDetector.sensitivity = sensitivity;
                       shakeDetector.register(getContext());

                       // With no context the vibrator stays null.
                       if (getContext() != null) {
                          vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                       }
                    }
                 }
              };

      registry.registerHandler(new InitShakeHandler(shakeInitListener));

      registry.registerHandler(new VideoStatusHandler() {
         @Override
         public final void handleJsCall(String data, JsCallback jsCallback) {
            final TkVideoStatus result = new TkVideoStatus();
            // A JSON error is only logged and result is still used below; a status other than
            // start, end or failed matches no branch and reports nothing.
            try {
               JSONObject obj = new JSONObject(data);
               result.parseJson(obj);
            } catch (JSONException e) {
               Logger.printStackTrace(e);
            }

            // Listener and monitor calls run on the UI thread, not on the thread that delivered
            // the script call.
            MainThreadUtils.runOnUiThread(new Runnable() {
               @Override
               public final void run() {
                  if (TextUtils.equals("start", result.status)) {
                     if (rewardContext.mAdOpenInteractionListener != null) {
                        rewardContext.mAdOpenInteractionListener.onVideoPlayStart();
                     }
                  } else if (TextUtils.equals("end", result.status)) {
                     if (rewardContext.mAdOpenInteractionListener != null) {
                        rewardContext.mAdOpenInteractionListener.onVideoPlayEnd();
                     }
                  } else if (TextUtils.equals("failed", result.status)) {
                     // A null or non-numeric errorReason reports 0. The listener gets it cut to
                     // int, the monitor gets the full long.
                     long extra = 0;
                     if (result.errorReason != null) {
                        try {
                           // For example errorReason "4294967297" parses to that long; the monitor
                           // receives it whole, while the listener gets (int) 4294967297, which is
                           // 1.
                           extra = Long.parseLong(result.errorReason);
                        } catch (NumberFormatException e) {
                        }
                     }

                     if (rewardContext.mAdOpenInteractionListener != null) {
                        rewardContext.mAdOpenInteractionListener.onVideoPlayError(result.errorCode, (int) extra);
                     }

                     // The monitor hears of every failed status, even when no interaction listener
                     // is set.
                     RewardMonitor.reportVideoError(rewardContext.mIsRewardVideo,
                             rewardContext.mAdTemplate,
                             rewardContext.mPageEnterTime, result.errorCode, extra);
                  }
               }
            });
         }
      });
   }

   @Override
   public final String getTag() {
      // Must match the tag that onHide passes to removeCard; change both together.
      return "ksad-fullscreen-video-card";
   }

   @Override
   public final FrameLayout getCardContainer() {
      return cardContainer;
   }

   @Override
   public final boolean shouldTrackExposure() {
      return true;
   }

   @Override
   public final void onShow() {
      // A call before setJsCaller sends nothing and leaves tagShown false, so a later onShow still
      // sends the show events.
      if (jsCaller != null && !tagShown) {
         jsCaller.sendEvent("showStart");
         jsCaller.sendEvent("showEnd");
         tagShown = true;
      }
   }

   @Override
   public final void adjustLayoutParams(CardSizeHandler.SizeInfo params) {

      // Sizes the card to the full screen in density-independent units, rounded to nearest: 1080
      // by 2340 px at density 3.0 gives 360.5 and 780.5, which truncate to 360 by 780.
      float density = DisplayUtils.getDensity(getContext());
      float screenHeight = DisplayUtils.getScreenHeight(getContext());
      float screenWidth = DisplayUtils.getScreenWidth(getContext());
      params.width = (int) (screenWidth / density + 0.5f);
      params.height = (int) (screenHeight / density + 0.5f);
   }

   @Override
   public final void onCreate() {
      // Both views are looked up here, and the listeners and lifecycle methods then use them
      // directly.
      cardContainer = (FrameLayout) findViewById(R.id.ksad_js_full_card);
      bgImageView = (ImageView) findViewById(R.id.ksad_tk_bg_view);
   }

}
