/*
 * Turns a BLE scan result into a BeaconScanResult by reading the manufacturer-specific data stored
 * under the given manufacturer id and slicing two fixed byte pairs out of it; if there is no such
 * data, parse returns a Failure with a fixed message.
 */
package com.galrebex.vocmosdk.utils.beacon.api.utils

import android.bluetooth.le.ScanResult
import app.beacon.BeaconScanResult
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult

internal class BeaconParser(private val manufacturerId: Int) {

    fun parse(scanResult: ScanResult): DallefenResult<BeaconScanResult, DallefenError> {
        // This is null when the scan record, its manufacturer data or this id's entry is absent,
        // and a null falls through to the Failure below.
        val beaconBytes = scanResult.scanRecord?.manufacturerSpecificData?.get(manufacturerId)

        return beaconBytes?.let { bytes ->
            return DallefenResult {
                BeaconScanResult(
                        bluetoothDevice = scanResult.device,
                        majorBytes = bytes.sliceArray(firstRange),
                        minorBytes = bytes.sliceArray(secondRange)
                )
            }
        }
                ?: DallefenResult.Failure(
                        error = DallefenErrorImpl(message = "Could not parse beacon scan result")
                )
    }

    companion object {
        // Byte index ranges within the manufacturer specific data
        private val firstRange = 18..19
        /**
         * Both ranges are inclusive and two bytes long, so the data must hold at least 22 bytes
         * (indices 0..21) for both slices to succeed.
         */
        private val secondRange = 20..21
    }
}
