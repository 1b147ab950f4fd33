/*
 * Runs an Android BLE GATT server with one primary service: a write characteristic for incoming
 * commands and a read/notify characteristic for replies. It advertises a service UUID so centrals
 * can find and connect. The framework server callback feeds connection changes, incoming writes
 * and notification subscriptions into shared sets, each guarded by a monitor, and subclasses react
 * through onValueWritten, onSubscriptionChanged and onDeviceStateChanged. Replies go out through
 * commandReply, which queues a notify operation for each subscribed device. The queue is told when
 * the stack reports the notification sent. The server opens only while the adapter is on, a failed
 * open is retried a few times, and switching Bluetooth off tears down connections and the server.
 */
package pak.p319.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.ParcelUuid
import android.os.PowerManager
import com.galrebex.phoneaskey.impl.R
import app.bluetooth.gatt.CharacteristicOperation
import app.bluetooth.gatt.NotifyOperation
import pak.notify.sdk.utils.MainThreadTask
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import java.util.Timer
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The service is built once in init. The server itself is opened only while the adapter is on,
 * either from init or later from onBluetoothStateChanged, and every open reuses the same
 * gattService.
 */
open class GATTPeripheral(private val bluetoothManager: BluetoothManager) : GATTPeer() {

    companion object {
        // Client Characteristic Configuration descriptor
        private val clientConfigUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /**
     * close() sets this to null, after which openServer returns without opening anything.
     */
    protected var bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
    /**
     * Taken from the adapter at construction. In startAdvertising a null here throws inside the
     * try and is only logged, and stopAdvertising reaches its !! only while advertising is true.
     */
    private var advertiser = bluetoothAdapter?.bluetoothLeAdvertiser

    private val lock = ReentrantLock()
    /**
     * Holds one notification queue per device that enabled notifications on the notify
     * characteristic. Every access is under this map's own monitor, and commandReply sends only to
     * devices present here.
     */
    private val subscribers = HashMap<BluetoothDevice, GattOperationQueue>()

    /**
     * Holds devices for which cancelConnection was requested but no disconnect event has arrived
     * yet. It is guarded by the connectedDevices monitor, not its own, and write requests from
     * these devices are dropped.
     */
    private val disconnectingDevices = HashSet<BluetoothDevice>()
    /**
     * Holds devices accepted by connectDevice. Its monitor also protects disconnectingDevices, and
     * whether it is empty decides updateRegistration.
     */
    private val connectedDevices = mutableSetOf<BluetoothDevice>()

    private val advertiseSettings = AdvertiseSettings.Builder()
        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
        .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
        .setConnectable(true)
        .build()

    /**
     * Held for at most two seconds after a failed open, so the CPU stays awake until the
     * one-second retry timer fires.
     */
    private val retryWakeLock = (MSDKService.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GATTPeripheral::openServerRetryTimerWakeLock");

    /**
     * The three UUIDs are read from configuration during construction, and a malformed string
     * makes UUID.fromString throw so construction fails.
     */
    private val serviceUuid = ParcelUuid(UUID.fromString(PAKService.config.getBleServiceUuid()))
    private val writeCharacteristicUuid = ParcelUuid(UUID.fromString(PAKService.config.getBleCommandInitiateUuid()))
    private val notifyCharacteristicUuid = ParcelUuid(UUID.fromString(PAKService.config.getBleCommandResponseUuid()))

    /**
     * Results arrive asynchronously, after startAdvertising has already set _advertising to true.
     */
    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartFailure(errorCode: Int) {
            super.onStartFailure(errorCode)
            logAdvertising("onStartFailure: $errorCode")
            // Resetting the flag lets the scheduled retry get past the advertising check in
            // startAdvertising.
            _advertising = false

            // Retry advertising the last requested service after a second
            if (advertisedServiceUuid != null) {
                // startAdvertising cancels any pending retry timer before it starts again.
                restartTimer = Timer()
                restartTimer?.schedule(MainThreadTask {
                    startAdvertising(advertisedServiceUuid!!)
                }, 1000L)
            }
        }

        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            super.onStartSuccess(settingsInEffect)
            logAdvertising("onStartSuccess")
        }
    }

