/*
 * The static instance is the shared registry, and b() returns a read-only view of the live list,
 * which reflects later changes.
 */
package com.iab.omid.library.appodeal.b;

import com.iab.omid.library.appodeal.adsession.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shared session registry of the active sessions.
 */
public class a {
    public static a instance = new a();
    public final ArrayList<k> activeSessions = new ArrayList<>();

    public Collection<k> b() {
        return Collections.unmodifiableCollection(activeSessions);
    }
}
