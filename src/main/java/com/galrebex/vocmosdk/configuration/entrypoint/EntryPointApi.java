package com.galrebex.vocmosdk.configuration.entrypoint;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.configuration.entrypoint.entities.EntryPointResponse;

import kotlin.coroutines.Continuation;

public interface EntryPointApi {
   /**
    * Suspending fetch by URL only. No checked exception is declared; errors arrive as a
    * DallefenError.
    */
   Object fetchEntryPoint(String url,
         Continuation<? super DallefenResult<EntryPointResponse, ? extends DallefenError>> continuation);
}
