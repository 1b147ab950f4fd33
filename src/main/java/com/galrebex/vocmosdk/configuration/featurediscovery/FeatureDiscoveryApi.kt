package com.galrebex.vocmosdk.configuration.featurediscovery

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

interface FeatureDiscoveryApi {
   /**
    * Suspending call. The result holds FeatureEntryPoints on success, otherwise a DallefenError.
    */
   suspend fun discoverFeatures(url: String): DallefenResult<FeatureEntryPoints, DallefenError>
}
