/*
 * Mediation exception that also carries the LoadError category, for callers that need more than
 * the message.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

public class LoadErrorException extends MediationException {
    public final LoadError loadError;

    public LoadErrorException(final String message, final LoadError loadError) {
        super(message);
        this.loadError = loadError;
    }
}
