// Stand-in for the Kuaishou ad SDK's dialog state (the real SDK is not available here).
package com.kwad.components.core.dialog.kwai;

public final class DialogStatus {
    /** Set by the SDK's dialogs while one is up. */
    public static boolean showing;

    public static boolean isDialogShowing() {
        return showing;
    }
}
