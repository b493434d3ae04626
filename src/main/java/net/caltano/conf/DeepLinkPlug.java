/*
 * Registers four deep-link handlers with PageRouter, once per process. Three of them map a type
 * key ("account", "game", "ads") to a destination object obtained from the given Context. The
 * "web" handler reads a url query parameter, expands placeholders in it through user settings, and
 * opens it. It returns 0 on success or -1 when the opener fails.
 */
package net.caltano.conf;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;

import app.ad.config.AdConfig;
import app.core.DeepLinkDestination;
import app.core.DeepLinkProvider;
import app.main.core.router.PageRouter;
import app.data.GameManager;
import app.account.UserSettings;
import app.activity.DeeplinkOpener;

@Keep
public class DeepLinkPlug {
    public static boolean sInited;

    public static void init() {
        // Later calls do nothing once the flag is set; the flag is set only after all four
        // registrations.
        if (!sInited) {
            PageRouter.register(new AccountDeepLink());
            PageRouter.register(new GameDeepLink());
            PageRouter.register(new AdsDeepLink());
            PageRouter.register(new WebDeepLink());
            sInited = true;
        }
    }

    public static class GameDeepLink extends DeepLinkProvider {

        @Override
        public DeepLinkDestination getDestination(Context context) {
            return GameManager.getInstance(context);
        }

        @Override
        public String getType() {
            return "game";
        }
    }

    public static class AdsDeepLink extends DeepLinkProvider {

        @Override
        public DeepLinkDestination getDestination(Context context) {
            return AdConfig.getDeepLink(context);
        }

        @Override
        public String getType() {
            return "ads";
        }
    }

    public static class AccountDeepLink extends DeepLinkProvider {

        @Override
        public DeepLinkDestination getDestination(Context context) {
            return UserSettings.getInstance(context);
        }

        @Override
        public String getType() {
            return "account";
        }
    }

    public static class WebDeepLink implements PageRouter.DeepLinkHandler {
        @Override
        public int handle(Context context, Uri uri, String id) {
            // getQueryParameter returns null when the uri has no url parameter, and that value is
            // passed on unchanged.
            String url = uri.getQueryParameter("url");
            url = UserSettings.getInstance(context).expandPlaceholders(url);
            // The 0/-1 result reflects only whether DeeplinkOpener reported that it opened the
            // url.
            if (DeeplinkOpener.open(context, url)) {
                return 0;
            }
            return -1;
        }

        @Override
        public String getType() {
            return "web";
        }
    }
}
