// Stand-in for the Kuaishou ad SDK's activity tracker (the real SDK is not available here).
package com.kwad.sdk.core.activity;

import android.app.Activity;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /** The resumed activity, set by the SDK's lifecycle callbacks. */
    public static Activity currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
