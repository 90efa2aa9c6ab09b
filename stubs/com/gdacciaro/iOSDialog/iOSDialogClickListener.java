// Stands in for gdacciaro iOSDialog's iOSDialogClickListener (an obfuscated name the app calls).
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void a(iOSDialog dialog);
}
