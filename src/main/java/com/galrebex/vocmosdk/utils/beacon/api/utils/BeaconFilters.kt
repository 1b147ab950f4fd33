package com.galrebex.vocmosdk.utils.beacon.api.utils

import android.bluetooth.le.ScanFilter

internal object BeaconFilters {
    private const val MANUFACTURER_ID = 76

    /**
     * Matches beacon advertisements of the proximity UUID (32 hex digits): manufacturer data of
     * type 0x02, length 0x15, then the UUID; the major, minor and power bytes after it are free.
     */
    fun create(proximityUuid: String): ScanFilter {
        val prefix = byteArrayOf(0x02, 0x15) + proximityUuid.chunked(2).map { it.toInt(16).toByte() }
        val free = ByteArray(5)
        return ScanFilter.Builder()
            .setManufacturerData(MANUFACTURER_ID, prefix + free, ByteArray(prefix.size) { -1 } + free)
            .build()
    }
}
