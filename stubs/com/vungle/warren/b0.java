// Stand-in for the Vungle SDK's PlayAdCallback (R8 name `b0`), as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import com.vungle.warren.error.a;

public interface b0 {
    /** onError */
    void a(String placementId, a exception);

    /** onAdViewed */
    void b(String placementId);

    /** onAdStart */
    void c(String placementId);

    /** onAdClick */
    void d(String placementId);

    /** creativeId */
    void e(String creativeId);

    /** onAdEnd(id, completed, isCTAClicked), deprecated */
    void f(String placementId, boolean completed, boolean isCTAClicked);

    /** onAdRewarded */
    void g(String placementId);

    /** onAdLeftApplication */
    void h(String placementId);

    /** onAdEnd */
    void i(String placementId);
}
