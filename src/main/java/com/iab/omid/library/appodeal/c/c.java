/*
 * Root-level traverser that collects the root views of active ad sessions whose ad view is
 * attached, shown and has no fully transparent ancestor. It keeps each root once by identity,
 * orders the roots by ascending Z, and hands each one to the walker together with the child
 * traverser. Its own JSON state is built from four zeros whatever view is passed.
 */
package com.iab.omid.library.appodeal.c;

import android.view.View;
import android.view.ViewParent;

import com.iab.omid.library.appodeal.adsession.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c implements a {
    public final a childTraverser;

    @Override // com.iab.omid.library.appodeal.c.a
    public void a(View view, JSONObject state, a.Walker walker, boolean sortByZ) {
        ArrayList<View> arrayList = new ArrayList<>();
        // With no registry instance the root list stays empty, so the walker is never called.
        com.iab.omid.library.appodeal.b.a registry = com.iab.omid.library.appodeal.b.a.instance;
        if (registry != null) {
            Collection<k> sessions = registry.b();
            // IdentityHashMap compares roots by reference; several sessions inside one window
            // share a root and add it only once.
            IdentityHashMap<View, View> identityHashMap = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (k session : sessions) {
                View adView = session.d();
                if (adView != null) {
                    // The ad view counts only when it is shown and no view up to the root is fully transparent.
                    boolean visible = false;
                    if (adView.isAttachedToWindow() && adView.isShown()) {
                        View current = adView;
                        while (current != null && current.getAlpha() != 0.0F) {
                            ViewParent parent = current.getParent();
                            current = parent instanceof View ? (View) parent : null;
                        }
                        // current is null only when the climb passed the topmost view without
                        // meeting alpha 0.
                        visible = current == null;
                    }
                    if (visible) {
                        View rootView = adView.getRootView();
                        if (rootView != null && !identityHashMap.containsKey(rootView)) {
                            identityHashMap.put(rootView, rootView);
                            float rootZ = rootView.getZ();
                            // Keep the root views ordered by ascending Z.
                            int i = arrayList.size();
                            // Scanning back from the end keeps equal Z in arrival order: with Zs
                            // [0, 2], a new root at Z 1 moves i from 2 to 1, giving [0, 1, 2],
                            // while a new root at Z 2 goes after the existing 2.
                            while (i > 0 && arrayList.get(i - 1).getZ() > rootZ) {
                                i--;
                            }
                            arrayList.add(i, rootView);
                        }
                    }
                }
            }
        }
        // Each root is walked with the child traverser, not with this one.
        for (View rootView : arrayList) {
            ((com.iab.omid.library.appodeal.walking.b) walker).b(rootView, this.childTraverser, state);
        }
    }

    public c(a viewTraverser) {
        this.childTraverser = viewTraverser;
    }

    @Override // com.iab.omid.library.appodeal.c.a
    public JSONObject a(View view) {
        return com.iab.omid.library.appodeal.d.a.b(0, 0, 0, 0);
    }
}
