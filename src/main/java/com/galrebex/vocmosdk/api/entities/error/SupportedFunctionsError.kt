/*
 * Sealed errors for supported-functions lookups: Shared wraps a vehicle error, while Unknown
 * always carries a cause.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class SupportedFunctionsError : DallefenError {
    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError,
    ) : SupportedFunctionsError() {
        /**
         * The message is read from the wrapped error on each access, so Shared never holds its own
         * text.
         */
        override val message get() = error.message
    }

    data class Unknown(
        override val cause: DallefenError,
        override val message: String = "Unknown error",
    ) : SupportedFunctionsError()
}
