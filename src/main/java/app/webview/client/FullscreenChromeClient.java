/*
 * Shows fullscreen web content by wrapping the page's custom view in a black FrameLayout added
 * over the content container, hiding the status bar and forcing landscape; hiding reverses those
 * steps and forces portrait. The customViewContainer field doubles as the state: non-null means a
 * custom view is showing. Loading progress is forwarded to the ProgressListener given at
 * construction.
 */
package app.webview.client;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class FullscreenChromeClient extends WebChromeClient {
    /**
     * Shared match-parent params reused for both the custom view and its wrapping container.
     */
    public static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public ViewGroup contentContainer;
    public Activity activity;
    public ProgressListener progressListener;
    public FrameLayout customViewContainer;

    @Override
    public void onHideCustomView() {
        // A null container means nothing is shown, so a hide call at that point does nothing.
        if (customViewContainer != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setWindowed(true);
            customViewContainer.removeAllViews();
            // The container is detached before the field is cleared, so the next show builds a
            // fresh one.
            contentContainer.removeView(customViewContainer);
            customViewContainer = null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customViewContainer == null) {
            customViewContainer = new FrameLayout(view.getContext());
            customViewContainer.setBackgroundColor(Color.BLACK);
            customViewContainer.addView(view, fillParams);
            contentContainer.addView(customViewContainer, fillParams);
            setWindowed(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // A second show while one custom view is already up is refused by telling the WebView
            // the new view was hidden at once.
            callback.onCustomViewHidden();
        }
    }

    public FullscreenChromeClient(Activity activity, ViewGroup contentContainer, ProgressListener progressListener) {
        this.activity = activity;
        this.contentContainer = contentContainer;
        this.progressListener = progressListener;
    }

    // true clears the fullscreen flag, false sets it
    public final void setWindowed(boolean windowed) {
        // The mask limits setFlags to this single flag, so other window flags keep their values.
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int value = windowed ? 0 : bits;
        activity.getWindow().setFlags(value, bits);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns an empty full-size frame, so no loading indicator is drawn while the custom view
        // loads.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        progressListener.onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

}
