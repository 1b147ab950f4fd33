/*
 * Sealed set of the errors that stop a scan: missing permission, Bluetooth switched off, location
 * disabled, or an internal catch-all. Each error has a default message and an optional
 * DallefenError cause.
 */
package com.galrebex.vocmosdk.api.entities.error

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class ScanningError: DallefenError {
    data class PermissionRequiredError(
        override val message: String = "App requires location permission to do the Bluetooth pairing",
        override val cause: DallefenError? = null
    ): ScanningError()

    data class BluetoothAdapterError(
        override val message: String = "Device Bluetooth adapter is off",
        override val cause: DallefenError? = null
    ): ScanningError()

    data class LocationAdapterError(
        override val message: String = "Device Location adapter is disabled",
        override val cause: DallefenError? = null
    ): ScanningError()

    /**
     * This is the catch-all for anything not covered above.
     */
    data class InternalError(
        override val message: String = "Unknown error",
        override val cause: DallefenError? = null
    ): ScanningError()
}
