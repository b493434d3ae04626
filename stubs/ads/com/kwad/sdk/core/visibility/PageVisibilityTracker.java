// Stand-in for the Kuaishou ad SDK's page visibility tracker (the real SDK is not available here).
package com.kwad.sdk.core.visibility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page reports each show and hide through setPageVisible; the listeners hear it. */
public class PageVisibilityTracker {
    private final List<PageVisibilityListener> listeners = new CopyOnWriteArrayList<>();
    private boolean visible;

    public void addVisibilityListener(PageVisibilityListener listener) {
        listeners.add(listener);
    }

    public void removeVisibilityListener(PageVisibilityListener listener) {
        listeners.remove(listener);
    }

    public boolean isPageVisible() {
        return visible;
    }

    public void setPageVisible(boolean visible) {
        this.visible = visible;
        for (PageVisibilityListener listener : listeners) {
            if (visible) {
                listener.onPageShow();
            } else {
                listener.onPageHide();
            }
        }
    }
}
