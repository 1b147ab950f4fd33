package com.galrebex.vocmosdk.configuration.entrypoint

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointResponse

interface EntryPointApi {
   /**
    * Suspending fetch by URL only. No checked exception is declared; errors arrive as a
    * DallefenError.
    */
   suspend fun fetchEntryPoint(url: String): DallefenResult<EntryPointResponse, DallefenError>
}
