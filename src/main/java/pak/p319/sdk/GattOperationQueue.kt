/*
 * Runs GATT server operations for one device, one at a time. enqueue starts an operation at once
 * when none is current and otherwise parks it. onOperationComplete finishes the current one and
 * starts the next from the queue. Both methods lock the same instance, so current is only read or
 * changed under that lock.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattServer
import app.bluetooth.gatt.GattServerOperations
import java.util.concurrent.ConcurrentLinkedQueue
import pak.p319.sdk.gattoperations.GATTOperationInterface
import pak.sdk.utils.logger.Logger

class GattOperationQueue(
    private val gattServer: BluetoothGattServer,
    private val device: BluetoothDevice
) {
    private val pending = ConcurrentLinkedQueue<GattServerOperations>()
    private var current: GattServerOperations? = null

    @Synchronized
    fun enqueue(operation: GattServerOperations) {
        if (current != null) {
            pending.add(operation)
            return
        }

        current = operation
        current?.onDeviceConnected(gattServer, device)
    }

    @Synchronized
    fun onOperationComplete(device: BluetoothDevice, status: Int) {
        if (device != this.device) {
            return // This is for another device, ignore it.
        }

        val current = current

        // Only a notify operation is finished here; with any other type, or with nothing current,
        // the call leaves the queue untouched.
        if (current?.getType() != GATTOperationInterface.Type.CHARACTERISTIC_NOTIFY) {
            return
        }

        if (status != 0) {
            Logger.logFormatted(GattOperationQueue::class.java.name, "Failed ${current?.javaClass?.name} with $status")
        }

        this.current?.callback()?.invoke(status == 0)
        this.current = null

        val newOp = pending.poll()
        if (newOp != null) {
            this.current = newOp
            newOp.onDeviceConnected(gattServer, this.device)
        }
    }
}
