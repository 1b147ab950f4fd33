package com.galrebex.vocmosdk.business.carinformation;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.CarInformation;

import kotlin.coroutines.Continuation;

public interface CarInformationFetcher {
   /**
    * Suspending lookup by vin; a failure comes back as a DallefenError inside the result.
    */
   public Object fetchCarInformation(String vin, Continuation<? super DallefenResult<CarInformation, ? extends DallefenError>> continuation);
}
