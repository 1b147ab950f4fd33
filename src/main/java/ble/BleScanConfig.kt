package ble

import android.os.ParcelUuid
import java.util.UUID

/**
 * Turns the UUID texts of the car's BLE services into UUIDs.
 */
interface BleScanConfig {
    fun parcelUuidFromString(uuid: String): ParcelUuid
    fun uuidFromString(uuid: String): UUID
}

class BleScanConfigImpl : BleScanConfig {
    override fun parcelUuidFromString(uuid: String): ParcelUuid = ParcelUuid.fromString(uuid)

    override fun uuidFromString(uuid: String): UUID = UUID.fromString(uuid)
}
