/*
 * Requests a read of one characteristic. execute finds the service, then the characteristic, and
 * logs and returns false if either is missing. Otherwise it returns whether readCharacteristic
 * started the request. The value arrives later through the GATT callback. isReady always returns
 * true.
 */
package ble.operation

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import java.util.UUID

class ReadCharacteristicOperation(
    private val characteristicUuid: UUID,
    private val serviceUuid: UUID,
    bluetoothDevice: BluetoothDevice,
) : BleOperation(bluetoothDevice) {
    private val logTag = getTag()

    override fun execute(bluetoothGatt: BluetoothGatt): Boolean {
        val service = bluetoothGatt.getService(serviceUuid)
        if (service == null) {
            Logger.debug(logTag, "Could not find service with id  $serviceUuid)")
            return false
        }
        val characteristic = service.getCharacteristic(characteristicUuid)
        if (characteristic == null) {
            Logger.debug(logTag, "Could not find characteristic with id  $characteristicUuid")
            return false
        }
        return bluetoothGatt.readCharacteristic(characteristic)
    }

    override fun isReady(): Boolean = true
}
