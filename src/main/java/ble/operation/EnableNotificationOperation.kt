/*
 * Turns on notifications or indications for one characteristic of a GATT service. execute looks up
 * the service and characteristic, enables local delivery with setCharacteristicNotification, then
 * writes the client configuration descriptor with the notify value or, failing that, the indicate
 * value. It returns false when the characteristic, the descriptor or both properties are missing,
 * and otherwise returns what writeDescriptor returns. isReady always returns true.
 */
package ble.operation

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.galrebex.vocmosdk.service.ble.BleUuids
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import java.util.UUID

class EnableNotificationOperation(
    private val characteristicUuid: UUID,
    private val serviceUuid: UUID,
    bluetoothDevice: BluetoothDevice,
) : BleOperation(bluetoothDevice) {
    private val logTag = getTag()

    @Suppress("ReturnCount")
    override fun execute(bluetoothGatt: BluetoothGatt): Boolean {
        val service = bluetoothGatt.getService(serviceUuid)
        // A missing service yields null here too, so one check covers both a missing service and a
        // missing characteristic.
        val characteristic = service?.getCharacteristic(characteristicUuid)
        if (characteristic == null) {
            Logger.facade.debug(
                logTag,
                "Could not find characteristic $characteristicUuid for service $serviceUuid",
            )
            return false
        }
        // Runs before the descriptor lookup, so local delivery stays enabled even when the method
        // later returns false.
        bluetoothGatt.setCharacteristicNotification(characteristic, true)

        val controlCharacteristic = BleUuids.clientConfigDescriptorUuid
        val descriptor = characteristic.getDescriptor(controlCharacteristic)
        if (descriptor == null) {
            Logger.facade.debug(
                logTag,
                "Could not find descriptor $controlCharacteristic for characteristic $characteristicUuid",
            )
            return false
        }

        // Notify is tested first, so properties 0x30 (NOTIFY 0x10 plus INDICATE 0x20) enable
        // notification, not indication.
        val notify =
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
        val indicate =
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE != 0

        val value =
            when {
                notify -> {
                    Logger.facade.info(logTag, "Enabling notification")
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                }

                indicate -> {
                    Logger.facade.info(logTag, "Enabling indication")
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                }

                else -> null
            }
        if (value == null) {
            Logger.facade.debug(
                logTag,
                "Notification/indication is not allowed for characteristic $characteristicUuid",
            )
            return false
        }
        descriptor.value = value
        // Only starts an asynchronous write; the outcome arrives later through the GATT callback.
        return bluetoothGatt.writeDescriptor(descriptor)
    }

    override fun isReady(): Boolean = true
}
