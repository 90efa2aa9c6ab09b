/*
 * Runnable that captures a WebView and a URL and calls loadUrl when run, so the load can be
 * scheduled on the WebView's thread.
 */
package com.iab.omid.library.vungle.b;

import android.webkit.WebView;

public class e implements Runnable {
    public final String url;
    public final WebView webView;

    public e(f bridge, WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.webView.loadUrl(this.url);
    }
}
