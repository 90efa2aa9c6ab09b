package com.iab.omid.library.vungle.b;

import android.webkit.WebView;

/**
 * Loads a URL in a WebView when run, so it can be posted to the UI thread.
 */
public class e implements Runnable {
    public final String b;
    public final WebView a;

    public e(f _session, WebView _webView, String _url) {
        this.a = _webView;
        this.b = _url;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.a.loadUrl(this.b);
    }
}
