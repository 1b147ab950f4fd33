/*
 * Holds a scanned Bluetooth device with its major and minor bytes; two results are equal only when
 * the devices are equal and both arrays hold the same bytes.
 */
package app.beacon

import android.bluetooth.BluetoothDevice

data class BeaconScanResult(
    val bluetoothDevice: BluetoothDevice,
    val majorBytes: ByteArray,
    val minorBytes: ByteArray
) {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BeaconScanResult

        if (bluetoothDevice != other.bluetoothDevice) return false
        if (!majorBytes.contentEquals(other.majorBytes)) return false
        if (!minorBytes.contentEquals(other.minorBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bluetoothDevice.hashCode()
        // Content hashes keep equal arrays hashing alike, matching equals.
        result = 31 * result + majorBytes.contentHashCode()
        result = 31 * result + minorBytes.contentHashCode()
        return result
    }
}
