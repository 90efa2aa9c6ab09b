// Stands in for gdacciaro iOSDialog's iOSDialogClickListener.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
