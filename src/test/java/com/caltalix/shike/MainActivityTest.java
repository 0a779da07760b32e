/*
 * Robolectric tests that build and set up MainActivity, then advance the main looper's virtual
 * clock and ask the decor view's pre-draw listeners whether the splash still blocks drawing. Each
 * test checks one outcome: the splash holding until a page finishes, the splash lifting at 12 s
 * with error.html loading by 20 s, a renderer crash recreating the activity, and the text zoom
 * cap.
 */
package com.caltalix.shike;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private WebView webView;

    @Before
    public void start() {
        webView = controller.setup().get().getBridge().getWebView();
    }

    /**
     * Virtual time adds up across calls. dispatchOnPreDraw returns true when a listener cancels
     * the draw, which means the splash is still held.
     */
    private boolean splashHeldAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return controller.get().getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
    }

    @Test
    public void splashStaysUntilPageLoads() {
        assertTrue(splashHeldAfter(11));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        assertFalse(splashHeldAfter(0));
        // The clock reaches 11+0+9 = 20 s before the URL is checked.
        splashHeldAfter(9);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("index.html"));
    }

    @Test
    public void withNoPageSplashGoesAt12sAndErrorPageLoadsAt20s() {
        assertTrue(splashHeldAfter(11));
        assertFalse(splashHeldAfter(1));
        // 11+1+8 = 20 s in total.
        splashHeldAfter(8);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("error.html"));
    }

    @Test
    public void rendererCrashIsHandledAndRecreatesActivity() {
        MainActivity crashed = controller.get();
        assertTrue(shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, null));
        splashHeldAfter(0);
        assertNotSame(crashed, controller.get());
    }

    @Test
    @Config(fontScale = 1.5f)
    public void textZoomIsCappedAt115() {
        // The stub Bridge sets 150 from fontScale 1.5, so this passes only if the activity lowers
        // it afterwards.
        assertEquals(115, webView.getSettings().getTextZoom());
    }
}
