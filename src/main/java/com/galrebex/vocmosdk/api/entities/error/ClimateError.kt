/*
 * Models the closed set of failures a climate request can report, each carrying a message and an
 * optional DallefenError cause so failures can be chained. Because the class is sealed, a when
 * over ClimateError can cover every variant without an else branch.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class ClimateError : DallefenError {
    /**
     * UnknownError is the only variant with no default message, so the caller must supply one.
     */
    data class UnknownError(
        override val message: String,
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class InternalVehicleError(
        override val message: String = "The vehicle can't perform the request due to an internal error.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class InsufficientProvisioningError(
        override val message: String = "Insufficient provisioning for requested action.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class WrongUsageModeError(
        override val message: String = "Not allowed to perform action in current car usage mode.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class BusyError(
        override val message: String = "Car is busy, try again later.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class ComposeMessageFailed(
        override val message: String = "Error creating the request message.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class DataSharingOff(
        override val message: String = "Data sharing is set to off.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class TimeNotSyncedError(
        override val message: String = "Car time is not synchronized.",
        override val cause: DallefenError? = null
    ) : ClimateError()

    data class Shared(override val cause: DallefenError? = null, val error: DallefenVehicleError) :
        ClimateError() {
        // Shared takes no message of its own and reads it from the wrapped error on each access.
        // Since message is not a constructor property, the generated equals and hashCode compare
        // only cause and error.
        override val message: String
            get() = error.message
    }
}
