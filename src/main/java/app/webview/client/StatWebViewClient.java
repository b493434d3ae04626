/*
 * Tracks page loads to inject a stat script once per page, counts redirects for back navigation,
 * routes non-http links elsewhere and shows a bundled timeout page on load errors. statSent is
 * reset when a page starts or an http link is followed, and injectStat sets it, so the script is
 * added at most once per load whether onPageFinished or a progress callback triggers it.
 * currentUrl is set on start and cleared on finish; a link followed while it is still set counts
 * as a redirect. SSL errors cancel the load.
 */
package app.webview.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.AppConfig;
import app.account.UserSettings;
import app.main.core.router.PageRouter;

import c.h.a.b_2;

import java.util.Map;

import org.json.JSONObject;

public class StatWebViewClient extends WebViewClient {
    /**
     * Script that creates a script element whose src is the stat address plus AppConfig's query
     * string and appends it to document.body.
     */
    public final String statScript;

    public boolean clearHistoryPending = false;
    public int redirectCount = 0;

    public boolean statSent = false;
    public boolean deeplinkEnabled = true;
    public String currentUrl;

    public StatWebViewClient(Context context) {
        UserSettings.getInstance(context);
        // Deeplink resolution is off right after construction, so the deeplink branch below runs
        // only if a caller sets the field back to true.
        deeplinkEnabled = false;
        statScript = String.format("var new_script = document.createElement('script');new_script.src='%s?%s';document.body.appendChild(new_script);",
                "https://stat.appsite.example/article/", AppConfig.getQueryString());

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = view.getContext();
        // A URL without a scheme separator counts as http too; e.g. a relative page.html or
        // about:blank counts as http.
        boolean isHttp = !url.contains("://") || url.startsWith("http://") || url.startsWith("https://");
        if (isHttp){
            statSent = false;
        }
        if (isHttp) {
            // Below Android O the client loads http links itself and returns true; from O on it
            // returns false and lets the WebView load them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
            }
            // A link followed before the current page finished is counted as a redirect; one
            // followed after onPageFinished cleared currentUrl resets the count to 0.
            if (currentUrl == null) {
                redirectCount = 0;
            } else {
                redirectCount++;
            }
        } else if (url.startsWith("gymjnc") || url.startsWith("weixin://")) {
            // Links with these two prefixes are handed to PageRouter instead of the WebView.
            PageRouter.open(context, url);
        } else if (deeplinkEnabled) {
            // Other schemes are resolved through the deeplink service
            Map<String, String> params = UserSettings.getInstance(context).buildParams();
            params.put("uri", url);
            b_2 httpClient = new b_2(context);
            httpClient.b("https://task.appsite.example/stat/deeplink/", params, JSONObject.class,
                    new DeeplinkCallback(this, url, context));
        }
        // Non-http URLs always return true, so the WebView never loads them itself, even when no
        // branch above acted on them.
        return  !isHttp || Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public void injectStat(WebView webView) {
        if (!statSent) {
            statSent = true;
            webView.loadUrl("javascript:" + statScript);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // WebFragment.loadUrl sets this flag; clearing on the next history update means back
        // navigation can't return to pages loaded before.
        if (clearHistoryPending) {
            view.clearHistory();
            clearHistoryPending = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the finish for the URL that last started clears currentUrl, so finishes for other
        // URLs keep redirect counting active.
        if (url.equals(currentUrl)) {
            currentUrl = null;
        }
        super.onPageFinished(view, url);
        // file: pages, including the timeout page, get no stat script.
        if (!url.startsWith("file:")) {
            injectStat(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        statSent = false;
        this.currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The failing URL is appended as is as the url query parameter of the bundled timeout
        // page.
        view.loadUrl("file:///android_asset/time_out.html?url=" + failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
