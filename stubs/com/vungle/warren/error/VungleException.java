// Stand-in for the Vungle SDK's VungleException: an exception with an int code.
// The stand-in uses code 1 for a load with no ad and code 2 (unknown error) for every other failure.
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int code;

    public VungleException(int code) {
        super("Vungle error, code " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
