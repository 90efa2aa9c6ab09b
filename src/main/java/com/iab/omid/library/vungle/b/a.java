package com.iab.omid.library.vungle.b;

import com.iab.omid.library.vungle.adsession.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shared session registry; a holds all sessions, b the active ones.
 */
public class a {
    public static a c = new a();
    public final ArrayList<j> a = new ArrayList<>();
    public final ArrayList<j> b = new ArrayList<>();

    /**
     * Read-only views; changes must go through the backing lists.
     */
    public Collection<j> a() {
        return Collections.unmodifiableCollection(a);
    }

    public Collection<j> b() {
        return Collections.unmodifiableCollection(b);
    }

    public boolean c() {
        return b.size() > 0;
    }
}
