package app.main.core.router;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.activity.DeeplinkOpener;
import app.core.AppConfig;
import app.ui.MessageUtil;
import lib.app.ads.common.AppRouter;

/**
 * Opens in-app links. A bare command "X&k=v" is opened as baseUrl + "X&k=v"; a full link as it is.
 * Typed links (gymjnc://web?url=..., game, account, ads) go to the handler registered for their
 * host; http(s) and other app links go to the current activity's handleDeeplink; links of other
 * apps' schemes (weixin://...) are opened outside the app.
 */
public class PageRouter {
    /**
     * Bare commands get this scheme and host "app". They reach a registered handler only when the
     * scheme equals AppConfig.channelKey.
     */
    public static String baseUrl = "gymjnc://app?target=";
    /** Forwards action=... to the top page's onDeeplink. */
    public static String urlPrefix = baseUrl + "top&";

    /**
     * One handler per type; registering the same type again replaces the earlier handler.
     */
    public static Map<String, DeepLinkHandler> handlers = new HashMap<>();

    public interface DeepLinkHandler {
        int handle(Context context, Uri uri, String id);

        String getType();
    }

    public static void register(DeepLinkHandler handler) {
        handlers.put(handler.getType(), handler);
    }

    public static void open(Context context, String commandOrUrl) {
        open(context, commandOrUrl, null);
    }

    public static void open(Context context, String url, String from) {
        if (!url.contains("://")) {
            url = baseUrl + url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (AppConfig.channelKey.equals(scheme)) {
            DeepLinkHandler handler = handlers.get(uri.getHost());
            // An own-scheme link without a handler falls through to the activity, like http.
            if (handler != null) {
                // The handler's return value is ignored.
                handler.handle(context, uri, from);
                return;
            }
        } else if (!"http".equals(scheme) && !"https".equals(scheme)) {
            DeeplinkOpener.openUrl(context, url);
            return;
        }
        // When the current activity is not an AppRouter, the link is dropped.
        if (MessageUtil.current instanceof AppRouter) {
            ((AppRouter) MessageUtil.current).handleDeeplink(uri, from);
        }
    }
}
