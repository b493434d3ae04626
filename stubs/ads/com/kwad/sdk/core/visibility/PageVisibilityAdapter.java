// Stand-in for the Kuaishou ad SDK's page visibility listener base (the real SDK is not available here).
package com.kwad.sdk.core.visibility;

public class PageVisibilityAdapter implements PageVisibilityListener {
    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }
}
