// Stand-in for Capacitor's Bridge.
package com.getcapacitor;

import android.content.Context;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Capacitor's Bridge does not extend WebViewClient; it uses a separate BridgeWebViewClient.
 */
public class Bridge extends WebViewClient {
    private final WebView webView;
    private final List<WebViewListener> listeners = new ArrayList<>();

    Bridge(Context context) {
        webView = new WebView(context);
        webView.setWebViewClient(this);
        webView.getSettings().setTextZoom((int) (context.getResources().getConfiguration().fontScale * 100));
        webView.loadUrl("file:///android_asset/public/index.html");
    }

    public WebView getWebView() {
        return webView;
    }

    public void addWebViewListener(WebViewListener listener) {
        listeners.add(listener);
    }

    /**
     * The URL is fixed in this stub. Capacitor builds it from the configured error path on its
     * local scheme and host, and gives null when none is set.
     */
    public String getErrorUrl() {
        return "file:///android_asset/public/error.html";
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewListener listener : listeners) listener.onPageLoaded(view);
    }

    /**
     * Capacitor's client also loads the error URL for main-frame errors; this stub only notifies
     * listeners.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        for (WebViewListener listener : listeners) listener.onReceivedError(view);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // anyMatch stops at the first listener that returns true, whereas Capacitor calls every
        // listener.
        return listeners.stream().anyMatch(listener -> listener.onRenderProcessGone(view, detail));
    }
}
