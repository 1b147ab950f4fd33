/*
 * Fetches the CepMob configuration from a URL, given an entry-point configuration.
 */
package com.galrebex.vocmosdk.configuration

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointConfiguration

import java.io.IOException

interface EntryPointConfigSource {
   /**
    * Declares IOException for Java callers, so a failure can arrive as that exception as well as a
    * DallefenError in the result.
    */
   @Throws(IOException::class)
   suspend fun fetchEntryPointConfiguration(url: String,
         entryPointConfiguration: EntryPointConfiguration): DallefenResult<CepMobConfiguration, DallefenError>
}
