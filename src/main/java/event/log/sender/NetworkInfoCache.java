/*
 * Caches the connection type for up to a minute and derives carrier values from it.
 */
package event.log.sender;

import android.content.Context;

import event.log.core.util.NetworkUtils;

/**
 * 网络状态信息缓存.
 */
public class NetworkInfoCache {
    public static int cachedType = -1;
    public static long lastQueryTime;

    /**
     * 获取连接类型.
     */
    public static int getNetworkType(Context ctx) {
        // -1 means not yet queried; otherwise the value is reused for 60 s, so one fetched at t=0
        // is returned at 59 s and refetched at 61 s.
        if (cachedType == -1 || (System.currentTimeMillis() - lastQueryTime) > 60 * 1000) {
            cachedType = NetworkUtils.getNetworkType(ctx);
            lastQueryTime = System.currentTimeMillis();
        }

        return cachedType;
    }

    public static int getCarrier(Context ctx) {
        int connectionType = getNetworkType(ctx);
        return NetworkUtils.getCarrier(connectionType);
    }

    public static String getCarrierName(Context ctx) {
        int connectionType = getNetworkType(ctx);
        return NetworkUtils.getCarrierName(connectionType);
    }

}
