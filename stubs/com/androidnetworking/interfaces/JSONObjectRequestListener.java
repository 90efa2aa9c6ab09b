// Stands in for Fast Android Networking's JSONObjectRequestListener.
package com.androidnetworking.interfaces;

import org.json.JSONObject;

/**
 * The library's listener also has onError; this one does not.
 */
public interface JSONObjectRequestListener {
    /** The response, on the main thread. */
    void onResponse(JSONObject response);
}
