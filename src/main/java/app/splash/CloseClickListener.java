/*
 * Click listener that only finishes the given SplashActivity, which plays its fade-out exit
 * transition.
 */
package app.splash;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public CloseClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