    /**
     * Connection changes are posted to the main thread before they reach onDeviceStateChanged,
     * while write and subscription handling run directly on the callback's thread.
     */
    private val gattServerCallback = object : BluetoothGattServerCallback() {
        override fun onCharacteristicReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic) {
            log("onCharacteristicReadRequest")
        }

        override fun onCharacteristicWriteRequest(device: BluetoothDevice, requestId: Int, characteristic: BluetoothGattCharacteristic, preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
            if (value.size != 4) {
                log("onCharacteristicWriteRequest %s", characteristic.uuid.toString())
            }

            // A device with a requested cancelConnection has its writes ignored, and it gets no
            // response even when one was requested.
            if (synchronized(connectedDevices) { disconnectingDevices.contains(device) }) {
                return
            }

            // Only writes at offset 0 to the command characteristic reach onValueWritten. For
            // example, a prepared write at offset 20 is still answered below but is not forwarded.
            if (characteristic == writeCharacteristic) {
                if (offset == 0) {
                    onValueWritten(device, value)
                }
            }

            // The response reports success and echoes the offset and value for any characteristic,
            // including writes that were not forwarded above.
            if (responseNeeded) {
                gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value)
            }
        }

        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            val state: String = when (newState) {
                BluetoothProfile.STATE_CONNECTED -> "connected"
                BluetoothProfile.STATE_CONNECTING -> "connecting"
                BluetoothProfile.STATE_DISCONNECTED -> "disconnected"
                BluetoothProfile.STATE_DISCONNECTING -> "disconnecting"
                else -> "Unknown"
            }

            // Events for addresses that GATTPeer.isPeripheral reports are dropped before any
            // bookkeeping.
            if (GATTPeer.isPeripheral(device.address)) {
                log("onConnectionStateChange ${device.address} $status $newState ($state) ignored because device is peripheral")
                return
            }

            // A disconnect is processed only for a device in connectedDevices or
            // disconnectingDevices. An unknown device's disconnect therefore never reaches
            // onDeviceStateChanged or updateRegistration.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (!isDeviceConnected(device)) {
                    log("onConnectionStateChange ${device.address} $status $newState ($state) ignored because not connected")
                    return
                }
            }

            // Devices not handled by the SDK belong to the consumer application
            if (PAKService.stateListener?.isSdkDevice(device.address) == false) {
                log("onConnectionStateChange ${device.address} $status $newState ($state) ignored because device is used by consumer application")
                return
            }

            log("onConnectionStateChange ${device.address} $status $newState ($state)")

            // Posting moves onDeviceStateChanged, and the updateRegistration call it ends with,
            // onto the main thread.
            MSDKService.runOnMainThread {
                onDeviceStateChanged(device, status, newState)
            }
        }

        override fun onDescriptorReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, descriptor: BluetoothGattDescriptor) {
            log("onDescriptorReadRequest")
        }

        override fun onDescriptorWriteRequest(device: BluetoothDevice, requestId: Int, descriptor: BluetoothGattDescriptor, preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
            log("onDescriptorWriteRequest")
            // Only the CCCD of the notify characteristic counts here. Any value other than
            // ENABLE_NOTIFICATION_VALUE, including an indication-enable value, is treated as an
            // unsubscribe.
            if (descriptor.characteristic == notifyCharacteristic && descriptor.uuid == clientConfigUuid) {
                synchronized(subscribers) {
                    if (value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        log("onDescriptorWriteRequest %s subscribed", device.address)
                        // A new subscription replaces any existing queue for the device. If the
                        // server is not open, no queue is stored, but onSubscriptionChanged(true)
                        // still fires.
                        gattServer?.let { subscribers[device] = GattOperationQueue(it, device) }
                        onSubscriptionChanged(device, true)
                    } else {
                        log("onDescriptorWriteRequest %s unsubscribed", device.address)
                        subscribers.remove(device)
                        onSubscriptionChanged(device, false)
                    }
                }
            }

            // Descriptor writes are acknowledged with success in the same way as characteristic
            // writes, whatever descriptor was targeted.
            if (responseNeeded) {
                gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value)
            }
        }

        override fun onExecuteWrite(device: BluetoothDevice, requestId: Int, execute: Boolean) {
            log("onExecuteWrite")
        }

        override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
            log("onMtuChanged")
            // Uses the same filter as connection changes. connectDevice adds a device only once,
            // so an MTU change for a device already added on STATE_CONNECTED changes nothing.
            if (GATTPeer.isPeripheral(device.address) || PAKService.stateListener?.isSdkDevice(device.address) == false) {
                return
            }
            connectDevice(device, mtu)
        }

        override fun onNotificationSent(device: BluetoothDevice, status: Int) {
            // Completion goes to that device's queue so it can finish its current NotifyOperation.
            // If the device has unsubscribed meanwhile, the status is dropped.
            synchronized(subscribers) { subscribers[device]?.onOperationComplete(device, status) }
        }

        override fun onPhyRead(device: BluetoothDevice, txPhy: Int, rxPhy: Int, status: Int) {
            log("onPhyRead")
        }

        override fun onPhyUpdate(device: BluetoothDevice, txPhy: Int, rxPhy: Int, status: Int) {
            log("onPhyUpdate")
        }

        override fun onServiceAdded(status: Int, service: BluetoothGattService) {
            log("onServiceAdded %s", service.uuid.toString())
        }
    }

    /**
     * Holds the pending advertising retry set by onStartFailure.
     */
    private var restartTimer: Timer? = null
    /**
     * Holds the last service passed to startAdvertising. stopAdvertising sets it to null, which
     * stops onStartFailure from scheduling later retries.
     */
    private var advertisedServiceUuid: ParcelUuid? = null

    protected fun log(format: String, vararg args: Any) {
        Logger.logInternal(javaClass.simpleName, null, LogFilter.peripheral, format, *args)
    }

    protected fun logAdvertising(format: String, vararg args: Any) {
        Logger.logInternal("Advertising", null, LogFilter.advertising, format, *args)
    }


    /**
     * Stays null until openServer succeeds and after closeServer, and is also set to null when an
     * open attempt fails.
     */
    private var gattServer: BluetoothGattServer? = null
    /**
     * Non-null only while a failed open waits for its retry, which is why closeServer checks it
     * first.
     */
    private var openRetryTimer: Timer? = null

    /**
     * Together with the two characteristics, this is created once in buildServices and reused
     * across reopenings. The callbacks compare incoming characteristics to these objects by
     * reference.
     */
    private var gattService: BluetoothGattService? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null

    private var _advertising = false

    val advertising: Boolean
        /**
         * The getter takes the instance monitor, the same one that startAdvertising and
         * stopAdvertising hold.
         */
        @Synchronized
        get() = _advertising

    val serviceUuidValue: ParcelUuid
        get() = serviceUuid

    /**
     * A device counts as connected until its disconnect event arrives, even after disconnectDevice
     * has moved it into disconnectingDevices.
     */
    fun isDeviceConnected(device: BluetoothDevice): Boolean {
        return synchronized(connectedDevices) {
            connectedDevices.contains(device) || disconnectingDevices.contains(device)
        }
    }

    @Synchronized
    fun disconnectDevice(device: BluetoothDevice) {
        log("Disconnecting from %s", device.address)
        // The device stays in connectedDevices and leaves both sets only when STATE_DISCONNECTED
        // reaches onDeviceStateChanged.
        synchronized(connectedDevices) {
            if (!connectedDevices.contains(device)) {
                log("Tryed to disconnect from not connected device", device.address)
            } else {
                gattServer?.cancelConnection(device)
                disconnectingDevices.add(device)
            }
        }
    }

    @Synchronized
    fun commandReply(device: BluetoothDevice, bytes: ByteArray, callback: ((Boolean) -> Unit)? = null) {
        // buildServices in init sets notifyCharacteristic, so the !! holds. For a device with no
        // subscriber queue, the operation is built but never enqueued.
        synchronized(subscribers) {
            val operation: CharacteristicOperation = NotifyOperation(notifyCharacteristic!!, bytes)
            operation.setCallback(callback)
            subscribers[device]?.enqueue(operation)
        }
    }

    /**
     * A pending retry means no server is open, so only the timer is cancelled. Otherwise the
     * service is removed and the server is closed. Both teardown paths call this while holding the
     * connectedDevices monitor.
     */
    private fun closeServer() {
        if (openRetryTimer != null) {
            openRetryTimer!!.cancel()
            openRetryTimer = null
        } else {
            gattServer?.removeService(gattService)
            gattServer?.close()
            gattServer = null
        }
    }

    /**
     * The write characteristic accepts writes without response. The notify characteristic carries
     * a readable and writable CCCD, through which centrals enable notifications.
     */
    private fun buildServices() {
        gattService = BluetoothGattService(serviceUuid.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)

        writeCharacteristic = BluetoothGattCharacteristic(
                writeCharacteristicUuid.uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE)
        gattService!!.addCharacteristic(writeCharacteristic)

        notifyCharacteristic = BluetoothGattCharacteristic(
                notifyCharacteristicUuid.uuid,
                BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ)
        notifyCharacteristic!!.addDescriptor(BluetoothGattDescriptor(clientConfigUuid, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        gattService!!.addCharacteristic(notifyCharacteristic)
    }

    /**
     * retry counts the attempts left. With the default of 3, a server that keeps failing to open
     * is tried at 3, 2, 1 and 0, which is four opens one second apart. The attempt at 0 throws on
     * the main thread.
     */
    private fun openServer(retry : Int = 3) {
        if (retry < 0) return;

        MSDKService.runOnMainThread {
            if (bluetoothAdapter == null) {
                return@runOnMainThread
            }

            if (bluetoothAdapter?.name == null || bluetoothAdapter?.name == "") {
                bluetoothAdapter?.name = MSDKService.applicationContext.getString(R.string.access_key_name)
            }

            val gattServer = bluetoothManager.openGattServer(MSDKService.applicationContext, gattServerCallback)
            if (gattServer == null) {
                log("Failed to open GATT server, retries left: $retry")
                if (retry <= 0) {
                    throw RuntimeException("Unexpected behavior. BluetoothManager.openGattServer() returns null. Can't register GATT server")
                }
                // Try again in a second, keeping the CPU awake until then
                openRetryTimer = Timer()
                openRetryTimer?.schedule(MainThreadTask {
                    // The field is cleared before retrying, so a later closeServer takes the
                    // branch that closes the server.
                    openRetryTimer = null
                    openServer(retry - 1)
                }, 1000L)

                // Releasing first keeps a single hold. acquire(2000) times out after two seconds,
                // which covers the one-second delay.
                if (retryWakeLock.isHeld) {
                    retryWakeLock.release()
                }
                retryWakeLock.acquire(2000)
            } else {
                log("GATT server opened")
                gattServer.addService(gattService)
            }

            // This runs in both branches, so after a failed open the field is null while
            // openRetryTimer holds the retry.
            this.gattServer = gattServer
        }
    }

    /**
     * Runs after every processed state change, asking MSDKService to stop this peripheral when no
     * device is connected and to start it otherwise.
     */
    private fun updateRegistration() {
        synchronized(connectedDevices) {
            if (connectedDevices.size == 0) {
                MSDKService.requestStop(this)
            } else {
                MSDKService.requestStart(this)
            }
        }
    }

    /**
     * Runs on the main thread for connection events. It is also called directly during Bluetooth
     * off and close, with STATE_DISCONNECTED for each connected device. Locks are taken
     * connectedDevices first, then subscribers.
     */
    protected open fun onDeviceStateChanged(device: BluetoothDevice, status: Int, newState: Int) {
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> connectDevice(device, 0)

            BluetoothProfile.STATE_DISCONNECTED -> {
                synchronized(connectedDevices) {
                    synchronized(subscribers) {
                        if (subscribers.containsKey(device)) {
                            log("onConnectionStateChange %s unsubscribed", device.address)
                            subscribers.remove(device)
                            onSubscriptionChanged(device, false)
                        }

                        connectedDevices.remove(device)
                        disconnectingDevices.remove(device)
                        gattServer?.cancelConnection(device)
                    }
                }
            }
        }

        updateRegistration()
    }

    /**
     * Adds a device only once, so a repeat call such as onMtuChanged after STATE_CONNECTED does
     * nothing. mtu is not used here but is passed on to overrides.
     */
    open fun connectDevice(device: BluetoothDevice, mtu: Int) {
        synchronized(connectedDevices) {
            if (!connectedDevices.contains(device)) {
                connectedDevices.add(device)
                gattServer?.connect(device, false)
            }
        }
    }

    /**
     * Holds both the instance monitor and lock. A call made while already advertising is only
     * logged, so switching to another UUID needs stopAdvertising first.
     */
    @Synchronized
    fun startAdvertising(service: ParcelUuid) {

        lock.withLock {
            restartTimer?.cancel()
            restartTimer = null

            if (advertising) {
                logAdvertising("Incorrect state to start")
                return
            }

            advertisedServiceUuid = service
            val builder = AdvertiseData.Builder()
            builder.addServiceUuid(service)

            try {
                advertiser!!.startAdvertising(advertiseSettings, builder.build(), advertiseCallback)
                logAdvertising("Starting")
            } catch (ex: Exception) {
                logAdvertising("Failed to start advertising: ${ex.message}")
                return
            }

            // This is set only if the start call did not throw; onStartFailure resets it.
            _advertising = true
        }
    }

    /**
     * Does nothing unless advertising is true, so a failed start leaves nothing to stop.
     */
    @Synchronized
    open fun stopAdvertising() {

        lock.withLock {
            if (!advertising) {
                return
            }

            advertisedServiceUuid = null
            advertiser!!.stopAdvertising(advertiseCallback)
            logAdvertising("Stopped")
            _advertising = false
        }
    }

    /**
     * Subclass hook that receives values written at offset 0 to the write characteristic, on the
     * callback's thread.
     */
    protected open fun onValueWritten(device: BluetoothDevice, value: ByteArray) {

    }

    /**
     * Subclass hook, called with subscribers locked on subscribe, on unsubscribe, and when a
     * subscribed device disconnects.
     */
    protected open fun onSubscriptionChanged(device: BluetoothDevice, enabled: Boolean) {

    }

    /**
     * On STATE_OFF, every connected device goes through the disconnect path, which calls
     * updateRegistration each time, and then the server or its pending retry is closed. On
     * STATE_ON, a server is opened only if none exists.
     */
    override fun onBluetoothStateChanged(state: Int) {
        super.onBluetoothStateChanged(state)
        if (state == BluetoothAdapter.STATE_OFF) {
            stopAdvertising()

            synchronized(connectedDevices) {
                // Iterates over a copy because onDeviceStateChanged removes entries from
                // connectedDevices. Re-entering the same monitor inside it is allowed.
                for (device in connectedDevices.toMutableList()) {
                    onDeviceStateChanged(device, 2, BluetoothProfile.STATE_DISCONNECTED)
                }

                if (gattServer != null || openRetryTimer != null) {
                    closeServer()
                }
            }
        }

        if (state == BluetoothAdapter.STATE_ON) {
            if (gattServer == null) {
                openServer()
            }
        }
    }

    /**
     * Runs the teardown on the main thread and waits for it. It then nulls the adapter and
     * advertiser, so a later openServer does nothing, before GATTPeer's close runs.
     */
    override fun close() {
        MSDKService.runOnMainThreadBlocking {
            stopAdvertising()
            synchronized(connectedDevices) {
                for (device in connectedDevices.toMutableList()) {
                    onDeviceStateChanged(device, 2, BluetoothProfile.STATE_DISCONNECTED)
                }

                if (gattServer != null) {
                    closeServer()
                }
            }

            bluetoothAdapter = null
            advertiser = null
        }
        super.close()
    }

    /**
     * init comes after every property declaration, so all fields are initialized before it runs.
     * The service is built before any open so openServer always has gattService to add. If the
     * adapter is off, opening waits for onBluetoothStateChanged with STATE_ON.
     */
    init {
        log("Starting")

        buildServices()

        if (bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
            openServer()
        }
    }
}
