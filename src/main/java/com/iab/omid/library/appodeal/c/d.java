/*
 * Child-level traverser that passes every child of a ViewGroup to the walker together with itself,
 * so the walk recurses down the tree. Children are visited either in index order or grouped by Z.
 * The state it gives for a view is the on-screen position plus width and height, and a null view
 * gives four zeros.
 */
package com.iab.omid.library.appodeal.c;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class d implements a {
    /**
     * Scratch buffer for getLocationOnScreen, holding x at index 0 and y at index 1; every a(View)
     * call overwrites it.
     */
    public final int[] location = new int[2];

    @Override // com.iab.omid.library.appodeal.c.a
    public void a(View view, JSONObject state, a.Walker walker, boolean sortByZ) {
        // Views that are not ViewGroups have no children, so nothing is visited.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (sortByZ) {
                // Group the children by Z and visit the groups from the lowest Z upwards.
                HashMap<Float, ArrayList<View>> hashMap = new HashMap<>();
                for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                    View childAt = viewGroup.getChildAt(childIndex);
                    // Children with the same Z share one list in index order; children at Z 2, 0,
                    // 2 form groups 0:[second] and 2:[first, third] and are visited second, first,
                    // third.
                    ArrayList<View> arrayList = hashMap.get(childAt.getZ());
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                        hashMap.put(childAt.getZ(), arrayList);
                    }
                    arrayList.add(childAt);
                }
                ArrayList<Float> zValues = new ArrayList<>(hashMap.keySet());
                Collections.sort(zValues);
                for (Float zValue : zValues) {
                    Iterator<View> iterator = hashMap.get(zValue).iterator();
                    while (iterator.hasNext()) {
                        ((com.iab.omid.library.appodeal.walking.b) walker).b(iterator.next(), this, state);
                    }
                }
                // Returning here keeps the index-order loop below from visiting the children a
                // second time.
                return;
            }
            while (i < viewGroup.getChildCount()) {
                View child = viewGroup.getChildAt(i);
                ((com.iab.omid.library.appodeal.walking.b) walker).b(child, this, state);
                i++;
            }
        }
    }

    @Override // com.iab.omid.library.appodeal.c.a
    public JSONObject a(View view) {
        if (view == null) {
            return com.iab.omid.library.appodeal.d.a.b(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // getLocationOnScreen fills location with the absolute screen x and y of the view's
        // top-left corner.
        view.getLocationOnScreen(this.location);
        return com.iab.omid.library.appodeal.d.a.b(this.location[0], this.location[1], width, height);
    }
}
