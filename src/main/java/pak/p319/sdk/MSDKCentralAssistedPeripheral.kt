/*
 * Adds a scanning central to the BLE peripheral role and keeps the two in step. Broadcast handlers
 * registered in init drive the flow: assist events, pairing requests and completed pairings. When
 * an assisting link drops, a subscribed window opens; devices that connect during it are tracked,
 * and on timeout they are disconnected, vehicles are marked disconnected and scanning resumes.
 * PAKM connections are recorded in pakmDevices and push the next scan back by 3 s. Bluetooth, scan
 * and power changes are passed on to the central, and each timer is covered by a partial wake lock
 * that outlasts it.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.ParcelUuid
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import com.galrebex.phoneaskey.impl.AuthProvider
import pak.p319.sdk.Vehicle.ConnectionState.CONNECTED
import pak.p319.sdk.Vehicle.ConnectionState.CONNECTING
import pak.p319.sdk.Vehicle.ConnectionState.DISCONNECTED
import pak.p319.sdk.Vehicle.ConnectionState.PAIRING
import pak.notify.sdk.utils.MainThreadTask
import java.util.HashMap
import java.util.HashSet
import java.util.Timer
import java.util.UUID

internal class MSDKCentralAssistedPeripheral(bluetoothManager: BluetoothManager) : MSDKPeripheral(bluetoothManager) {
    private var central: MSDKCentral? = null
    /**
     * UUIDs reported as assist-connected; a later disconnect for a UUID not in this set is
     * ignored.
     */
    private val assistedUuids = HashSet<UUID>()
    /**
     * PAKM UUID to device for live PAKM links, guarded by locking on the map itself.
     */
    private val pakmDevices = HashMap<UUID, BluetoothDevice>()
    /**
     * Devices that connected while subscribedTimer was pending, guarded by locking on the set
     * itself.
     */
    private val subscribedDevices = HashSet<BluetoothDevice>()
    /**
     * Non-null while the subscribed window is open; connectDevice and onDeviceStateChanged test
     * this to decide whether to track devices.
     */
    private var subscribedTimer: Timer? = null
    private var scanDelayTimer: Timer? = null
    private val scanDelayWakeLock: WakeLock
    private val subscribedWakeLock: WakeLock

    init {
        val powerManager = MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        scanDelayWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MSDKCentralAssistedPeripheral::scanDelayWakeLock")
        subscribedWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MSDKCentralAssistedPeripheral::subscribedWakeLock")
        registerBroadcastHandler("pak.p319.sdk.SDK_ASSIST_CONNECTION") { data: Map<String, Any?>? ->
            if (data == null) {
                return@registerBroadcastHandler
            }
            try {
                // The three entries are read by key and cast; a NullPointerException while reading
                // them is swallowed, so the event is dropped without reaching
                // handleAssistConnection.
                val device = data["pak.p319.sdk.DEVICE"] as BluetoothDevice
                val uuid = data["pak.p319.sdk.PAKM_UUID"] as UUID
                val connected = data["pak.p319.sdk.CONNECTED"] as Boolean
                handleAssistConnection(device, uuid, connected)
            } catch (e: NullPointerException) { //ignored
            }
        }
        // Cancels a pending delayed scan without starting a new one.
        registerBroadcastHandler("pak.p319.sdk.PAKM_PAIRING_REQUEST") {
            scanDelayTimer?.cancel()
            scanDelayTimer = null
        }
        // Once pairing completes, any delayed scan is dropped and scanning starts at once.
        registerBroadcastHandler("pak.p319.sdk.PAKM_PAIRED") {
            scanDelayTimer?.cancel()
            scanDelayTimer = null
            central?.startScanThrottled()
        }
        // The central is built after the handlers are registered, and scanning begins at
        // construction.
        central = MSDKCentral(bluetoothManager, this)
        central?.startScanThrottled()
    }

    private fun handleAssistConnection(device: BluetoothDevice, uuid: UUID, connected: Boolean) {
        if (connected) {
            assistedUuids.add(uuid)
        } else {
            // remove returns false when the UUID was never marked connected, so such a disconnect
            // is only logged.
            if (!assistedUuids.remove(uuid)) {
                log("onAssistConnection(connected=false) for not connected peripheral")
                return
            }
            // If the device is already connected to this peripheral, no waiting window is opened.
            if (isDeviceConnected(device)) {
                log("onAssistConnection(connected=false) for connected central")
                return
            }
            try {
                PAKService.vehicleManager.updateVehicle(uuid) {
                    // A paired vehicle goes to CONNECTING, an unpaired one to PAIRING.
                    it.connectionState = if (it.isPaired) CONNECTING else PAIRING
                }
            } catch (e: VehicleManager.VehicleNotFoundException) {
                log("onAssistConnection: VehicleNotFoundException %s", uuid.toString())
            }
            PAKService.callback?.logEvent(AuthProvider.SUBSCRIBED_START)
            PAKService.config.setWaitingForCentralConnection(true)
            // A repeated assist disconnect cancels the earlier window and renews the wake lock, so
            // the window restarts from zero.
            subscribedTimer?.cancel()
            if (subscribedWakeLock.isHeld) {
                subscribedWakeLock.release()
            }
            // The lock lasts 2 s longer than the timer; with a 30 s advertising timeout the lock
            // holds 32000 ms and the timer fires at 30000 ms.
            subscribedWakeLock.acquire(1000L * (PAKService.config.getAdvertisingTimeout() + 2L))
            subscribedTimer = Timer()
            subscribedTimer?.schedule(MainThreadTask {
                PAKService.callback?.logEvent(AuthProvider.SUBSCRIBED_TIMEOUT)
                log("subscribedTimer timeout")
                synchronized(subscribedDevices) {
                    PAKService.config.setWaitingForCentralConnection(false)
                    subscribedTimer?.cancel()
                    subscribedTimer = null
                    // Every device that connected during the window is disconnected, then the set
                    // is emptied.
                    subscribedDevices.toTypedArray().forEach { disconnectDevice(it) }
                    subscribedDevices.clear()
                    try {
                        PAKService.vehicleManager.updateVehicle(uuid) {
                            // Vehicles that reached CONNECTED during the window keep their state.
                            if (it.connectionState != CONNECTED) {
                                it.connectionState = DISCONNECTED
                            }
                        }
                    } catch (ignored: VehicleManager.VehicleNotFoundException) {
                    }
                    getCentral()?.startScanThrottled()
                }
            }, 1000L * PAKService.config.getAdvertisingTimeout())
        }
    }

    override fun onDeviceStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            var startScan = false
            // Devices are only tracked while the subscribed window is open.
            if (subscribedTimer != null) {
                synchronized(subscribedDevices) {
                    subscribedDevices.remove(device)
                    // When the last tracked device leaves, the window ends early and a scan is
                    // requested.
                    if (subscribedDevices.isEmpty()) {
                        subscribedTimer?.cancel()
                        subscribedTimer = null
                        startScan = true
                    }
                }
            }
            synchronized(pakmDevices) {
                // A drop of a non-PAKM link resets every vehicle that is not CONNECTED and either
                // auto-connects or is the current pairing target.
                if (!pakmDevices.containsValue(device)) {
                    PAKService.vehicleManager.updateAllVehicles {
                        if (it.connectionState != CONNECTED && (it.canAutoConnect || PairingManager.currentUuid == it.connectionInfo.PAKMUUID)) {
                            it.connectionState = DISCONNECTED
                            startScan = true
                        }
                    }
                }
            }
            // startScan can be set by either branch above, but a scan is only requested while the
            // adapter is on.
            if (startScan && bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
                central?.startScanThrottled()
            }
        }
        super.onDeviceStateChanged(device, status, newState)
    }

    override fun onSubscriptionChanged(device: BluetoothDevice, paired: Boolean) {
        // A paired subscription from a tracked device closes the window without disconnecting
        // anyone.
        if (paired) {
            synchronized(subscribedDevices) {
                if (subscribedDevices.contains(device)) {
                    subscribedTimer?.cancel()
                    subscribedTimer = null
                    subscribedDevices.clear()
                    PAKService.config.setWaitingForCentralConnection(false)
                }
            }
        }
        super.onSubscriptionChanged(device, paired)
    }

    override fun connectDevice(device: BluetoothDevice, mtu: Int) {
        super.connectDevice(device, mtu)
        // Only connections made during the subscribed window are recorded for the timeout
        // disconnect.
        if (subscribedTimer != null) {
            synchronized(subscribedDevices) { subscribedDevices.add(device) }
        }
    }

    override fun resetAuthState() {
        super.resetAuthState()
        // After auth state is reset, scanning is requested again.
        central?.startScanThrottled()
    }

    override fun notifyPakmConnection(device: BluetoothDevice, pakmUUID: UUID, connected: Boolean) {
        super.notifyPakmConnection(device, pakmUUID, connected)
        synchronized<Unit>(pakmDevices) {
            if (connected) {
                // A new PAKM link delays the next scan by 3 s, and a repeat connect restarts that
                // delay.
                pakmDevices[pakmUUID] = device
                scanDelayTimer?.cancel()
                if (scanDelayWakeLock.isHeld) {
                    scanDelayWakeLock.release()
                }
                // 5000 ms covers the 3000 ms timer with 2 s to spare.
                scanDelayWakeLock.acquire(5000)
                scanDelayTimer = Timer()
                scanDelayTimer?.schedule(MainThreadTask {
                    log("scanDelayTimer timeout")
                    getCentral()?.startScanThrottled()
                }, 3000L)
            } else {
                // On a PAKM disconnect the scan is requested at once, with no delay, if the
                // adapter is on.
                pakmDevices.remove(pakmUUID)
                if (bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
                    getCentral()?.startScanThrottled()
                }
            }
        }
    }

    /**
     * Each of these three callbacks runs the base handling first, then passes the event on to the
     * central.
     */
    override fun onBluetoothStateChanged(state: Int) {
        super.onBluetoothStateChanged(state)
        central?.onBluetoothStateChanged(state)
    }

    override fun onScanStateChanged(scanning: Boolean) {
        super.onScanStateChanged(scanning)
        central?.onScanStateChanged(scanning)
    }

    override fun onPowerStateChanged(powerOn: Boolean) {
        super.onPowerStateChanged(powerOn)
        central?.onPowerStateChanged(powerOn)
    }

    override fun close() {
        // Timer cleanup is posted through runOnMainThread, while the central is closed and dropped
        // directly on the calling thread.
        MSDKService.runOnMainThread {
            subscribedTimer?.cancel()
            subscribedDevices.clear()
            subscribedTimer = null
            scanDelayTimer?.cancel()
            scanDelayTimer = null
        }
        central?.close()
        central = null
        super.close()
    }

    fun getCentral(): MSDKCentral? {
        return central
    }

    /**
     * An explicit assistedSdk takes precedence over assistedByDefault, which falls back to
     * serviceUuidValue. With neither set the result is null. For example, UUID(0, 1) becomes
     * UUID(-1, -2).
     */
    fun toAssistParcelUuid(assistedByDefault: Boolean, assistedSdk: UUID?): ParcelUuid? {
        // the assist UUID is the bitwise complement of the given UUID
        return if (assistedSdk != null) {
            ParcelUuid(UUID(assistedSdk.mostSignificantBits.inv(), assistedSdk.leastSignificantBits.inv()))
        } else if (assistedByDefault) {
            serviceUuidValue
        } else {
            null
        }
    }
}
