package app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppConfig;
import app.main.core.router.PageRouter;

/**
 * Opens links: the app's own and http(s) links through the router, other apps' links by an intent.
 */
public class DeeplinkOpener {

    public static boolean open(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        if (url.startsWith(AppConfig.channelKey + "://") || url.startsWith("http://") || url.startsWith("https://")) {
            PageRouter.open(context, url);
            return true;
        }
        Intent intent = parseUri(url);
        if (canOpen(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static Intent parseUri(String url) {
        try {
            return Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean canOpen(Context context, Intent intent) {
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void startActivity(Context context, Class<?> type) {
        context.startActivity(new Intent(context, type));
    }

    /** An intent that opens the link in the app (its scheme is the app's). */
    public static Intent createIntent(String deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
