package com.iab.omid.library.vungle.publisher;

import android.webkit.WebView;

import com.iab.omid.library.vungle.b.f;

import java.lang.ref.WeakReference;

/**
 * Publishes a session's state to the measurement script in the session's WebView.
 */
public class a {
    /**
     * Weak, so publishing never keeps the WebView alive; after collection f() is null and the
     * bridge drops the call.
     */
    public final WeakReference<WebView> webView;

    public a(WebView webView) {
        this.webView = new WeakReference<>(webView);
    }

    public WebView f() {
        return this.webView.get();
    }

    public void b(float volume) {
        f.instance.a(f(), "setDeviceVolume", volume);
    }
}
