/*
 * Marker type that VungleBannerAd implements; it declares no members.
 */
package com.unity3d.mediation.vungleadapter.vungle

interface VungleAd
