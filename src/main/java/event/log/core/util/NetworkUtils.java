/*
 * Maps the active ConnectivityManager connection to one of four int codes, and gives each code a
 * label.
 */
package event.log.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型.
 */
public final class NetworkUtils {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int OTHER = 3;

    /**
     * 当前连接类型, 上面的常量之一.
     */
    public static int getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Any type that is neither Wi-Fi nor mobile, such as ethernet, becomes OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        return MOBILE;
    }

    /**
     * 连接类型所属的承载: 0 无网络, 1 wifi, 2 蜂窝, 3 其他 (与连接类型相同).
     */
    public static int getCarrier(int networkType) {
        return networkType;
    }

    public static String getCarrierName(int networkType) {
        // The array is indexed by the code, so MOBILE (2) gives "cellular", and a value outside 0
        // to 3 throws ArrayIndexOutOfBoundsException.
        return new String[]{"none", "wifi", "cellular", "other"}[networkType];
    }
}
