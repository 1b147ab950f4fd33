package com.galrebex.vocmosdk.configuration;

import com.galrebex.vocmosdk.api.TokenProvider;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.mqtt.ConnectionConfiguration;

import kotlin.coroutines.Continuation;

public interface ConfigurationClient {
   /**
    * Suspending call that declares no checked exception. Failures come back as a DallefenError inside
    * the result.
    */
   Object requestConfiguration(String url,
         String vehicleId,
         String deviceId,
         TokenProvider tokenProvider,
         Continuation<? super DallefenResult<ConnectionConfiguration, ? extends DallefenError>> continuation);
}
