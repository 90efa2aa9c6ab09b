/*
 * Builds a view's position and size as a JSON object with keys x, y, width and height, rethrowing
 * the checked JSONException as IllegalStateException.
 */
package com.iab.omid.library.appodeal.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View-state JSON helpers.
 */
public class a {

    public static JSONObject b(int x, int y, int width, int height) {
        try {
            return new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
