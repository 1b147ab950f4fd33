/*
 * Kinds of BLE scan error; only UnknownError carries a value, the code passed to onScanFailed.
 */
package com.galrebex.vocmosdk.utils.blescanner

internal sealed class BleScanErrorType {
    object ScanUnavailable : BleScanErrorType()
    data class UnknownError(val errorCode: Int) : BleScanErrorType()
}
