/*
 * Holds one characteristic and the bytes to send for it; when a device connects, onDeviceConnected
 * passes both to the subclass's sendNotification and returns its result.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer

abstract class CharacteristicOperation(
    private val characteristic: BluetoothGattCharacteristic,
    private val value: ByteArray
) : GattServerOperations {

    /**
     * Stays null until setCallback is called; callback() returns whatever was last set, including
     * null.
     */
    private var callback: ((Boolean) -> Unit)? = null

    override fun callback(): ((Boolean) -> Unit)? {
        return callback
    }

    override fun onDeviceConnected(gatt: BluetoothGattServer, device: BluetoothDevice): Boolean {
        return sendNotification(gatt, device, characteristic, value)
    }

    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    abstract fun sendNotification(
        gatt: BluetoothGattServer,
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ): Boolean
}
