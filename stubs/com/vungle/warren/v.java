// Stand-in for the Vungle SDK's LoadAdCallback (R8 name `v`), as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import com.vungle.warren.error.a;

public interface v {
    /** onAdLoad */
    void c(String placementId);

    /** onError */
    void a(String placementId, a exception);
}
