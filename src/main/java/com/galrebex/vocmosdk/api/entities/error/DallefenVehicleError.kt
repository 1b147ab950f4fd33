/*
 * Sealed error hierarchy for vehicle failures; NoConnection has a default message and an optional
 * cause.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class DallefenVehicleError : DallefenError {
    data class NoConnection(
        override val message: String = "There is no connection to the vehicle",
        override val cause: DallefenError? = null,
    ) : DallefenVehicleError()
}
