// Stand-in for the Kuaishou ad SDK's ad request (the real SDK is not available here).
package com.kwad.sdk.api;

/** Only the ad count is read; the stand-in's ads do not depend on the position id. */
public class KsScene {
    public int adNum = 1;

    public void setPosId(long posId) {
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
