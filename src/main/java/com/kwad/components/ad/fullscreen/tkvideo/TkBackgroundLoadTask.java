/*
 * Runnable that loads the ad's cover image from imageUrl into the presenter's background view
 * through the shared image loader; onBind posts it to run one second later.
 */
package com.kwad.components.ad.fullscreen.tkvideo;

import com.kwad.sdk.core.imageloader.ImageLoaderProxy;

public final class TkBackgroundLoadTask implements Runnable {
   public final TkFullScreenVideoPresenter presenter;
   public final String imageUrl;

   public TkBackgroundLoadTask(TkFullScreenVideoPresenter presenter,String imageUrl) {
      this.presenter = presenter;
      this.imageUrl = imageUrl;
   }

   @Override
   public final void run() {

      ImageLoaderProxy.INSTANCE.load(presenter.bgImageView, imageUrl);
   }
}
