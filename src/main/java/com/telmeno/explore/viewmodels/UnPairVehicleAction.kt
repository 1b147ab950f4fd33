package com.telmeno.explore.viewmodels

import com.telmeno.explore.carcontrol_core.CarResource
import com.galrebex.vocmosdk.api.entities.VehicleInfo

/**
 * Unpair a vehicle.
 */
suspend fun CarControlViewModel.unPairVehicle(): CarResource<VehicleInfo>? =
    client?.unpairVehicle()
