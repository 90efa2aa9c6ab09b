package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * An interface for building adapters, normally implemented by the class using the WaterfallService.
 */
public interface AdapterFactory<T> {

    /**
     * Build the adapter that corresponds to the specified type
     * @param adapterType enum of the specific adapter type
     * @return {@link Waterfall} instance
     * @throws IllegalArgumentException when no adapter can be built for the type
     */
    Waterfall<T> createAdapter(AdNetwork adapterType ) throws IllegalArgumentException;

    /**
     * Class of the adapter, reported to tracking when an adapter could not be instantiated.
     * @return Class of the adapter
     */
    Class<?> getAdapterClass();
}
