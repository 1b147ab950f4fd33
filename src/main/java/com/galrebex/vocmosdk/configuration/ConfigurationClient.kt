package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

import app.mqtt.ConnectionConfiguration

interface ConfigurationClient {
   /**
    * Suspending call that declares no checked exception. Failures come back as a DallefenError inside
    * the result.
    */
   suspend fun requestConfiguration(url: String,
         vehicleId: String,
         deviceId: String?,
         tokenProvider: TokenProvider?): DallefenResult<ConnectionConfiguration, DallefenError>
}
