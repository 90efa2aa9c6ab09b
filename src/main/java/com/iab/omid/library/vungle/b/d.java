/*
 * Singleton holding an application Context field that stays null until assigned.
 */
package com.iab.omid.library.vungle.b;

import android.annotation.SuppressLint;
import android.content.Context;

public class d {
    @SuppressLint({"StaticFieldLeak"})
    public static d instance = new d();
    public Context context;
}
