// Stands in for Fast Android Networking's ANRequestQueue: runs a GET through OkHttp off the main thread
// and hands the JSON object to the listener on the main thread.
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

public class ANRequestQueue {
    private static ANRequestQueue instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ANRequestQueue getInstance() {
        if (instance == null) {
            instance = new ANRequestQueue();
        }
        return instance;
    }

    public com.androidnetworking.common.ANRequest addRequest(com.androidnetworking.common.ANRequest request) {
        Request.Builder builder = new Request.Builder().url(request.url).get();
        if (request.cacheControl != null) {
            builder.cacheControl(request.cacheControl);
        }
        InternalNetworking.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    mainHandler.post(() -> request.jsonObjectRequestListener.onResponse(json));
                } catch (IOException | JSONException exception) {
                    onFailure(call, new IOException(exception));
                }
            }

            // In this stub a failed call, a non-2xx status or a body that is not a JSON object is
            // only logged, and the listener hears nothing. In the library, the listener's onError
            // would receive an ANError.
            @Override
            public void onFailure(Call call, IOException exception) {
                Log.w("ANRequestQueue", "request to " + request.url + " failed", exception);
            }
        });
        return request;
    }
}
