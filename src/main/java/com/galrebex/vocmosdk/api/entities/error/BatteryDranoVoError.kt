/*
 * Defines a closed set of error cases that implement DallefenError, so a `when` over them can be
 * exhaustive. Each case is a data class with a fixed default message and an optional nested
 * DallefenError cause, which lets errors be chained.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class BatteryDranoVoError : DallefenError {

    /**
     * With no arguments, each case uses its default text. For example, ProvisioningError() has
     * message "Provisioning error" and cause null.
     */
    data class ProvisioningError(
        override val message: String = "Provisioning error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class InvalidTimerSettingsError(
        override val message: String = "Invalid Timer Settings error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class PersistencyError(
        override val message: String = "Persistency error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class IncorrectLocationItemFormatError(
        override val message: String = "Incorrect Location Item Format error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class DataSharingOff(
        override val message: String = "Data sharing is set to off",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class ComposeMessageFailed(
        override val message: String = "Error when creating the request message",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class InternalVehicleError(
        override val message: String = "The vehicle could not reply to the request due to an internal error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    data class UnknownError(
        override val message: String = "Unknown error",
        override val cause: DallefenError? = null
    ) : BatteryDranoVoError()

    /**
     * Unlike the other cases, message is not a constructor parameter here. It is therefore left
     * out of the generated equals, hashCode and copy, which compare only cause and error.
     */
    data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError
    ) : BatteryDranoVoError() {
        // Read from the wrapped error on every access, so it always matches error.message.
        override val message: String
            get() = error.message
    }
}
