/*
 * Defines the closed set of failures for the battery charge amperage limit feature, each a data
 * class implementing DallefenError with a default message and an optional cause that chains to
 * another DallefenError. Shared instead wraps a DallefenVehicleError and takes its message from
 * it.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * Sealed, so every subtype lives in this file, and a when over these cases can be exhaustive
 * without an else branch; adding a subtype makes such expressions fail to compile until they
 * handle it.
 */
public sealed class BatteryChargeAmperageLimitError : DallefenError {
    public data class UnknownError(
        override val message: String = "Unknown error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class PersistencyError(
        override val message: String = "Persistency error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class IncorrectLocationItemFormatError(
        override val message: String = "Incorrect Location Item Format error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class DataSharingOff(
        override val message: String = "Data sharing is set to off",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class ProvisioningError(
        override val message: String = "Provisioning error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class InvalidAmperageLimitSettings(
        override val message: String = "Invalid amperage limit settings",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    public data class ComposeMessageFailed(
        override val message: String = "Error when creating the request message",
        override val cause: DallefenError? = null,
    ) : BatteryChargeAmperageLimitError()

    /**
     * Takes no message parameter, so its equals, hashCode and copy cover only cause and error.
     */
    public data class Shared(
        override val cause: DallefenError? = null,
        val error: DallefenVehicleError,
    ) : BatteryChargeAmperageLimitError() {
        // Delegates to the wrapped vehicle error on each access
        override val message: String
            get() = error.message
    }
}
