// Stands in for Fast Android Networking's ANRequestQueue (an obfuscated name the app calls): runs a
// GET through OkHttp off the main thread and hands the JSON object to the listener on the main thread.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class c {
    private static c instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The library's getInstance. */
    public static synchronized c b() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** The library's addRequest. */
    public com.androidnetworking.common.b a(com.androidnetworking.common.b request) {
        Request.Builder builder = new Request.Builder().url(request.url).get();
        if (request.cacheControl != null) {
            builder.cacheControl(request.cacheControl);
        }
        e.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    mainHandler.post(() -> request.A.a(json));
                } catch (IOException | JSONException exception) {
                    onFailure(call, new IOException(exception));
                }
            }

            @Override
            public void onFailure(Call call, IOException exception) {
                Log.w("ANRequestQueue", "request to " + request.url + " failed", exception);
            }
        });
        return request;
    }
}
