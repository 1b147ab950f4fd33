package com.galrebex.vocmosdk.business.remotevehicleservices

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.Vin

interface RemoteNorviNoRepository {

    /**
     * This suspend function's error type is a wildcard, so any DallefenError subtype may come back.
     */
    suspend fun getRemoteNorviNo(vin: Vin, accessToken: String, profileId: String): DallefenResult<RemoteNorviNo, DallefenError>
}
