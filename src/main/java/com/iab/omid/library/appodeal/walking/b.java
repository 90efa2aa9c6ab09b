/*
 * Appends the state the processor gives for a view to the parent state's childViews array, then
 * calls the processor back with the view, that state, this walker and true.
 */
package com.iab.omid.library.appodeal.walking;

import android.view.View;

import com.iab.omid.library.appodeal.c.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tree walker callback: adds a view's state to its parent's "childViews" and walks the view's children.
 */
public class b implements a.Walker {

    public void b(View view, a processor, JSONObject parentState) {
        JSONObject state = processor.a(view);
        try {
            // optJSONArray returns null when childViews is missing, so the first child creates and
            // stores the array and later siblings append to it.
            JSONArray children = parentState.optJSONArray("childViews");
            if (children == null) {
                children = new JSONArray();
                parentState.put("childViews", children);
            }
            children.put(state);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        processor.a(view, state, this, true);
    }
}
