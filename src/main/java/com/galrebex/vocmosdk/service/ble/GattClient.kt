/*
 * Drives one Android GATT connection to a single device and runs its reads, writes and descriptor
 * operations through a queue so that only one is in flight at a time. Connecting follows a fixed
 * chain: a successful connection requests an MTU, the MTU callback stores it and starts service
 * discovery, and discovery tells listeners they are connected. Writes to characteristics other
 * than the data and control ones go to the transport with a payload size of MTU minus 3, and each
 * call the transport makes to onReceived queues one write. Changes on those characteristics go to
 * the transport the other way and reach listeners through onSent. A disconnect before services are
 * discovered triggers a reconnect, up to maxRetries times, before listeners hear of it.
 */
package com.galrebex.vocmosdk.service.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.galrebex.vocmosdk.service.ble.transport.TransportCallback
import com.galrebex.vocmosdk.service.ble.transport.TransportDevice
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import ble.operation.BleOperation
import ble.operation.EnableNotificationOperation
import ble.operation.ReadCharacteristicOperation
import ble.operation.WriteCharacteristicOperation
import response.BleResponse
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Callback for when Bluetooth Gatt changes state
 */
internal class GattClient(
    private val context: Context,
    private val bluetoothDevice: BluetoothDevice,
    private val requestedMtu: Int,
    private val maxRetries: Int,
    private val transport: TransportDevice
) : BluetoothGattCallback(), BleGatt,
    TransportCallback {

    private val logTag = getTag()
    /**
     * Pending operations, started one at a time by processNextOperation and emptied by cleanupGatt
     * on disconnect.
     */
    private val operationQueue = ConcurrentLinkedDeque<BleOperation>()
    // Listeners add and remove themselves while being told of an event.
    private var listeners = CopyOnWriteArrayList<BleClientCallback>()

    init {
        // Registers this client so the transport's onReceived and onSent calls come back here.
        transport.setCallback(this)
    }

    private var gatt: BluetoothGatt? = null
    /**
     * The operation waiting for its GATT callback; while it is set, processNextOperation starts
     * nothing new. The read, write and descriptor callbacks clear it, and so does
     * executeOperation.
     */
    private var currentOperation: BleOperation? = null
    /**
     * Null until onMtuChanged runs, so sends and incoming changes are dropped until then.
     */
    private var mtu: Int? = null
    private var retryCount = 0
    private var servicesDiscovered = false
    /**
     * macAddress, serviceUuid and characteristicUuid are set by onCharacteristicChanged and
     * writeCharacteristic and read by onSent and onReceived, so those setters must have run first
     * or reading a field throws.
     */
    private lateinit var macAddress: String
    private lateinit var serviceUuid: UUID
    private lateinit var characteristicUuid: UUID

    /**
     * Returns the usable payload size per packet, the negotiated MTU minus 3: MTU 247 gives 244.
     * It is null before the MTU is known.
     */
    override fun getRssi(): Int? = mtu?.minus(3)

    @Synchronized
    private fun processNextOperation() {
        // Only one operation runs at a time; the next one starts when a callback clears the
        // current one.
        currentOperation?.let { return }
        currentOperation = operationQueue.poll()
        currentOperation?.let {
            gatt?.let { gatt ->
                executeOperation(it, gatt)
            } ?: Logger.instance.debug(logTag, "Could not execute operation, gatt is null")
        }
    }

    /**
     * Closes the connection and drops all queued work. If services were never discovered and
     * retries remain, it reconnects instead of reporting: with maxRetries 2, two failed attempts
     * each reconnect and the third tells every listener of the disconnect, and only when the
     * device address is known.
     */
    @Synchronized
    private fun cleanupGatt(gatt: BluetoothGatt?) {
        Logger.instance.verbose(logTag, "Closing gatt")
        gatt?.close()
        operationQueue.clear()
        currentOperation = null
        val failedToDiscoverServices = !servicesDiscovered
        servicesDiscovered = false
        when {
            failedToDiscoverServices && retryCount < maxRetries -> {
                Logger.info(logTag, "Retrying...")
                retryCount++
                connect()
            }
            else -> {
                listeners.forEach { listener ->
                    gatt?.device?.address?.let { listener.onDeviceDisconnected(it) }
                }
            }
        }
    }

    private fun executeOperation(operation: BleOperation, gatt: BluetoothGatt) {
        Logger.instance.info(logTag, "Executing operation: $operation")
        val success = operation.execute(gatt)
        Logger.info(logTag, "Operation success: $success")
        // An operation that failed to start, or whose isReady() is false, gets no GATT callback to
        // clear it, so the queue moves on here; otherwise it waits for that callback.
        if (!operation.isReady() || !success) {
            currentOperation = null
            processNextOperation()
        }
    }

    private fun isPayloadUuid(uuid: UUID) = uuid != BleUuids.dataCharacteristicUuid &&
        uuid != BleUuids.controlCharacteristicUuid

    override fun addCharacteristicListener(listener: BleClientCallback) {
        listeners.add(listener)
    }

    @Synchronized
    override fun writeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, data: ByteArray) {
        val payloadSize = rssi
        if (payloadSize == null) {
            Logger.debug(logTag, "Can't send, the payloadSize is not determined yet")
            return
        }

        // Stored for onReceived and onSent, which build writes and responses from these fields
        // rather than from arguments; each later call overwrites them.
        this.serviceUuid = serviceUuid
        this.characteristicUuid = characteristicUuid

        // Data and control characteristics are written without fragmentation
        if (!isPayloadUuid(characteristicUuid)) {
            Logger.info(logTag, "Writing without fragmentation ${characteristicUuid}")
            onReceived(data)
            return
        }

        Logger.info(logTag, "Write with fragmentation ${characteristicUuid}")
        // The transport gets the data and the payload size; whatever it passes to onReceived is
        // queued as writes to the stored uuids.
        transport.receiveData(data, payloadSize)
    }

    @Synchronized
    override fun subscribe(serviceUuid: UUID, characteristicUuid: UUID) {
        // Queues a read of the characteristic; its result reaches listeners through
        // onCharacteristicRead.
        enqueueOperation(ReadCharacteristicOperation(characteristicUuid, serviceUuid, bluetoothDevice))
    }

    override fun connect() {
        gatt = bluetoothDevice.connectGatt(
            context, false, this, BluetoothDevice.TRANSPORT_LE
        )
    }

    override fun removeCharacteristicListener(listener: BleClientCallback) {
        listeners.remove(listener)
    }

    override fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * Called directly for unfragmented writes and by the transport; each call queues one write to
     * the uuids stored by the last writeCharacteristic.
     */
    override fun onReceived(data: ByteArray) {
        val operation = WriteCharacteristicOperation(
            characteristicUuid = characteristicUuid,
            serviceUUID = serviceUuid,
            bluetoothDevice = bluetoothDevice,
            data = data
        )

        operationQueue += operation
        processNextOperation()
    }

    @Synchronized
    override fun unsubscribe(serviceUuid: UUID, characteristicUuid: UUID) {
        enqueueOperation(EnableNotificationOperation(characteristicUuid, serviceUuid, bluetoothDevice))
    }

    /**
     * Passes data from the device to listeners through their onCharacteristicRead, using the
     * address from the last onCharacteristicChanged and the uuids from the last
     * writeCharacteristic.
     */
    override fun onSent(data: ByteArray) {
        val response = BleResponse(macAddress, serviceUuid, characteristicUuid, data)
        listeners.forEach {
            it.onCharacteristicRead(response)
        }
    }

    @Synchronized
    fun enqueueOperation(operation: BleOperation) {
        operationQueue += operation
        processNextOperation()
    }

    /*** EVENTS ***/
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        val payloadSize = rssi
        if (payloadSize == null) {
            Logger.debug(logTag, "Can't send, the payloadSize is not determined yet")
            return
        }

        Logger.instance.info(logTag, "onCharacteristicChanged - uuid ${characteristic?.uuid}")
        if (gatt == null) {
            Logger.error(logTag, "onCharacteristicChanged - gatt was null, ignoring")
            return
        }

        if (characteristic == null) {
            Logger.error(logTag, "onCharacteristicChanged - characteristic was null, ignoring")
            return
        }

        // Stored before onSent runs, because onSent builds its response from this field.
        macAddress = gatt.device.address

        // Data and control characteristics are not reassembled
        if (!isPayloadUuid(characteristic.uuid)) {
            onSent(characteristic.value)
            return
        }

        // Payload characteristics go to the transport along with the payload size; whatever it
        // hands back through onSent reaches listeners.
        transport.sendData(characteristic.value, payloadSize)
    }

    @Suppress("DEPRECATION")
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        Logger.info(logTag, "onCharacteristicRead - uuid: ${characteristic?.uuid}")
        if (characteristic == null) {
            Logger.error(logTag, "onCharacteristicRead - was null")
            return
        }

        if (gatt == null) {
            Logger.error(logTag, "onCharacteristicRead - gatt was null")
            return
        }

        // Read results go to listeners' onCharacteristicChanged, and only then does the queue
        // advance.
        val response = BleResponse(
            gatt.device.address,
            characteristic.service.uuid,
            characteristic.uuid,
            characteristic.value
        )
        listeners.forEach {
            it.onCharacteristicChanged(response)
        }

        currentOperation = null
        processNextOperation()
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        Logger.instance.verbose(logTag, "onCharacteristicWrite - uuid: ${characteristic?.uuid}, status:$status")
        // The status is only logged; a failed write still frees the queue for the next operation.
        currentOperation = null
        processNextOperation()
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Logger.instance.verbose(logTag, "onConnectionStateChange status:$status, newState: $newState")
        when {
            newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS -> {
                Logger.instance.info(logTag, "Connected to: ${gatt?.device?.address}")

                if (gatt == null) {
                    Logger.debug(logTag, "Tried to add gatt but it was null")
                    return
                }

                // Negotiating the MTU starts the chain that continues in onMtuChanged and service
                // discovery.
                val result = gatt.requestMtu(requestedMtu)

                Logger.info(logTag, "Requesting MTU: $requestedMtu")
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                if (!result) {
                    Logger.debug(logTag, "Could not request mtu: $requestedMtu")
                }
            }
            newState == BluetoothProfile.STATE_DISCONNECTED ||
                    newState == 133 -> {
                Logger.instance.info(logTag, "Disconnected to: ${gatt?.device?.address}")
                cleanupGatt(gatt)
            }
        }
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        currentOperation = null
        processNextOperation()
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        Logger.instance.verbose(logTag, "onDescriptorWrite: $status")
        currentOperation = null
        processNextOperation()
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, newMtu: Int, status: Int) {
        Logger.instance.verbose(logTag, "onMtuChanged: $newMtu - status$status")
        when (gatt) {
            null -> Logger.debug(logTag, "onMtuChanged - Could not discover services")
            else -> {
                // Stored whatever the status is, so the payload size follows newMtu; the discovery
                // result arrives in onServicesDiscovered.
                mtu = newMtu
                gatt.discoverServices()
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        Logger.instance.verbose(logTag, "onServicesDiscovered - status:$status")
        gatt ?: run {
            Logger.debug(logTag, "onServicesDiscovered - Could not execute/enqeueue, reason: gatt was null")
            return
        }

        // After this a disconnect is reported to listeners, not retried, and a later connection
        // gets the full retry budget again.
        servicesDiscovered = true
        retryCount = 0
        // Each listener receives this client as its BleGatt.
        listeners.forEach { it.onConnected(this) }
    }

    companion object
}
