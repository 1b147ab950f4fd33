/*
 * ParseFailed, NoData and Unknown are the only kinds, and each is a singleton object.
 */
package com.galrebex.vocmosdk.utils.beacon.api.utils

internal sealed class BeaconScannerErrorType {
    object ParseFailed : BeaconScannerErrorType()
    object NoData : BeaconScannerErrorType()
    object Unknown : BeaconScannerErrorType()
}
