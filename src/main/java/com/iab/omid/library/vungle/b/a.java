/*
 * Singleton registry that keeps two lists, one of all sessions and one of the active ones. Callers
 * get read-only views that reflect later changes to the lists, and c() reports whether any session
 * is active.
 */
package com.iab.omid.library.vungle.b;

import com.iab.omid.library.vungle.adsession.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shared session registry of all sessions and the active ones.
 */
public class a {
    public static a instance = new a();
    public final ArrayList<j> sessions = new ArrayList<>();
    public final ArrayList<j> activeSessions = new ArrayList<>();

    public Collection<j> a() {
        return Collections.unmodifiableCollection(sessions);
    }

    public Collection<j> b() {
        return Collections.unmodifiableCollection(activeSessions);
    }

    public boolean c() {
        return activeSessions.size() > 0;
    }
}
