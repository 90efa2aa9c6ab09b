/*
 * Lazily created volume manager that serves as both the observer's listener type and the
 * background state listener type. The volume observer writes the latest fraction into volume and
 * fills registry on first use before forwarding the value to active sessions.
 */
package com.iab.omid.library.vungle.b;

/**
 * Volume manager singleton; it keeps the last volume sent to sessions.
 */
public class g implements com.iab.omid.library.vungle.a.c, b.a {
    public static g instance;
    public final com.iab.omid.library.vungle.a.e appInfo;
    public final com.iab.omid.library.vungle.a.b settings;
    public a registry;
    /**
     * Starts at 0 and changes only when the observer sees a different fraction.
     */
    public float volume = 0.0F;
    public com.iab.omid.library.vungle.a.d observer;

    public static g a() {
        if (instance == null) {
            instance = new g(new com.iab.omid.library.vungle.a.e(), new com.iab.omid.library.vungle.a.b());
        }
        return instance;
    }

    public g(com.iab.omid.library.vungle.a.e appInfo, com.iab.omid.library.vungle.a.b settings) {
        this.appInfo = appInfo;
        this.settings = settings;
    }
}
