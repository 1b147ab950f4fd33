/*
 * Writes the given bytes to one characteristic. execute finds the characteristic through its
 * service and returns false if either is missing. It stores the data in the characteristic and
 * picks the no-response write type when the characteristic allows it, or the default type
 * otherwise. It logs the chosen type and returns whether writeCharacteristic started the request.
 * isReady always returns true.
 */
package ble.operation

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import java.util.UUID

/**
 * Writes a characteristic to the gatt using the specified [data].
 * Will attempt to write using WRITE_TYPE_NO_RESPONSE if supported
 * otherwise fallback to WRITE_TYPE_DEFAULT
 */
class WriteCharacteristicOperation(
    private val characteristicUuid: UUID,
    private val serviceUUID: UUID,
    bluetoothDevice: BluetoothDevice,
    private val data: ByteArray,
) : BleOperation(bluetoothDevice) {
    private val logTag = getTag()

    @Suppress("ReturnCount", "ktlint:standard:string-template-class-literal", "ktlint:standard:max-line-length")
    override fun execute(bluetoothGatt: BluetoothGatt): Boolean {
        Logger.facade.verbose("WriteRawCharacteristicOperation", "Writing ${data.size}")
        val service = bluetoothGatt.getService(serviceUUID)
        val characteristic = service?.getCharacteristic(characteristicUuid)
        if (characteristic == null) {
            Logger.facade.debug(
                logTag,
                "Could not find characteristic $characteristicUuid for service $serviceUUID",
            )
            return false
        }

        // writeCharacteristic sends whatever is stored in value, using the current writeType, so
        // both must be set before the call.
        characteristic.value = data
        characteristic.writeType = WRITE_TYPE_NO_RESPONSE
        // For example, properties 0x0C (WRITE 0x08 plus WRITE_NO_RESPONSE 0x04) select
        // no-response, while 0x08 alone falls back to the default write type.
        if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
            characteristic.writeType = WRITE_TYPE_NO_RESPONSE
        } else {
            characteristic.writeType = WRITE_TYPE_DEFAULT
        }

        // Log write type
        if (characteristic.writeType == WRITE_TYPE_NO_RESPONSE) {
            Logger.facade.info(logTag, "Writing NO response to char: ${characteristic.uuid}")
        } else if (characteristic.writeType == WRITE_TYPE_DEFAULT) {
            Logger.facade.info(logTag, "Writing WITH response to char: ${characteristic.uuid}")
        } else {
            Logger.facade.info(logTag, "UNKNOWN")
        }
        // True only means the request was queued. With the default type, the device's
        // acknowledgement comes later through the GATT callback.
        return bluetoothGatt.writeCharacteristic(characteristic)
    }

    override fun isReady(): Boolean = true
}
