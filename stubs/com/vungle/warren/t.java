// Stand-in for the Vungle SDK's InitCallback (R8 name `t`), as the Unity Mediation Vungle adapter calls it.
package com.vungle.warren;

import com.vungle.warren.error.a;

public interface t {
    void onSuccess();

    /** onError */
    void a(a exception);

    /** onAutoCacheAdAvailable */
    void b(String placementId);
}
