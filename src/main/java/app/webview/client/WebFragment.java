/*
 * Loads a URL given at creation, closes when its title is tapped and can ask for confirmation on
 * close. The URL may be set before the view exists: loadUrl stores it, and onViewCreated sets up
 * the WebView, clients and settings and then loads the stored URL. Once the view exists, loadUrl
 * also flags the client to clear back history after the new page.
 */
package app.webview.client;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.kwad.sdk.R;

import net.caltano.view.web.CrossDomainInterface;

public class WebFragment extends WebFragmentBase {
    public boolean confirmOnClose;
    public String url;

    public void loadUrl(String url) {
        this.url = url;
        // Before onViewCreated webView is null, so the call only records the URL; newInstance
        // relies on this.
        if (webView != null && url != null) {
            try {
                webView.loadUrl(url);
                // Set after loading so the next history update removes earlier pages from back
                // navigation.
                webClient.clearHistoryPending = true;
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * Replaces the base setup without calling super, repeating it and adding the title click
     * listener and the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webClient = new StatWebViewClient(getContext());
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new FullscreenChromeClient(getActivity(), (ViewGroup) view, this));
        // Exposes a CrossDomainInterface to page scripts under the name xdi.
        webView.addJavascriptInterface(new CrossDomainInterface(webView), "xdi");
        final WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        // Allow access to file
        ws.setAllowFileAccess(true);
        // Allow zoom
        ws.setSupportZoom(true);

        ws.setLoadWithOverviewMode(true);
        // Allow store data
        ws.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http subresources on https pages are blocked.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setOnTouchListener(this);

        view.findViewById(R.id.title).setOnClickListener(this);

        // Loads directly rather than through loadUrl, so clearHistoryPending isn't set for the
        // first page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title) {
            close();
        }
    }

    public static WebFragment newInstance(String url) {
        return newInstance(url, false);
    }

    public static WebFragment newInstance(String url, boolean confirmOnClose) {
        WebFragment fragment = new WebFragment();
        fragment.loadUrl(url);
        fragment.confirmOnClose = confirmOnClose;
        return fragment;
    }

    @Override
    public boolean close() {
        // The dialog is shown, but super.close still runs right after it, and true is returned in
        // both cases.
        if (confirmOnClose) {
            showDialog();
        }
        super.close();
        return true;
    }
}
