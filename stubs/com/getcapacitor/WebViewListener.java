// Stand-in for Capacitor's WebViewListener.
package com.getcapacitor;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/**
 * Capacitor's WebViewListener is an abstract class with no-op defaults; this interface forces all
 * three overrides.
 */
public interface WebViewListener {
    void onPageLoaded(WebView webView);

    void onReceivedError(WebView webView);

    boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail);
}
