/*
 * Finds known vehicles with BLE scans, keeps each sighted device in a TTL-tracked map, and opens
 * brief GATT connections to them one at a time. startScanning builds service-UUID filters from the
 * vehicle manager. It runs a low-power PendingIntent scan while nothing is discovered and a
 * low-latency callback scan once something is. Each result reaches onScanResult, which records the
 * device with TTL 15 and may call connectIfNeeded. On a successful connect the scan stops, a
 * notification is posted and the link is dropped at once; the disconnect callback then closes and
 * resets it. A one-second discovery timer ages entries and evicts them. `lock` guards scanner and
 * connection fields, while the discoveredPAKMUUIDs monitor guards the map.
 */
package pak.p319.sdk

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.ParcelUuid
import android.os.PowerManager
import com.galrebex.phoneaskey.impl.AuthProvider
import java.util.LinkedList
import java.util.Timer
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.max
import pak.notify.sdk.utils.MainThreadTask
import pak.notify.sdk.utils.NotificationManager
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.UuidLoggerEntry

/**
 * The Bluetooth manager supplies the adapter and LE scanner; the peripheral is consulted so a
 * device already linked to us in the peripheral role is not connected again as central.
 */
class MSDKCentral(
    bluetoothManager: BluetoothManager,
    private val peripheral: GATTPeripheral
) : GATTPeer() {

    // additional timer to make sure we don't start too many scanners
    private var scanTimer: Timer? = null
    /**
     * Wall-clock milliseconds of the last non-idle scan start; startScanThrottled keeps new starts
     * at least 6100 ms after it.
     */
    private var lastScanStart: Long = 0
    // hash of the vehicles currently scanned for
    private var vehicleHash: Int = 0
    // current connecting or connected peripheral
    private var connectingGATT: BluetoothGatt? = null
    /**
     * UUID of the vehicle for the current attempt; a failed attempt uses it to set that vehicle
     * back to DISCONNECTED.
     */
    private var connectingUuid: UUID? = null
    /**
     * 0 while an attempt is pending and 2 after a GATT_SUCCESS connect, so the disconnect handler
     * can tell a completed round trip from a failed attempt.
     */
    private var connectionPhase = 0
    // timer to detect if connection attempt actually ever established a GATT connection
    private var connectTimer: Timer? = null
    // contains the service UUIDs the scanner is looking for
    private var scanUuids = HashSet<ParcelUuid>()
    /**
     * Records which scanner is running, which picks the stopScan overload: the callback for
     * SCANNING_LOW_LATENCY and the PendingIntent for SCANNING_LOW_POWER.
     */
    private var scanningState = ScanningState.STOPPED
    /**
     * Reentrant because locked paths nest: onScanResult calls startScanThrottled, which calls
     * startScanning, which calls connectEligibleDevices.
     */
    private var lock = ReentrantLock()
    // pending intent to receive scan results through a broadcast
    private var scanPendingIntent = PendingIntent.getBroadcast(
        MSDKService.applicationContext, 0,
        Intent(MSDKService.applicationContext, ScanResultsReceiver::class.java),
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * ttl counts discovery-timer ticks of one second, so 15 means about fifteen seconds without
     * another sighting before eviction.
     */
    class DeviceData(var pakmUUID: ParcelUuid, var rssi: Int, var ttl: Int)

    // vehicles that have been discovered, with their remaining TTL
    private var discoveredPAKMUUIDs = HashMap<BluetoothDevice, DeviceData>()

    /**
     * Nullable so close can drop it; the scanner below is taken once at construction, so an
     * adapter must exist then.
     */
    private var bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
    private val leScanner: BluetoothLeScanner = bluetoothAdapter!!.bluetoothLeScanner
    /**
     * Partial wake locks keep the CPU running with the screen off: one for up to 30 s per connect
     * attempt, one across a throttled scan start.
     */
    private val connectWakeLock: PowerManager.WakeLock
    private val scanWakeLock: PowerManager.WakeLock

    init{
        // Both locks are created once here and only acquired with timeouts later, so each releases
        // itself if no code path releases it.
        val powerManager = MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        connectWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MSDKCentral::connectingWakeLock")
        scanWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MSDKCentral::scanStartWakeLock")
        log("Starting")
    }

    /**
     * STOPPED means no scanner and no recent start; SCANNING_IDLE means started but with no
     * vehicles to filter on, so no scanner runs; the other two name the active scan mode.
     */
    enum class ScanningState {
        STOPPED,
        SCANNING_IDLE,
        SCANNING_LOW_POWER,
        SCANNING_LOW_LATENCY,
    }

    /**
     * GATT callbacks arrive on a Bluetooth binder thread and are moved to the main thread before
     * any state is touched.
     */
    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            MSDKService.runOnMainThread {
                val newStateStr = when (newState) {
                    BluetoothProfile.STATE_CONNECTING -> "connecting"
                    BluetoothProfile.STATE_DISCONNECTING -> "disconnecting"
                    BluetoothProfile.STATE_CONNECTED -> "connected"
                    BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
                    else -> "Unknown"
                }
                // The map lookup only supplies a vehicle tag for the log line; uuid is null for a
                // device never recorded as discovered.
                val device = discoveredPAKMUUIDs[gatt.device]
                val uuid = device?.pakmUUID?.uuid
                logForVehicle(uuid, "onConnectionStateChange ${gatt.device.address} $status $newState ($newStateStr)")
                // Forwards to the outer handler, which drops callbacks for any gatt other than
                // connectingGATT.
                this@MSDKCentral.onConnectionStateChange(gatt, status, newState)
            }
        }
    }

    /**
     * Only low-latency scans report through this callback; low-power scans deliver through
     * scanPendingIntent instead.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            super.onBatchScanResults(results)
            // The enabled check runs on the callback thread, so results are dropped before any
            // main-thread hop while the service is disabled.
            if (!PAKService.config.isPakServiceEnabled()) return
            MSDKService.runOnMainThread {
                for (result in results) this@MSDKCentral.onScanResult(result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            if (!PAKService.config.isPakServiceEnabled()) return
            MSDKService.runOnMainThread{ onScanFailed2(errorCode) }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            if (!PAKService.config.isPakServiceEnabled()) return
            MSDKService.runOnMainThread{ this@MSDKCentral.onScanResult(result) }
        }
    }

    /**
     * Scans the discovered map and starts at most one connection, to a device whose UUID is in the
     * current filters and whose TTL has not run out; the loop ends once connectingGATT is set.
     */
    private fun connectEligibleDevices() {
        synchronized(discoveredPAKMUUIDs) {
            for (entry in discoveredPAKMUUIDs) {
                // don't try to connect multiple at once
                if (connectingGATT != null) break
                // try to connect to vehicles that are currently scanned for
                if (scanUuids.contains(entry.value.pakmUUID) && entry.value.ttl > 0) {
                    // A vehicle removed from the manager gives null here and its entry is skipped.
                    PAKService.vehicleManager.getVehicle(entry.value.pakmUUID.uuid)?.let {
                        connectIfNeeded(entry.key, it)
                    }
                }
            }
        }
    }

    @Synchronized
    private fun connectIfNeeded(device: BluetoothDevice, vehicle: Vehicle) {
        // Guards run in order: one attempt at a time, adapter on, device not already connected to
        // us as peripheral, then pairing or auto-connect eligibility.
        if (connectingGATT != null) {
            log("Not connecting because already connecting")
            return
        }

        if (bluetoothAdapter?.isEnabled != true) {
            log("Not connecting because BT is off")
            return
        }

        if (peripheral.isDeviceConnected(device)) {
            logForVehicle(vehicle.connectionInfo.PAKMUUID, "Not connecting because already connected as peripheral")
            return
        }

        // either allow if vehicle is paired or uuid matches what we are pairing
        if ((vehicle.isPaired && vehicle.canAutoConnect)
            || PairingManager.currentUuid == vehicle.connectionInfo.PAKMUUID
        ) {
            // Paired vehicles log a paired connect and unpaired ones a pairing connect; both then
            // log CONNECTING.
            if (vehicle.isPaired)
                PAKService.callback?.logEvent(AuthProvider.PAIRED_CONNECT)
            else
                PAKService.callback?.logEvent(AuthProvider.PAIRING_CONNECT)
            PAKService.callback?.logEvent(AuthProvider.CONNECTING)
            // Closes the DISCOVERED-to-CONNECTING timer started in onScanResult and opens the
            // CONNECTING-to-CONNECTED timer that the GATT_SUCCESS branch stops.
            PAKService.callback?.stopTimer(AuthProvider.DISCOVERED, AuthProvider.CONNECTING, vehicle.connectionInfo.PAKMUUID)
            PAKService.callback?.startTimer(AuthProvider.CONNECTING, AuthProvider.CONNECTED, vehicle.connectionInfo.PAKMUUID)
            PAKService.callback?.startTimer(AuthProvider.CONNECTING, AuthProvider.CONNECTING_FOLLOW_UP, vehicle.connectionInfo.PAKMUUID)
            // The address is registered with GATTPeer here and removed in resetConnection, so
            // registration covers exactly one attempt.
            GATTPeer.addPeripheral(device.address)
            connectTimer?.cancel()
            connectTimer = Timer()
            // Ten-second guard: if connectingGATT is still set, it calls vehicle.connect(), then
            // disconnects and feeds a made-up STATE_DISCONNECTED through the normal handler. Phase
            // is still 0, so the failed-attempt cleanup runs.
            connectTimer?.schedule(MainThreadTask {
                if (connectingGATT != null) {
                    log("Failed to connect to ${connectingGATT?.device?.address}")
                    vehicle.connect()
                    // Checked again because vehicle.connect() runs between the first check and
                    // this use of connectingGATT.
                    if (connectingGATT != null) {
                        connectingGATT!!.disconnect()
                        onConnectionStateChange(connectingGATT!!, 0x85, BluetoothProfile.STATE_DISCONNECTED)
                    }
                }
            }, 10000)
            log("Connecting to " + device.address)
            // Releasing before acquiring gives one reference with a fresh 30 s timeout instead of
            // stacking on a lock still held.
            if (connectWakeLock.isHeld) connectWakeLock.release()
            connectWakeLock.acquire(30000)
            // Phase and UUID are set before connectGatt so the first callback sees this attempt's
            // values.
            connectionPhase = 0
            connectingUuid = vehicle.connectionInfo.PAKMUUID
            // connectGatt uses autoConnect false for a direct connect over LE transport; the
            // returned object is the one later callbacks are compared against.
            MSDKService.runOnMainThreadBlocking {
                connectingGATT =
                    device.connectGatt(MSDKService.applicationContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
                try {
                    // A vehicle removed meanwhile throws VehicleNotFoundException; the attempt
                    // goes on without a state update.
                    PAKService.vehicleManager.updateVehicle(connectingUuid!!) {
                        it.connectionState = Vehicle.ConnectionState.CONNECTING
                    }
                } catch (vnfe: VehicleManager.VehicleNotFoundException) {
                }
                updateServiceRegistration()
            }
        }
    }

    private fun log(message: String, vararg args: Any?) {
        Logger.logInternal(MSDKCentral::class.java.simpleName, null, LogFilter.central, message, *args)
    }

    private fun logForVehicle(uuid: UUID?, message: String, vararg args: Any?) {
        Logger.logInternal(MSDKCentral::class.java.simpleName, uuid?.let { UuidLoggerEntry(it) }, LogFilter.central, message, *args)
    }

    class ScanLogState(
        var lastRssi: Int,
        var lastLogTime: Long
    )

    /**
     * Per-MAC state used to rate-limit scan logging; stopScan empties it.
     */
    private var scanResultsLogState = HashMap<String, ScanLogState>()

    /**
     * Example: last log at t=0 with RSSI -70. A result at t=1000 with -75 is skipped (1000 ≤ 3000,
     * change 5 ≤ 10); one at t=1500 with -85 logs (change 15). A new address starts at (0, 0), so
     * its first result always logs.
     */
    private fun logScanResult(uuid: UUID, address: String, rssi: Int, suffix: String? = "") {
        val state = if (scanResultsLogState.containsKey(address)) {
            scanResultsLogState[address]!!
        } else {
            ScanLogState(0, 0).also { scanResultsLogState[address] = it }
        }

        val now = System.currentTimeMillis()
        // log if either the time since last log is big enough or
        // the RSSI changed substantially
        val doLog = (now - state.lastLogTime) > 3000 ||
                abs(rssi - state.lastRssi) > 10

        if (doLog) {
            logForVehicle(uuid, "onScanResult $address RSSI: $rssi $suffix")

            state.lastRssi = rssi
            state.lastLogTime = now
        }
    }

    /**
     * Applies GATT state changes on the main thread and moves only the current attempt forward.
     */
    private fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int
    ) {
        // Callbacks from an older, already reset gatt are ignored, which also covers the late
        // callback after close tears a link down.
        if (gatt != connectingGATT) return
        when (newState) {
            // A CONNECTED state with a non-success status falls through with no action; the
            // connect timer or a later disconnect ends the attempt.
            BluetoothProfile.STATE_CONNECTED -> when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    // we succeeded connecting to the GATT
                    connectionPhase = 2
                    // stop scanning
                    stopScan()
                    // clear out connect timeout
                    connectTimer?.cancel()
                    connectTimer = null
                    // With the device still in the map, it stops the connect timer, posts
                    // CONNECTED true and renews the TTL to 15 so the entry outlives the short
                    // link.
                    synchronized(discoveredPAKMUUIDs) {
                        val deviceData = discoveredPAKMUUIDs[gatt.device]
                        if (deviceData != null) {
                            deviceData.let {
                                PAKService.callback?.stopTimer(AuthProvider.CONNECTING, AuthProvider.CONNECTED, it.pakmUUID.uuid)
                                PAKService.callback?.startTimer(AuthProvider.CONNECTED, AuthProvider.CONNECTED_FOLLOW_UP, it.pakmUUID.uuid)
                                PAKService.callback?.logEvent(AuthProvider.CONNECTED)
                                NotificationManager.postNotification("pak.p319.sdk.SDK_ASSIST_CONNECTION", mapOf(
                                    "pak.p319.sdk.CONNECTED" to true,
                                    "pak.p319.sdk.PAKM_UUID" to it.pakmUUID.uuid,
                                    "pak.p319.sdk.DEVICE" to gatt.device
                                ))
                            }
                            deviceData.ttl = 15
                        }
                    }
                    // Disconnects right after notifying; the STATE_DISCONNECTED callback that
                    // follows, with phase 2, does the cleanup.
                    gatt.disconnect()
                }
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                // Phase 2 means the link had been up, so it posts CONNECTED false and renews the
                // TTL again.
                if (connectionPhase == 2) {
                    // successful GATT connection, notify and refresh the TTL
                    synchronized(discoveredPAKMUUIDs) {
                        discoveredPAKMUUIDs[gatt.device]?.let {
                            PAKService.callback?.logEvent(AuthProvider.DISCONNECTED)
                            NotificationManager.postNotification("pak.p319.sdk.SDK_ASSIST_CONNECTION", mapOf(
                                "pak.p319.sdk.CONNECTED" to false,
                                "pak.p319.sdk.PAKM_UUID" to it.pakmUUID.uuid,
                                "pak.p319.sdk.DEVICE" to gatt.device
                            ))
                            it.ttl = 15
                        }
                    }
                } else {
                    // Failed attempt: the vehicle is set to DISCONNECTED unless the device is
                    // linked to us as peripheral, where that link decides the state.
                    try {
                        if (connectingUuid != null &&
                            !peripheral.isDeviceConnected(gatt.device)) {
                                PAKService.vehicleManager.updateVehicle(connectingUuid!!) {
                                    it.connectionState = Vehicle.ConnectionState.DISCONNECTED
                                }
                            }
                    } catch (vnfe: VehicleManager.VehicleNotFoundException) {
                        log("onConnectionStateChange: VehicleNotFoundException $connectingUuid")
                    }
                }
                // Both outcomes close the client, clear the attempt fields so a new connect is
                // allowed, and re-check service registration.
                connectionPhase = 0
                gatt.close()
                resetConnection()
                updateServiceRegistration()
            }
        }
    }

    /**
     * Cancels the connect timer and clears the attempt fields under `lock`; it does not disconnect
     * or close the gatt, which callers do first.
     */
    private fun resetConnection() {
        lock.lock()
        try {
            connectTimer?.cancel()
            connectTimer = null
            if (connectingGATT != null) {
                GATTPeer.removePeripheral(connectingGATT!!.device.address)
                connectingGATT = null
                connectingUuid = null
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Rebuilds the filter set from the vehicle manager, restarts the scanner only when that set or
     * the wanted mode changed, then tries to connect.
     */
    private fun startScanning() {
        lock.lock()
        try {
            // build vehicle hash and determine scan data
            var hash = 0
            var filterList = LinkedList<ScanFilter>()
            val scanningForLog = StringBuilder()

            scanUuids.clear()
            for (v in PAKService.vehicleManager.getVehicles()) {
                // A vehicle is scanned for when it is DISCONNECTED, or when it is unpaired and its
                // UUID equals PairingManager.currentUuid; any other vehicle not DISCONNECTED is
                // skipped.
                if (v.connectionState != Vehicle.ConnectionState.DISCONNECTED
                    && (v.isPaired || PairingManager.currentUuid != v.connectionInfo.PAKMUUID)
                ) continue
                val serviceUuid = ParcelUuid(v.connectionInfo.PAKMUUID)
                scanUuids.add(serviceUuid)

                val filter = ScanFilter.Builder()
                    .setServiceUuid(serviceUuid)
                    .build()
                filterList.add(filter)

                scanningForLog.append(" ").append(serviceUuid.toString())
                // The sum of included vehicles' hash codes is compared with vehicleHash to tell
                // whether the filter set changed.
                hash += v.hashCode()
            }
            // determine the new scanning state
            val currentState = if (filterList.isNotEmpty()) {
                synchronized(discoveredPAKMUUIDs) {
                    if (discoveredPAKMUUIDs.isEmpty())
                        ScanningState.SCANNING_LOW_POWER
                    else
                        ScanningState.SCANNING_LOW_LATENCY
                }
            } else {
                ScanningState.SCANNING_IDLE
            }

            // only update if something changed
            if (hash != vehicleHash || currentState != scanningState) {
                if (filterList.isEmpty()) log("No vehicles to discover") else log("Scanning for:%s", scanningForLog.toString())

                // The callback scan is stopped only if it was the one running; the PendingIntent
                // stop is always tried, and its errors are only logged.
                if (scanningState == ScanningState.SCANNING_LOW_LATENCY) {
                    try {
                        leScanner.stopScan(scanCallback)
                    } catch (ex: Exception) {
                        log("Failed to stop scanning: " + ex.message)
                    }
                }
                // SCAN_STARTED is logged only when coming from STOPPED, not when switching between
                // modes.
                if (scanningState  == ScanningState.STOPPED)
                    PAKService.callback?.logEvent(AuthProvider.SCAN_STARTED)
                try {
                    leScanner.stopScan(scanPendingIntent)
                } catch (ex: Exception) {
                    log("Failed to stop scanning: " + ex.message)
                }
                if (currentState != ScanningState.SCANNING_IDLE) {
                    lastScanStart = System.currentTimeMillis()
                    if (currentState == ScanningState.SCANNING_LOW_POWER) {
                        val settings = ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                            .build()
                        try {
                            // The PendingIntent overload returns a status code; anything but
                            // SUCCESS is logged as a failed start.
                            if (leScanner.startScan(filterList, settings, scanPendingIntent)
                                    != BluetoothStatusCodes.SUCCESS
                            ) {
                                log("Failed to start scanning")
                            } else {
                                log("Scanning in low power mode")
                            }
                        } catch (ex: Exception) {
                            log("Failed to start scanning: " + ex.message)
                        }
                    } else {
                        val settings = ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
                            .build()
                        try {
                            // The callback overload returns nothing; failures arrive later through
                            // onScanFailed.
                            leScanner.startScan(filterList, settings, scanCallback)
                        } catch (ex: Exception) {
                            log("Failed to start scanning: " + ex.message)
                        }
                        log("Scanning in low latency mode")
                    }
                }

                // Hash and state are stored even if the start failed, so an unchanged next call
                // will not retry.
                vehicleHash = hash
                scanningState = currentState
            }
            // Runs on every call, even when the scanner was left as it was.
            connectEligibleDevices()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Cancels any pending throttled start even when already STOPPED, then stops the running
     * scanner and resets vehicleHash to 0 so the next startScanning always restarts.
     */
    private fun stopScan() {
        lock.lock()
        try {
            scanTimer?.cancel()
            scanTimer = null

            log("stopScan")

            if (scanningState == ScanningState.STOPPED) return

            try {
                if (scanningState == ScanningState.SCANNING_LOW_LATENCY) {
                    leScanner.stopScan(scanCallback)
                }
                if (scanningState == ScanningState.SCANNING_LOW_POWER) {
                    leScanner.stopScan(scanPendingIntent)
                }
            }
            catch (e: IllegalStateException) {
                log("stopScan IllegalStateException")
            }
            vehicleHash = 0

            scanningState = ScanningState.STOPPED

            scanResultsLogState.clear()

            updateServiceRegistration()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Asks MSDKService to keep running while any device is in the discovered map and to stop once
     * it is empty.
     */
    private fun updateServiceRegistration() {
        val hasDiscovered = synchronized(discoveredPAKMUUIDs) {
            discoveredPAKMUUIDs.size > 0
        }
        if (hasDiscovered)
            MSDKService.requestStart(this)
        else
            MSDKService.requestStop(this)
    }

    /**
     * Only maps the error code to text for the log; scanner state is left untouched.
     */
    fun onScanFailed2(errorCode: Int) {
        val errorAsString = when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "already started"
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "app registration failed"
            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "feature unsupported"
            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "internal error"
            else -> "unknown"
        }
        log("onScanFailed %d (%s)", errorCode, errorAsString)
    }

    /**
     * Public entry that takes both this object's monitor and `lock`, records the sighting, and may
     * start a connection.
     */
    @Synchronized
    fun onScanResult(scanResult: ScanResult) {
        if (bluetoothAdapter?.isEnabled != true) {
            log("Skipping scan results because BT is off")
            return
        }
        lock.lock()
        try {
            // extract the UUID and device information
            val vehicle = PAKService.vehicleManager.getVehicles().firstOrNull {
                scanResult.scanRecord!!.serviceUuids.contains(
                    ParcelUuid(it.connectionInfo.PAKMUUID)
                )
            }

            if (vehicle == null) {
                log("Failed to correlate ScanResult with known vehicle")
                return
            }

            var restartScanAsync = false
            synchronized(discoveredPAKMUUIDs) {
                // Paired vehicles are logged on every result, subject to rate limiting; unpaired
                // ones only on a new discovery below.
                if (vehicle.isPaired)
                    logScanResult(vehicle.connectionInfo.PAKMUUID, scanResult.device.address, scanResult.rssi)
                val device = discoveredPAKMUUIDs[scanResult.device]
                // A new device, or a vehicle no longer flagged found, logs DISCOVERED, starts the
                // discovery timer, sets found and stores a fresh entry with TTL 15.
                if (device == null || !vehicle.isFound()) {
                    PAKService.callback?.logEvent(AuthProvider.DISCOVERED)
                    PAKService.callback?.startTimer(AuthProvider.DISCOVERED, AuthProvider.CONNECTING, vehicle.connectionInfo.PAKMUUID)
                    if (!vehicle.isPaired)
                        logScanResult(vehicle.connectionInfo.PAKMUUID, scanResult.device.address, scanResult.rssi)
                    try {
                        PAKService.vehicleManager.updateVehicle(vehicle.connectionInfo.PAKMUUID) {
                            it.setFound(true)
                        }
                    }
                    catch (e: VehicleManager.VehicleNotFoundException) {

                    }
                    // True only for the first entry in an empty map, which triggers the switch
                    // from low-power to low-latency scanning.
                    restartScanAsync = discoveredPAKMUUIDs.isEmpty()
                    discoveredPAKMUUIDs[scanResult.device] = DeviceData(
                        ParcelUuid(vehicle.connectionInfo.PAKMUUID),
                        scanResult.rssi, 15
                    )
                    updateServiceRegistration()
                } else {
                    // A repeat sighting renews RSSI and TTL, so an advertising device stays in the
                    // map.
                    device.rssi = scanResult.rssi
                    device.ttl = 15
                    logScanResult(vehicle.connectionInfo.PAKMUUID, scanResult.device.address, scanResult.rssi, "TTL regen")
                }
            }

            if (restartScanAsync)
                startScanThrottled()

            // The discovery is recorded first; connecting is considered only while scanning and
            // for a UUID in the current filters.
            if (scanningState == ScanningState.STOPPED) {
                log("Skipping scan results because not in scanning state")
                return
            }

            // skip if this isn't a UUID we are looking for
            if (scanResult.scanRecord!!.serviceUuids.firstOrNull{ (scanUuids.contains(it)) } == null) {
                log("Skipping scan result because not scanning for this UUID")
                return
            }

            val device = scanResult.device
            connectIfNeeded(device, vehicle)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Keeps scan starts at least 6100 ms apart. Example: last start 2000 ms ago gives
     * wakeLockInterval 3000 + 4100 = 7100, a timer at 4100 ms, and the wake lock for 7100 ms. At
     * 6100 ms or more it starts at once with a 3000 ms lock.
     */
    fun startScanThrottled() {
        lock.lock()
        try {
            // A throttled start already pending absorbs this request.
            if (scanTimer != null) return

            scanTimer?.cancel()
            scanTimer = null
            val now = System.currentTimeMillis()
            // max clamps the delta to zero if the clock moved behind lastScanStart, which counts
            // as a recent start.
            val scanDelta = max(0L, now - lastScanStart)

            var wakeLockInterval = 3000L // Anticipated interval to acquire and start scan
            if (scanDelta < 6100L) {
                // delay scan now because last was too recent
                wakeLockInterval += 6100 - scanDelta
                log("Throttling scan start for ${wakeLockInterval - 3000}")
                scanTimer = Timer()
                scanTimer!!.schedule(MainThreadTask {
                    scanTimer = null
                    log("Starting scanning after throttling")
                    startScanning()
                }, wakeLockInterval - 3000)
                // try to connect while we wait for next scanning cycle
                connectEligibleDevices()
            } else {
                // scan start is immediately allowed
                startScanning()
            }
            // Released and re-acquired so the wake lock spans the computed interval from now.
            if (scanWakeLock.isHeld) scanWakeLock.release()
            scanWakeLock.acquire(wakeLockInterval)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Bluetooth off stops scanning and forgets all discoveries, marking every vehicle not found;
     * Bluetooth on restarts scanning at once, without throttling.
     */
    override fun onBluetoothStateChanged(state: Int) {
        if (state == BluetoothAdapter.STATE_OFF) {
            stopScan()
            synchronized(discoveredPAKMUUIDs) {
                if (discoveredPAKMUUIDs.isNotEmpty()) {
                    discoveredPAKMUUIDs.clear()
                    PAKService.vehicleManager.updateAllVehicles { it.setFound(false) }
                }
            }
            updateServiceRegistration()
        }
        if (state == BluetoothAdapter.STATE_ON) {
            startScanning()
        }
        super.onBluetoothStateChanged(state)
    }

    /**
     * Only a change to powered with Bluetooth on causes a full stop and a throttled restart.
     */
    override fun onPowerStateChanged(powered: Boolean) {
        super.onPowerStateChanged(powered)
        if (!powered) return
        if (bluetoothAdapter?.isEnabled != true) return
        stopScan()
        startScanThrottled()
    }

    /**
     * Any scan state change forces a full stop and a throttled restart.
     */
    override fun onScanStateChanged(connected: Boolean) {
        super.onScanStateChanged(connected)
        stopScan()
        startScanThrottled()
    }

    /**
     * Tears down on the main thread, blocking: stop observing, stop aging, forget discoveries
     * (which requests a service stop), drop the connection, stop scanning, then release the
     * adapter.
     */
    override fun close() {
        MSDKService.runOnMainThreadBlocking {
            PAKService.vehicleManager.stopObserving(this)

            discoveryTimer?.cancel()
            discoveryTimer = null

            synchronized(discoveredPAKMUUIDs) {
                if (discoveredPAKMUUIDs.isNotEmpty()) {
                    discoveredPAKMUUIDs.clear()
                    PAKService.vehicleManager.updateAllVehicles { it.setFound(false) }
                }
            }
            updateServiceRegistration()

            connectTimer?.cancel()
            connectTimer = null
            // The gatt is disconnected and closed directly; resetConnection clears connectingGATT,
            // so any late callback fails the identity check.
            connectingGATT?.disconnect()
            connectingGATT?.close()
            resetConnection()

            stopScan()
            bluetoothAdapter = null
        }
        super.close()
    }

    /**
     * Declared after the first init block, but property initializers and init blocks run in
     * textual order, so this null is set before the block below assigns the timer.
     */
    private var discoveryTimer : Timer? = null

    // make sure vehicles are evicted from list if not found again
    init {
        // On any vehicle-manager change, it drops the current attempt if its vehicle is gone and
        // re-evaluates filters when scanning is active and Bluetooth is on.
        PAKService.vehicleManager.observe(this) {lock.lock()
            try {
                if (connectingGATT != null) {
                    // Finds the connecting device's vehicle through the discovered map; a device
                    // not in the map gives null and the attempt is kept.
                    var uuid = synchronized(discoveredPAKMUUIDs) {
                        connectingGATT?.device?.let { discoveredPAKMUUIDs[it] }?.pakmUUID?.uuid
                    }
                    if (uuid != null) {
                        if (PAKService.vehicleManager.getVehicle(uuid) == null) {
                            resetConnection()
                        }
                    }
                }
                if (scanningState != ScanningState.STOPPED
                    && bluetoothAdapter?.isEnabled == true) {
                    startScanThrottled()
                }
            } finally {
                lock.unlock()
            }
        }
        discoveryTimer = Timer()
        // Runs every 1000 ms after a first 1000 ms delay, aging each entry by one tick.
        discoveryTimer!!.schedule(MainThreadTask {
            var scanNeeded = false
            synchronized(discoveredPAKMUUIDs) {
                if (discoveredPAKMUUIDs.isNotEmpty()) {
                    // The keys are copied so entries can be removed inside the loop.
                    for (entry in ArrayList(discoveredPAKMUUIDs.keys)) {
                        val deviceData = discoveredPAKMUUIDs[entry!!]!!
                        var vehicle = PAKService.vehicleManager.getVehicle(deviceData.pakmUUID.uuid)
                        // Entries for connected vehicles are pinned at TTL 10 and never age out
                        // while the connection lasts.
                        if (vehicle?.connectionState == Vehicle.ConnectionState.CONNECTED) {
                            deviceData.ttl = 10
                            continue
                        }
                        if (vehicle != null) {
                            // An entry at Int.MAX_VALUE is left untouched and never evicted.
                            if (deviceData.ttl == Int.MAX_VALUE) continue
                            // From 15 an entry survives 14 ticks and is removed on the 15th, when
                            // it reaches 0; an entry whose vehicle is gone skips the countdown and
                            // is removed at once.
                            if (deviceData.ttl > 0)
                                if (--deviceData.ttl > 0) continue
                        }
                        // keep the entry while a GATT connection to this device is in progress
                        if (entry == connectingGATT?.device) {
                            log("Vehicle ${deviceData.pakmUUID.uuid} discovery TTL elapsed. Postponing removal because connecting")
                            continue
                        }

                        log("Vehicle ${deviceData.pakmUUID.uuid} discovery TTL elapsed")
                        discoveredPAKMUUIDs.remove(entry)
                        try {
                            PAKService.vehicleManager.updateVehicle(deviceData.pakmUUID.uuid) {
                                it.setFound(false)
                            }
                        } catch (vnfe: VehicleManager.VehicleNotFoundException) {
                        }
                        updateServiceRegistration()
                        // An empty map starts a throttled rescan, which picks SCANNING_LOW_POWER
                        // again.
                        if (discoveredPAKMUUIDs.isEmpty()) scanNeeded = true
                    }
                }
            }
            if (scanNeeded) startScanThrottled()
        }, 1000, 1000)
    }
}
