package com.galrebex.vocmosdk.service.ble

import com.galrebex.vocmosdk.api.Manufacturer
import java.util.UUID

internal object BleUuids {
    /**
     * Main service UUID
     */
    val mainServiceUuid: UUID = UUID.fromString("08590F7E-DB05-467E-1864-72F6FAEB13D4")

    /**
     * Secondary service UUID
     */
    val secondaryServiceUuid: UUID = UUID.fromString("58E5283A-E229-4CE3-A413-FA8F79864BAE")

    /**
     * Control characteristic uuid, written and read without fragmentation
     */
    val controlCharacteristicUuid: UUID = UUID.fromString("1EEE58C5-475E-4948-8A50-87DE207FE494")

    /**
     * Data characteristic uuid, written and read without fragmentation
     */
    val dataCharacteristicUuid: UUID = UUID.fromString("AB7F15A7-D420-48A7-AB78-4FA3C058290B")

    /**
     * Descriptor used when enabling or disabling characteristic notification
     */
    val clientConfigDescriptorUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Puts the manufacturer's 16-bit value into the Bluetooth base UUID pattern. The when has no
     * else, so each new Manufacturer value needs its own branch.
     */
    fun toServiceUuidString(manufacturer: Manufacturer) = "0000%s-0000-1000-8000-00805f9b34fb".format(
        when (manufacturer) {
            Manufacturer.Other -> "FD58"
            Manufacturer.Telmeno -> "FD57"
        }
    )
}
