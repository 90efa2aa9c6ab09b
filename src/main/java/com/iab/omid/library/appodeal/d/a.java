package com.iab.omid.library.appodeal.d;

import java.util.Map;

import org.json.JSONObject;

/**
 * View-state JSON helpers.
 */
public class a {

    public static JSONObject b(int x, int y, int width, int height) {
        return new JSONObject(Map.of("x", x, "y", y, "width", width, "height", height));
    }
}
