/*
 * Separates a scan failure that comes with a ScanningError from any other kind of failure.
 */
package com.telmeno.explore.ui.car.pairing

import com.galrebex.vocmosdk.api.entities.error.ScanningError

sealed class BleScanError {
    data class Ble(val scanningError: ScanningError) : BleScanError()
    object Other : BleScanError()
}
