package com.iab.omid.library.vungle.publisher;

import android.webkit.WebView;

import com.iab.omid.library.vungle.b.f;

import java.lang.ref.WeakReference;

/**
 * Publishes a session's state to the measurement script in the session's WebView.
 */
public class a {
    public final WeakReference<WebView> a_4;

    public a(WebView webView) {
        this.a_4 = new WeakReference<>(webView);
    }

    public WebView f() {
        return a_4.get();
    }

    public void b(float volume) {
        f.a_4.a(f(), "setDeviceVolume", volume);
    }
}
