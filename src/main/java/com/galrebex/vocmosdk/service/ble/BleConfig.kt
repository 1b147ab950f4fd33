package com.galrebex.vocmosdk.service.ble

import java.util.UUID

/**
 * The characteristics of a paired car's access service: the access challenge and its status go
 * unfragmented (the control and data characteristics), the TLS data in fragments through the
 * same write and read characteristics as pairing.
 */
internal object BleConfig {
    val ACCESS_CHARACTERISTIC: UUID = BleUuids.controlCharacteristicUuid
    val ACCESS_STATUS_CHARACTERISTIC: UUID = BleUuids.dataCharacteristicUuid
    val DATA_COM_WRITE_CHARACTERISTIC: UUID = UUID.fromString("597D8C1C-FEF0-4722-BF02-E91512E8B550")
    val DATA_COM_READ_CHARACTERISTIC: UUID = UUID.fromString("47C85D26-0372-4E09-8B34-8EBF55699978")
}
