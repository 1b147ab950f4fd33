/*
 * Models each failure a remote engine start can report as a sealed set of data classes
 * implementing DallefenError, each carrying a message and an optional nested cause. All variants
 * except UnknownError and Shared give a fixed default message that a caller may replace. Because
 * the hierarchy is sealed, a when over it can be exhaustive without an else branch.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class EngineRemoteStartError: DallefenError {
    /**
     * Unlike the other variants, the message has no default, so every creation must supply one.
     */
    data class UnknownError(
        override val message: String,
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class InternalVehicleError(
        override val message: String = "The vehicle can't perform the request due to an internal error.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class InsufficientProvisioningError(
        override val message: String = "Insufficient provisioning for requested action.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class WrongUsageModeError(
        override val message: String = "Not allowed to perform action in current car usage mode.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class BusyError(
        override val message: String = "Car is busy, try again later.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class DataSharingOff(
        override val message: String = "Data sharing is set to off.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class TimeNotSyncedError(
        override val message: String = "Car time is not synchronized.",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class ComposeMessageFailed(
        override val message: String = "Error when creating the request message",
        override val cause: DallefenError? = null
    ) : EngineRemoteStartError()

    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError
    ): EngineRemoteStartError() {
        // Read from error on each access rather than stored, so it stays out of this data class's
        // equals, hashCode and toString.
        override val message: String
            get() = error.message
    }
}
