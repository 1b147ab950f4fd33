package com.galrebex.vocmosdk.configuration.featurediscovery;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import kotlin.coroutines.Continuation;


public interface FeatureDiscoveryApi {
   /**
    * Suspending call. The result holds FeatureEntryPoints on success, otherwise a DallefenError.
    */
   Object discoverFeatures(String url,
         Continuation<? super DallefenResult<FeatureEntryPoints, ? extends DallefenError>> continuation);
}
