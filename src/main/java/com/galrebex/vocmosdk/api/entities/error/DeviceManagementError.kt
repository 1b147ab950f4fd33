/*
 * Models the failures a device management request can report as a closed set of error cases, each
 * carrying a message and an optional cause that is another DallefenError, so causes can chain; all
 * but two cases supply a fixed default message.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * Being sealed, a `when` over this type needs no else branch once every case is listed.
 */
sealed class DeviceManagementError : DallefenError {

    data class NotAllowedError(
        override val message: String = "The device has user role and not allowed to do this request",
        override val cause: DallefenError? = null,
    ) : DeviceManagementError()

    data class EndOwnershipFailedError(
        override val message: String = "The vehicle can't perform the End Ownership request due to external errors.",
        override val cause: DallefenError? = null,
    ) : DeviceManagementError()

    data class InternalVehicleError(
        override val message: String = "The vehicle can't perform the request due to an internal error.",
        override val cause: DallefenError? = null,
    ) : DeviceManagementError()

    data class ComposeMessageFailed(
        override val message: String = "Error creating the request message",
        override val cause: DallefenError? = null,
    ) : DeviceManagementError()

    /**
     * It has no default, so callers must always give a message.
     */
    data class UnknownError(
        override val message: String,
        override val cause: DallefenError? = null,
    ) : DeviceManagementError()

    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError,
    ) : DeviceManagementError() {
        /**
         * The getter reads the wrapped error's message on every access.
         */
        override val message: String
            get() = error.message
    }
}
