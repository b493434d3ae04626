// Stand-in for the Kuaishou ad SDK's ad request (the real SDK is not available here).
package com.kwad.sdk.api;

public class KsScene {
    public long posId;
    public int adNum = 1;

    public void setPosId(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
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
