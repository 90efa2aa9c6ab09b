package com.unity3d.mediation;

import java.io.IOException;

/**
 * General Exception that can be thrown from Mediation.
 */
public class MediationException extends Exception {
    /**
     * Constructor for MediationException.
     * @param message exception message.
     */
    public MediationException(
        String message
    ) {
        super(message);
    }

    /**
     * Constructor for MediationException with a cause.
     * @param message exception message.
     * @param cause the cause for the exception being thrown.
     */
    public MediationException(
        String message,
        IOException cause
    ) {
        super(message, cause);
    }
}
