/*
 * Base fragment for web pages. It wires a StatWebViewClient and a FullscreenChromeClient into the
 * layout's WebView, sets the title from the page as loading nears completion, handles back presses
 * by walking WebView history, feeds touches to a shared gesture detector and tears the WebView
 * down on destroy. Back navigation uses the client's redirectCount so one press skips pages
 * reached by redirect.
 */
package app.webview.client;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.kwad.sdk.R;

import app.common.ui.GestureTracker;
import app.ui.BaseFragment;

import net.caltano.view.web.CrossDomainInterface;

public abstract class WebFragmentBase extends BaseFragment implements View.OnClickListener, FullscreenChromeClient.ProgressListener, View.OnTouchListener {

    public TextView titleView;

    public StatWebViewClient webClient;
    public WebView webView;
    public boolean touched = false;

    @Override
    public boolean onBackPressed() {
        // When there is history the press is consumed; otherwise the result of close decides
        // whether it was handled.
        boolean handled = webView.canGoBack();
        if (handled) {
            if (webClient.redirectCount > 0) {
                // Goes back once per counted redirect; e.g. redirectCount 2 calls goBack twice and
                // ends at 0.
                while (webClient.redirectCount > 0) {
                    webView.goBack();
                    webClient.redirectCount--;
                }
                webClient.redirectCount = 0;
            } else {
                webView.goBack();
            }
        } else {
            handled = close();
        }
        return handled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touched) {
            // touched only records that some touch happened; nothing here resets it.
            touched = true;
        }
        GestureTracker.detector.onTouchEvent(event);
        // Returning false leaves the event to the WebView, so scrolling and taps still reach the
        // page.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webClient = new StatWebViewClient(getContext());
        webView.setWebViewClient(webClient);
        // The root view must be a ViewGroup, because fullscreen custom views are added to it.
        webView.setWebChromeClient(new FullscreenChromeClient(getActivity(), (ViewGroup) view, this));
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
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setOnTouchListener(this);
    }

    @Override
    public void setTitle(String title) {
        mTitle = title;
        titleView.setText(title);
    }

    @Override
    public void onProgress(int progress) {
        // Above 30 the stat script is injected early; injectStat's statSent flag limits repeated
        // calls to one injection per load.
        if (progress > 30) {
            webClient.injectStat(webView);
        }
        if (progress > 90) {
            // Above 90 the page title replaces the fragment title on every progress callback.
            setTitle(webView.getTitle());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is hidden, stopped and detached from its parent before destroy; any
            // exception during teardown is caught and ignored.
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
