/*
 * Holds the launch splash screen until the Capacitor bridge's web view reports a loaded page or an
 * error, or 12 seconds pass. It also caps text zoom and rebuilds the activity when the renderer
 * dies. If nothing has shown after 20 seconds, it loads the bridge's error URL.
 */
package com.caltalix.shike;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.splashscreen.SplashScreen;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.WebViewListener;

public class MainActivity extends BridgeActivity {
    /**
     * Set by the web view listener, read by the splash condition and the fallback; never reset
     * once true.
     */
    private volatile boolean pageShown = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final long installedAt = SystemClock.uptimeMillis();
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // The splash stays while this returns true: at 5000 ms with no page it holds, and at 12000
        // ms it drops regardless.
        splashScreen.setKeepOnScreenCondition(() ->
                !pageShown && (SystemClock.uptimeMillis() - installedAt) < 12000L);
        super.onCreate(savedInstanceState);
        // Without a bridge, no listener or fallback is set, so only the 12-second limit ends the
        // splash.
        if (getBridge() == null) return;
        WebSettings webSettings = getBridge().getWebView().getSettings();
        // Cap text zoom at 115%.
        if (webSettings.getTextZoom() > 115) {
            // A system zoom of 130 becomes 115, and 100 stays.
            webSettings.setTextZoom(115);
        }
        getBridge().addWebViewListener(new WebViewListener() {
            @Override
            public void onPageLoaded(WebView webView) {
                pageShown = true;
            }

            @Override
            public void onReceivedError(WebView webView) {
                // Drop the splash so the user can see the error.
                pageShown = true;
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                handler.post(MainActivity.this::recreate);
                // Returning true reports the renderer crash as handled; recreate is posted rather
                // than run inside the callback.
                return true;
            }
        });
        // If no page has been shown after 20 seconds, load the error URL.
        handler.postDelayed(() -> {
            if (pageShown) return;
            if (getBridge() == null) return;
            String err = getBridge().getErrorUrl();
            if (err != null) {
                getBridge().getWebView().loadUrl(err);
            }
        }, 20000L);
    }

    @Override
    public void onDestroy() {
        // Clears the pending fallback and any queued recreate so neither runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
