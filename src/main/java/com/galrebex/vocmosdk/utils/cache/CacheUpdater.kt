package com.galrebex.vocmosdk.utils.cache

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

import app.pairing.PairingCertificates

import id.VehicleData

interface CacheUpdater {
   suspend fun refresh(entry: VehicleData)

   /**
    * Takes pairing certificates together with the entry. The result holds a CacheEntry or a
    * DallefenError.
    */
   suspend fun validate(certificates: PairingCertificates,
         entry: VehicleData): DallefenResult<VehicleData, DallefenError>
}
