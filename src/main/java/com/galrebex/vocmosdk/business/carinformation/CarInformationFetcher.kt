package com.galrebex.vocmosdk.business.carinformation

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CarInformation

interface CarInformationFetcher {
   /**
    * Suspending lookup by vin; a failure comes back as a DallefenError inside the result.
    */
   suspend fun fetchCarInformation(vin: String): DallefenResult<CarInformation, DallefenError>
}
