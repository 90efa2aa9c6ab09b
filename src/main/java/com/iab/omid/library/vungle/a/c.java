/*
 * Empty interface used as the type of the volume observer's listener.
 */
package com.iab.omid.library.vungle.a;

public interface c {}
