/*
 * Gives car information failures two forms: Shared wraps a DallefenVehicleError and forwards its
 * message, and Unknown carries its own.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class CarInformationError : DallefenError {

    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError
    ) : CarInformationError() {
        override val message: String
            get() = error.message
    }

    /**
     * Here cause is non-null and required, unlike in Shared; only message has a default.
     */
    data class Unknown(
        override val cause: DallefenError,
        override val message: String = "Unknown error",
    ) : CarInformationError()
}
