// Stand-in for the Kuaishou ad SDK's shake listener (the real SDK is not available here).
package com.kwad.sdk.core.sensor;

public interface ShakeListener {
    void onShake(double value);

    void onReset();
}
