// Stand-in for the Kuaishou ad SDK's permission helper (the real SDK is not available here).
package com.kwad.sdk.utils;

import android.content.Context;

public final class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
