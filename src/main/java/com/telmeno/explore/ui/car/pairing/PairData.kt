/*
 * Holds optional state of one car pairing attempt for pairing events.
 */
package com.telmeno.explore.ui.car.pairing

import com.galrebex.vocmosdk.api.CarPairingApi
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo

/**
 * Plain class with identity equality, so events compare equal only when sharing one instance.
 */
class PairData (
    val name      : String? = null,
    val scanner   : CarPairingApi? = null,
    val vehicles  : Set<DiscoveredVehicle>? = null,
    val pairingSecret : VehicleConnection? = null,
    val pin       : String? = null,
    val status    : VehicleInfo? = null
)
