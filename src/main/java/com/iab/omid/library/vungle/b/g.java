package com.iab.omid.library.vungle.b;

/**
 * Volume manager singleton; a keeps the last volume sent to sessions.
 */
public class g implements com.iab.omid.library.vungle.a.c, b.a {
    public static g f;
    public final com.iab.omid.library.vungle.a.e b;
    public final com.iab.omid.library.vungle.a.b c;
    public a e;
    public float a = 0.0F;
    public com.iab.omid.library.vungle.a.d d;

    /**
     * Lazy singleton, not synchronized, so the first call should come from one thread.
     */
    public static g a() {
        if (f == null) {
            com.iab.omid.library.vungle.a.b _settings = new com.iab.omid.library.vungle.a.b();
            com.iab.omid.library.vungle.a.e _appInfo = new com.iab.omid.library.vungle.a.e();
            f = new g(_appInfo, _settings);
        }
        return f;
    }

    public g(com.iab.omid.library.vungle.a.e _appInfo, com.iab.omid.library.vungle.a.b _settings) {
        this.b = _appInfo;
        this.c = _settings;
    }
}
