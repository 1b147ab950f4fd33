package com.galrebex.vocmosdk.configuration;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointConfiguration;

import java.io.IOException;

import kotlin.coroutines.Continuation;

public interface EntryPointConfigSource {
   /**
    * Suspending call: the returned Object is either the result or the coroutine suspension marker.
    * It also declares IOException.
    */
   Object fetchEntryPointConfiguration(String url,
         EntryPointConfiguration entryPointConfiguration,
         Continuation<? super DallefenResult<CepMobConfiguration, ? extends DallefenError>> continuation)
         throws IOException;
}
