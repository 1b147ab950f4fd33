package standin.phoneaskey

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowBluetoothGattServer

/**
 * Stand-in for the radio between the phone's GATT server and a car (a Robolectric shadow, used with
 * `@Config(shadows = [PhoneAir::class])`): it lets a car find the GATT servers the phone has open,
 * carries the phone's notifications to the car that is connected, and reports each as sent to the
 * server, as the Bluetooth stack does.
 */
@Implements(BluetoothGattServer::class)
class PhoneAir : ShadowBluetoothGattServer() {

    @RealObject
    private lateinit var server: BluetoothGattServer

    override fun setGattServerCallback(callback: BluetoothGattServerCallback) {
        super.setGattServerCallback(callback)
        servers.add(server)
    }

    @Implementation
    protected fun notifyCharacteristicChanged(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        confirm: Boolean
    ): Boolean {
        val receiver = receivers[device.address] ?: return false
        receiver(characteristic.value.copyOf())
        Handler(Looper.getMainLooper()).post {
            gattServerCallback.onNotificationSent(device, BluetoothGatt.GATT_SUCCESS)
        }
        return true
    }

    companion object {
        private val servers = mutableListOf<BluetoothGattServer>()
        private val receivers = HashMap<String, (ByteArray) -> Unit>()

        /** The GATT server the phone opened last and has not closed. */
        fun openServer(): BluetoothGattServer? = servers.lastOrNull { !shadowOf(it).isClosed }

        fun receive(device: BluetoothDevice, receiver: (ByteArray) -> Unit) {
            receivers[device.address] = receiver
        }

        @JvmStatic
        @Resetter
        fun reset() {
            servers.clear()
            receivers.clear()
        }
    }
}
