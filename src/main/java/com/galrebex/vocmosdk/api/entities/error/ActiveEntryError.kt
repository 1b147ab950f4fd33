/*
 * The closed set of failures an active entry request can report, each carrying a message and an
 * optional DallefenError cause so errors can be chained.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * Being sealed, a when over ActiveEntryError can be exhaustive without an else branch, so adding a
 * subclass forces every such when to handle it.
 */
sealed class ActiveEntryError : DallefenError {
    data class InsufficientProvisioningError(
        override val message: String = "Insufficient provisioning for requested action.",
        override val cause: DallefenError? = null,
    ) : ActiveEntryError()

    data class NotAllowedError(
        override val message: String = "Not allowed to perform lock unlock.",
        override val cause: DallefenError? = null,
    ) : ActiveEntryError()

    data class InternalVehicleError(
        override val message: String = "The vehicle can't perform the request due to an internal error.",
        override val cause: DallefenError? = null,
    ) : ActiveEntryError()

    data class ComposeMessageFailed(
        override val message: String = "Error creating the request message",
        override val cause: DallefenError? = null,
    ) : ActiveEntryError()

    /**
     * Unlike its siblings, this has no default message, so callers must always supply one.
     */
    data class UnknownError(
        override val message: String,
        override val cause: DallefenError? = null,
    ) : ActiveEntryError()

    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError,
    ) : ActiveEntryError() {
        /**
         * Read from the wrapped error on each access; since it is not a constructor property, it
         * is left out of equals, hashCode, copy and toString.
         */
        override val message: String
            get() = error.message
    }
}
