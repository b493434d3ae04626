// Stand-in for the Kuaishou ad SDK's report params (the real SDK is not available here).
package com.kwad.sdk.core.report;

public class ReportParams {
    public double shakeValue;

    public void setShakeValue(double shakeValue) {
        this.shakeValue = shakeValue;
    }
}
