/*
 * Builds one javascript: URL per call that runs omidBridge's method only when the page defines the
 * bridge, then posts it in an e runnable to the main looper.
 */
package com.iab.omid.library.vungle.b;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Bridge to the measurement script: calls omidBridge.method(args) in a WebView, on the main thread.
 */
public class f {
    public static f instance = new f();

    public void a(WebView webView, String method, Object... args) {
        // With no WebView, nothing is built or posted.
        if (webView == null) {
            return;
        }
        StringBuilder script = new StringBuilder("javascript: if(window.omidBridge!==undefined){omidBridge.");
        script.append(method).append('(');
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            // Strings are JSON-quoted and other args use toString, so setDeviceVolume with 0.5f
            // gives omidBridge.setDeviceVolume(0.5).
            script.append(index > 0 ? "," : "").append(arg instanceof String ? JSONObject.quote((String) arg) : arg);
        }
        script.append(")}");
        new Handler(Looper.getMainLooper()).post(new e(this, webView, script.toString()));
    }
}
