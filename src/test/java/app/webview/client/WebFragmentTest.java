/*
 * Checks web pages opened by link targets. setUp launches the activity, and page opens a target
 * and returns the WebFragment on top. Each named target or plain https link must load its url,
 * never allow mixed content, and show the url as title once progress reaches 100. Other tests
 * cover closing by tapping the title, back moving through web history first, page targets clearing
 * earlier pages, and app-scheme links inside a page going to the router.
 */
package app.webview.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;

import app.account.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebFragmentTest extends ServerTest {
    /**
     * Base of every expected url, to which each target adds its own path and query.
     */
    static final String SITE = "https://www.farm-portal.example/game/";

    @Before
    public void setUp() {
        launch();
    }

    WebFragment page(String link) {
        open(link);
        return (WebFragment) top();
    }

    @Test
    public void targetsAndLinksOpenTheirPageWithUrlAndTitle() {
        String[][] pages = {{"tips", SITE + "help/"}, {"contact", SITE + "feedback/"},
                {"user_agreement", SITE + "agreement/?com=demo"}, {"privacy", SITE + "privacy/?com=demo"},
                {SITE + "news/", SITE + "news/"}};
        for (String[] page : pages) {
            WebFragment web = page(page[0]);
            assertEquals(page[1], shadowOf(web.webView).getLastLoadedUrl());
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());
            // Robolectric's page title is its last loaded url, which the stat script's javascript: load would replace
            web.webClient.statSent = true;
            // Progress 100 makes the page copy the WebView's title into titleView.
            shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
            assertEquals(page[1], web.titleView.getText().toString());
        }
    }

    @Test
    public void titleClosesThePage() {
        WebFragment web = page("tips");
        web.titleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isAdded());
    }

    @Test
    public void backGoesBackInThePageFirst() {
        WebFragment web = page("contact");
        ShadowWebView page = shadowOf(web.webView);
        // With two history entries, the first back press calls goBack once and keeps the page. The
        // second back finds nothing earlier and removes the page.
        page.pushEntryToHistory(SITE + "feedback/");
        page.pushEntryToHistory(SITE + "feedback/2");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getGoBackInvocations());
        assertSame(web, top());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isAdded());
    }

    @Test
    public void pagesTargetsOpenAfterClearingThePages() {
        String[][] pages = {{"privacy_page", SITE + "privacy/?com=demo"}, {"user_agreement_page", SITE + "agreement/?com=demo"}};
        for (String[] page : pages) {
            WebFragment below = page("tips");
            WebFragment web = page(page[0]);
            assertEquals(page[1], shadowOf(web.webView).getLastLoadedUrl());
            // The page opened underneath must be gone once a page target opens.
            assertFalse(below.isAdded());
        }
    }

    @Test
    public void appLinkInsideAPageGoesToTheRouter() {
        WebFragment web = page("tips");
        // True means the WebView does not load the app link itself. The router opens the contact
        // page instead.
        assertTrue(web.webClient.shouldOverrideUrlLoading(web.webView, "gymjnc://app?target=contact"));
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment next = (WebFragment) top();
        assertEquals(SITE + "feedback/", shadowOf(next.webView).getLastLoadedUrl());
    }
}
