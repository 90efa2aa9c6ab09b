/*
 * Adapts one network's AdapterSettings to the SDK's initialization path. Initializing with
 * parameters stores them, then calls the settings' own initialize with the factory's context, the
 * stored parameters and the privacy signals read at that moment. The object is its own
 * AdapterHandle, and its network name is the AdNetwork constant mapped to the proto enum by name.
 */
package com.unity3d.mediation;

import android.content.Context;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdParameters;
import com.unity3d.mediation.mediationadapter.AdapterSettings;
import com.unity3d.mediation.mediationadapter.MediationInitCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter of one network for SDK initialization: it initializes the network's SDK through its
 * {@link AdapterSettings}.
 */
public class NetworkAdapter implements AdNetworkAdapter, InitializableAdapter, AdapterHandle {
    public final NetworkAdapterFactory adapterFactory;
    public final AdapterSettings adapterSettings;
    public final AdNetwork adNetwork;
    /**
     * Replaced, not merged, by each initialize(callback, params), and stays an empty map until
     * then.
     */
    public Map<String, String> initParameters = new HashMap<>();

    public NetworkAdapter(NetworkAdapterFactory adapterFactory, AdapterSettings adapterSettings, AdNetwork adNetwork) {
        this.adapterFactory = adapterFactory;
        this.adapterSettings = adapterSettings;
        this.adNetwork = adNetwork;
    }

    @Override
    public Enums.AdNetworkName getAdNetworkName() {
        // valueOf throws IllegalArgumentException when the proto enum has no constant with the
        // same name.
        return Enums.AdNetworkName.valueOf(adNetwork.name());
    }

    @Override
    public Map<String, String> getInitParameters() {
        return initParameters;
    }

    @Override
    public void initialize(MediationInitCallback callback, Map<String, String> params) {
        initParameters = params;
        initialize(adapterSettings, callback, 0);
    }

    @Override
    public void initialize(AdapterSettings settings, MediationInitCallback callback, long loadTimeout) {
        Context context = adapterFactory.getContext();
        // Privacy signals are read on each call, so consent changed between initializations
        // reaches the network.
        settings.initialize(context, callback, new AdParameters(initParameters, DataPrivacy.getPrivacySignals(context)));
    }

    @Override
    public AdapterHandle getAdapter() {
        return this;
    }
}
