/*
 * Sealed hierarchy of the failures a pre-cleaning request can report. Each failure is a data class
 * with a default message and an optional DallefenError cause, so errors can be chained and callers
 * can match every case exhaustively with when.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class PreCleaningError : DallefenError {
    data class InsufficientProvisioningError(
        override val message: String = "Insufficient provisioning for requested action.",
        override val cause: DallefenError? = null,
    ) : PreCleaningError()

    data class FeatureAuthorizationServiceError(
        override val message: String = "Not authorized to request action.",
        override val cause: DallefenError? = null,
    ) : PreCleaningError()

    data class PreCleaningLowBatteryError(
        override val message: String = "Pre cleaning cannot be started due to low battery.",
        override val cause: DallefenError? = null,
    ) : PreCleaningError()

    data class PreCleaningInterruptedError(
        override val message: String = "Pre cleaning was interrupted.",
        override val cause: DallefenError? = null,
    ) : PreCleaningError()

    data class ComposeMessageFailed(
        override val message: String = "Error creating the request message",
        override val cause: DallefenError? = null,
    ) : PreCleaningError()
    /**
     * The message is not stored here but read from the wrapped DallefenVehicleError on each
     * access. Since it is not a constructor property, equality compares only cause and error.
     */
    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError,
    ) : PreCleaningError() {
        override val message: String
            get() = error.message
    }

    /**
     * This is the only case with no default message, so the caller must always supply one.
     */
    data class UnknownError(
        override val message: String,
        override val cause: DallefenError? = null,
    ) : PreCleaningError()

}
