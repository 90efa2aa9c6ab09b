/*
 * Declares the call that fetches an ad unit's configuration. AbstractAdLoader.loadWaterfall turns
 * its LoadErrorException into a typed load failure.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.AdapterClassInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;

public interface ConfigurationService {

    Sdk.ConfigurationResponse fetchConfiguration(AdObjectData adObjectData, String requestId, ArrayList<AdapterClassInfo> adapterClassInfoList, String installationId) throws LoadErrorException;
}
