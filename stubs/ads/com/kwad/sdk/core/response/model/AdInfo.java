// Stand-in for the Kuaishou ad SDK's ad info model (the real SDK is not available here).
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public String landingUrl;
    public String coverUrl;
    public boolean shakeEnabled;
    public float shakeSensitivity;
    public boolean hideCardOnPlayEnd;
    public boolean retainEnabled;
    public Material material = new Material();

    public static class Material {
        public String materialUrl;
    }
}
