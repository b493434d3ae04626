// Stand-in for the Kuaishou ad SDK's page visibility listener (the real SDK is not available here).
package com.kwad.sdk.core.visibility;

public interface PageVisibilityListener {
    void onPageShow();

    void onPageHide();
}
