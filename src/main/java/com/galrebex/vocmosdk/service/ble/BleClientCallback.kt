/*
 * Defines BLE client event hooks whose default bodies only log each event at verbose level, so an
 * implementer overrides just the events it needs among connection, disconnection, characteristic
 * reads and characteristic changes.
 */
package com.galrebex.vocmosdk.service.ble

import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import response.BleResponse

interface BleClientCallback {
    fun onConnected(bleClient: BleGatt) {
        Logger.instance.verbose(getTag(), "onConnected - BLE connected")
    }

    fun onDeviceDisconnected(deviceAddress: String) {
        Logger.instance.verbose(getTag(), "onDeviceDisconnected - deviceAddress: $deviceAddress")
    }

    fun onCharacteristicRead(response: BleResponse) {
        Logger.instance.verbose(getTag(), "onCharacteristicRead - response: $response")
    }

    fun onCharacteristicChanged(response: BleResponse) {
        Logger.instance.verbose(getTag(), "onCharacteristicChanged - response: $response")
    }
}
