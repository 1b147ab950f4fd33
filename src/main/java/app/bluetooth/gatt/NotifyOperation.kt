/*
 * Sends the stored characteristic value to a connected client as a GATT notification, the subclass
 * step that CharacteristicOperation runs when a device connects.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import pak.p319.sdk.gattoperations.GATTOperationInterface

class NotifyOperation(
    characteristic: BluetoothGattCharacteristic,
    value: ByteArray
) : CharacteristicOperation(characteristic, value) {

    override fun getType(): GATTOperationInterface.Type {
        return GATTOperationInterface.Type.CHARACTERISTIC_NOTIFY
    }

    override fun sendNotification(
        gatt: BluetoothGattServer,
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ): Boolean {
        // The bytes are written into the characteristic first because notifyCharacteristicChanged
        // sends the characteristic's current value; it returns true only if the notification was
        // triggered.
        characteristic.value = value
        // Notification (not indication), so no confirmation is requested from the client.
        return gatt.notifyCharacteristicChanged(device, characteristic, false)
    }
}
