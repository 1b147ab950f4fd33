/*
 * Reports a vehicle error code and its detail list as a DallefenError, with a message built from
 * both and no cause.
 */
package com.galrebex.vocmosdk.business.message.entities

import com.galrebex.vocmosdk.api.common.DallefenError

internal data class VehicleError(
    val code: Int,
    val details: List<Any>
) : DallefenError {
    override val message: String
        get() = "Failed with error code: $code, details: $details"
    override val cause: Nothing? = null
}
