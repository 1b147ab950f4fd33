/*
 * Turns Bluetooth readiness into a stream of ScanEvent values on one unbounded channel. getEvents
 * registers a broadcast receiver for adapter state changes, then sends one initial event based on
 * permission, location and adapter checks. Later adapter on/off broadcasts are appended by the
 * receiver to the same channel. close unregisters the receiver, and the channel itself is never
 * closed here.
 */
package com.galrebex.vocmosdk.service.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import permission.VocmoPermissionChecker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import events.ScanEvent

class BluetoothStateObserver(private val context: Context, private val dallefenPermissions: VocmoPermissionChecker) :
    BleEventSource {
    /**
     * Unlimited capacity means trySend from the receiver or from getEvents does not fail for lack
     * of room, so events are kept while nobody is reading.
     */
    private val stateChannel = Channel<ScanEvent>(Channel.UNLIMITED)
    private val stateReceiver = StateChangeReceiver(context, stateChannel)

    private class StateChangeReceiver(
        private val context: Context,
        private val channel: SendChannel<ScanEvent>
    ) : BroadcastReceiver() {
        fun getBluetoothAdapter(): BluetoothAdapter? {
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
            return manager?.adapter
        }

        // Only ACTION_STATE_CHANGED is handled. Intermediate states such as turning on or turning
        // off become AdapterUnknown.
        override fun onReceive(c: Context?, intent: Intent?) {
            if (null == intent) return

            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra yields -1, which falls through to AdapterUnknown.
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    -1
                )
                channel.trySend(
                    when (state) {
                        BluetoothAdapter.STATE_ON -> ScanEvent.AdapterEnabled(getBluetoothAdapter())
                        BluetoothAdapter.STATE_OFF -> ScanEvent.AdapterDisabled
                        else -> ScanEvent.AdapterUnknown
                    }
                );
            }
        }
    }

    private fun getLocationManager() = context.getSystemService(LocationManager::class.java)
    /**
     * Before Android P, location counts as available only if the GPS provider is enabled. From P
     * on, the system-wide location setting decides, since LocationManager.isLocationEnabled exists
     * only from P.
     */
    private fun isLocationAvailable() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        isGpsProviderEnabled()
    } else {
        isLocationSettingEnabled()
    }

    /**
     * A null LocationManager counts as location being off.
     */
    private fun isGpsProviderEnabled() = getLocationManager()?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    private fun isLocationSettingEnabled() = getLocationManager()?.isLocationEnabled ?: false

    override fun getEvents(): ReceiveChannel<ScanEvent> {
        val bluetoothAdapter = stateReceiver.getBluetoothAdapter()
        // The receiver is registered before any check, so later adapter changes are still
        // delivered even when an early return below fires. close must be called to unregister it.
        context.registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // No permissions, start with PermissionDenied event
        if (!dallefenPermissions.hasPermissions()) {
            stateChannel.trySend(ScanEvent.PermissionDenied)
            return stateChannel
        }

        // Location has to be on, either from GPS or from location settings
        if (!isLocationAvailable()) {
            stateChannel.trySend(ScanEvent.LocationDisabled)
            return stateChannel
        }

        // A null adapter counts as disabled, because a null isEnabled is not true.
        val isAdapterDisabled = stateReceiver.getBluetoothAdapter()?.isEnabled != true
        if (isAdapterDisabled) {
            stateChannel.trySend(ScanEvent.AdapterDisabled)
        } else {
            stateChannel.trySend(ScanEvent.AdapterEnabled(bluetoothAdapter))
        }
        return stateChannel
    }

    override fun close() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second close. That case is only logged.
            context.unregisterReceiver(stateReceiver)
        } catch (e: IllegalArgumentException) {
            // Will ignore if the receiver is already unregistered
            Logger.warn(getTag(), "Broadcast receiver is already unregistered")
        }
    }
}
