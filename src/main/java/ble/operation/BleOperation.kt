package ble.operation

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

/**
 * A single BLE operation to be run on a [BluetoothGatt].
 */
abstract class BleOperation(
    bluetoothDevice: BluetoothDevice,
) {
    /**
     * Returns false when the operation could not be started on the gatt.
     */
    abstract fun execute(bluetoothGatt: BluetoothGatt): Boolean
    abstract fun isReady(): Boolean
}
