package lib.app.ads;

import android.app.Activity;
import android.content.Context;

import com.dorvalio.sdk.IAdSdk;

import app.util.AppUtils;

/**
 * Ties the full-screen ads to the activity on screen and reports apps opened from ads.
 */
public class AdIntentHandler {
    public static AdIntentHandler sInstance;

    /**
     * One instance for the process; context is not used.
     */
    public static synchronized AdIntentHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdIntentHandler();
        }
        return sInstance;
    }

    /**
     * Full-screen ads waiting to show are shown over this activity.
     */
    public void bind(Activity activity) {
        // Static, so the last activity bound wins for every instance.
        IAdSdk.setActivity(activity);
    }

    public void track(Context context, String pkg, String from) {
        // context is not used, and the event's last field is always empty.
        AppUtils.trackEvent("ad_open", pkg, from, "");
    }
}
