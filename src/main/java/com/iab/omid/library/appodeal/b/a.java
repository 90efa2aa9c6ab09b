package com.iab.omid.library.appodeal.b;

import com.iab.omid.library.appodeal.adsession.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shared session registry; b holds the active sessions.
 */
public class a {
    public static a c = new a();
    public final ArrayList<k> b = new ArrayList<>();

    public Collection<k> b() {
        return Collections.unmodifiableCollection(b);
    }
}
