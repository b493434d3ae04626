// Stand-in for the Kuaishou ad SDK's ad model (the real SDK is not available here).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
    /** Reports made for this ad, kept here in place of the upload (no network). */
    public final List<String> reports = new ArrayList<>();
}
