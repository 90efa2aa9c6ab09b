// Stands in for Fast Android Networking's JSONObjectRequestListener (an obfuscated name the app calls).
package com.androidnetworking.interfaces;

import org.json.JSONObject;

public interface f {
    /** The response, on the main thread. */
    void a(JSONObject response);
}
