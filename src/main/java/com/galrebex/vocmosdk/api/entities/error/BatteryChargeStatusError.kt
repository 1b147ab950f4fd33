/*
 * Models the closed set of failures a battery charge status request can report. Each variant
 * carries a default message and an optional DallefenError cause. As a sealed hierarchy, an
 * exhaustive `when` must handle every variant, including Shared, which wraps a
 * DallefenVehicleError.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * Battery charge status specific error conditions.
 */
public sealed class BatteryChargeStatusError : DallefenError {
    /**
     * Vehicle provisioning has failed.
     */
    public data class ProvisioningError(
        override val message: String = "Provisioning error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    /**
     * Indicates that not all data is available.
     */
    public data class AllDataNotAvailable(
        override val message: String = "All data not available",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    /**
     * Uses the default message unless a caller supplies its own, and can chain a cause like the
     * others.
     */
    public data class DataSharingOff(
        override val message: String = "Data sharing is set to off",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    /**
     * Marks a failure while creating the request message.
     */
    public data class ComposeMessageFailed(
        override val message: String = "Error when creating the request message",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    /**
     * The default message says the vehicle could not reply because of an internal error.
     */
    public data class InternalVehicleError(
        override val message: String = "The vehicle could not reply to the request due to an internal error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    /**
     * Has only a generic default message, so any detail must come from a supplied message or
     * cause.
     */
    public data class UnknownError(
        override val message: String = "Unknown error",
        override val cause: DallefenError? = null,
    ) : BatteryChargeStatusError()

    // These are shared, not battery specific errors
    public data class Shared(
        override val cause: DallefenError? = null,
        public val error: DallefenVehicleError,
    ) : BatteryChargeStatusError() {
        /**
         * The message is not stored: each read delegates to the wrapped error. Because it is
         * declared in the body, it is excluded from this data class's equals and toString.
         */
        override val message: String
            get() = error.message
    }
}
