package lib.app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The device id, read once the phone-state permission has been granted.
 */
public class DeviceInfo {
    /**
     * Null until loadDeviceId runs with the permission granted.
     */
    public static String deviceId;

    public static void loadDeviceId(Context context) {
        // Without the permission nothing changes, so an earlier value stays.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
