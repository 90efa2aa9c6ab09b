/*
 * Declares an empty class with no fields or methods.
 */
package com.iab.omid.library.vungle.a;

public class b {}
