// Stand-in for the Kuaishou ad SDK's activity tracker (the real SDK is not available here).
package com.kwad.sdk.core.activity;

import android.app.Activity;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /** The resumed activity; the SDK's lifecycle callbacks that set it do not run here, so it stays null. */
    public static Activity currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
