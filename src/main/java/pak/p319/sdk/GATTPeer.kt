/*
 * Base class for peers that tracks its NotificationManager observers so close() can remove them
 * all, and that stops calling handlers once closed. Instance state is guarded by the object's
 * monitor and by pendingNotifications, and close() takes both. The companion keeps one address set
 * shared by every instance, which onBluetoothStateChanged empties when Bluetooth turns off, so
 * subclasses that override it must call super to keep that reset.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import pak.notify.sdk.utils.NotificationManager
import pak.sdk.utils.logger.Logger
import java.util.HashSet

abstract class GATTPeer {

    private var closed = false
    /**
     * Each entry pairs an observer key with its action, because removing that observer needs both.
     */
    private val pendingNotifications = HashSet<Pair<Any, String>>()


    @Synchronized fun isClosed(): Boolean {
        return closed
    }

    // Utility
    protected fun registerBroadcastHandler(action: String, handler: (Map<String, Any>) -> Unit) {
        synchronized(pendingNotifications) {
            // A fresh object per call keys the observer, so the same action can be registered
            // repeatedly and each registration removed on its own.
            val notificationKey = Any()
            NotificationManager.addObserver(notificationKey, { data ->
                // Handlers are not called after close()
                if (!isClosed()) {
                    handler(data as Map<String, Any>)
                }
            }, action)
            pendingNotifications.add(Pair(notificationKey, action))
        }
    }
    @Synchronized open fun close() {
        synchronized(pendingNotifications) {
            // Once this is set, observers that still fire skip their handlers.
            closed = true
            // Remove all registered observers
            for (pair in pendingNotifications)
                NotificationManager.removeObserver(pair.first, pair.second)
            pendingNotifications.clear()
        }
    }

    // Bluetooth
    // ---------------------------------------------------------------------------------------------------------------
    open fun onBluetoothStateChanged(state: Int) {
        // If bt turned off we need to reset peripherals
        if (state == BluetoothAdapter.STATE_OFF) {
            // The address set is shared by all GATTPeer instances, so one peer's STATE_OFF clears
            // marks made through any of them.
            synchronized(registeredAddresses) { registeredAddresses.clear() }
        }
    }

    open fun onPowerStateChanged(isPowered: Boolean) {}

    open fun onScanStateChanged(isConnected: Boolean) {}

    // BT Helpers
    // ---------------------------------------------------------------------------------------------------------------

    protected companion object {
        private var registeredAddresses = HashSet<String>()

        fun isPeripheral(address: String): Boolean {
            synchronized(registeredAddresses) {
                return registeredAddresses.contains(address)
            }
        }
        fun addPeripheral(address: String) {
            synchronized(registeredAddresses) {
                registeredAddresses.add(address)
                Logger.logFormatted(GATTPeer::class.java.name, "Marking $address as peripheral")
            }
        }
        fun removePeripheral(address: String) {
            synchronized(registeredAddresses) {
                registeredAddresses.remove(address)
                Logger.logFormatted(GATTPeer::class.java.name, "Unmarking $address")
            }
        }
    }

}
