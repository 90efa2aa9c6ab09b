package com.iab.omid.library.vungle.d;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class b {

    // EasyPermissions' requestPermissions and hasPermissions, merged here.
    public static void s0(Activity host, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static boolean Y(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }
}
