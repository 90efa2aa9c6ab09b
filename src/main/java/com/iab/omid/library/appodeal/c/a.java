/*
 * Declares a view traverser: build a view's JSON state, and visit its children.
 */
package com.iab.omid.library.appodeal.c;

import android.view.View;

import org.json.JSONObject;

public interface a {

    JSONObject a(View view);

    void a(View view, JSONObject state, Walker walker, boolean sortByZ);

    interface Walker {}
}
