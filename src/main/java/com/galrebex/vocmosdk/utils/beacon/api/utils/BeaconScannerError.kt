/*
 * Error value for beacon scanning that pairs a BeaconScannerErrorType with a message and an
 * optional DallefenError cause.
 */
package com.galrebex.vocmosdk.utils.beacon.api.utils

import com.galrebex.vocmosdk.api.common.DallefenError

internal data class BeaconScannerError(
        val type: BeaconScannerErrorType,
        override val message: String,
        override val cause: DallefenError? = null
) : DallefenError
