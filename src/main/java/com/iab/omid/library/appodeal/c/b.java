/*
 * Holds one child traverser and a root traverser that delegates to it.
 */
package com.iab.omid.library.appodeal.c;

public class b {
    public final d childTraverser = new d();
    public final c rootTraverser = new c(childTraverser);
}
