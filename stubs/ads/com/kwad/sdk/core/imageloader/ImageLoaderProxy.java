// Stand-in for the Kuaishou ad SDK's image loader (the real SDK is not available here).
package com.kwad.sdk.core.imageloader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.kwad.sdk.core.diskcache.core.DiskCache;

import java.io.File;

/** Shows an image from the disk cache; without a network a missing image stays unloaded. */
public enum ImageLoaderProxy {
    INSTANCE;

    public void load(ImageView view, String url) {
        File file = url == null ? null : DiskCache.Holder.INSTANCE.getFile(url);
        if (file != null) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}
