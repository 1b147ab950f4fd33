package com.galrebex.vocmosdk.business.remotevehicleservices;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.Vin;

import kotlin.coroutines.Continuation;

public interface RemoteNorviNoRepository {

    /**
     * This suspend function's error type is a wildcard, so any DallefenError subtype may come back.
     */
    Object getRemoteNorviNo(Vin vin, String accessToken, String profileId, Continuation<? super
            DallefenResult<RemoteNorviNo, ? extends DallefenError>> cont);
}
