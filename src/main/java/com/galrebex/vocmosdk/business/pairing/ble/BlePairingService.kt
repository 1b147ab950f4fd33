/*
 * Scans over BLE for peripherals that advertise a service UUID built from the configured
 * manufacturer, connects to each one found, and drives a pairing state machine by exchanging
 * encoded frames with the chosen peripheral. awaitScanResult reads adapter events and starts the
 * scan on AdapterEnabled. onScanResult opens one BleGatt client per address. onConnected
 * subscribes to the name characteristic, and onCharacteristicChanged turns its value into a
 * discovered vehicle for pairingListener. pairVehicle then binds the session's callbacks to
 * eventListener and starts pairing: outgoing frames go through sendLanroVik, and incoming chunks
 * collect in receiveBuffer until a whole frame can be decoded and handed to the session.
 * connectedPeripherals and discoveredVehicles, both keyed by device address, are the state that
 * these callbacks share.
 */
package com.galrebex.vocmosdk.business.pairing.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import ble.BleScanConfig
import response.BleResponse
import events.ScanEvent
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.MacAddress
import com.galrebex.vocmosdk.api.entities.error.PairingError
import com.galrebex.vocmosdk.api.entities.error.ScanningError
import com.galrebex.vocmosdk.business.pairing.PairingController
import com.galrebex.vocmosdk.business.pairing.ScanningPairingController
import com.galrebex.vocmosdk.business.pairing.utils.PairingCallback
import com.galrebex.vocmosdk.business.pairing.utils.PairingSessionOptions
import com.galrebex.vocmosdk.business.pairing.utils.PairingStateMachine
import com.galrebex.vocmosdk.service.ble.BleClientCallback
import com.galrebex.vocmosdk.service.ble.BleEventSource
import com.galrebex.vocmosdk.service.ble.BleGatt
import com.galrebex.vocmosdk.service.ble.BleUuids
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import config.environment.BaseConfiguration
import history.ConnectionHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import id.VehicleData
import lanrovik.LanroVik
import lanrovik.LanroVikCoder
import java.util.UUID

/**
 * Scan callback used with Ble connections in order to establish the pairing session with the Dallefen SDK
 */
@Suppress("TooManyFunctions", "LongParameterList")
class BlePairingService internal constructor(
    private val lanroVikCoder: LanroVikCoder,
    private val coroutineContextProvider: CoroutinesContextProvider,
    private val scanSetting: ScanSettings.Builder,
    private val scanFilter: ScanFilter.Builder,
    private val bluetoothAdapterProvider: BleEventSource,
    private val pairingSession: PairingStateMachine,
    private val connectedPeripherals: HashMap<String, BleGatt> = HashMap(),
    private val discoveredVehicles: HashMap<String, BleInfo.BleVehicleInfo> = HashMap(),
    private val baseConfiguration: BaseConfiguration,
    private val connectionHistory: ConnectionHistory,
    uuidUtils: BleScanConfig
) : ScanCallback(), ScanningPairingController,
    CoroutineScope, BleClientCallback, KoinAware {
    /**
     * Being a SupervisorJob, a failure in one coroutine launched from this scope does not cancel
     * the job or its other children.
     */
    private val job: Job = SupervisorJob()
    private val tag = this.getTag()

    /**
     * Resolved on first use through uuidUtils. It serves as the scan filter and as the service
     * UUID for every subscribe, unsubscribe and write.
     */
    private val serviceParcelUuid: ParcelUuid by lazy {
        uuidUtils.parcelUuidFromString(BleUuids.toServiceUuidString(baseConfiguration.manufacturer))
    }

    /**
     * Characteristic that sendLanroVik writes encoded frames to.
     */
    private val writeUuid: UUID by lazy {
        uuidUtils.uuidFromString("597D8C1C-FEF0-4722-BF02-E91512E8B550")
    }

    /**
     * Characteristic that onConnected unsubscribes from on every new connection.
     */
    private val readUuid: UUID by lazy {
        uuidUtils.uuidFromString("47C85D26-0372-4E09-8B34-8EBF55699978")
    }

    /**
     * Characteristic subscribed in onConnected, whose notifications onCharacteristicChanged parses
     * into vehicle names.
     */
    private val nameUuid: UUID by lazy {
        uuidUtils.uuidFromString("B58DA0A1-2B6A-4F9C-A61E-1D4C9BFCEB83")
    }

    /**
     * Built again on each access, so every launch runs on the provider's IO context under the same
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.ioContext + job

    /**
     * Set only when an AdapterEnabled event arrives, and set back to null by the disabled,
     * unknown, location and permission events.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var pairingListener: ScanningPairingController.ScanningCallback? = null
    private var eventListener: PairingController.PairingListener? = null
    /**
     * Assigned only in pairVehicle, from the client that onScanResult opened for the vehicle's
     * address.
     */
    private var connectedClient: BleGatt? = null
    /**
     * Holds bytes across onCharacteristicRead calls and is emptied only when the coder reports a
     * complete frame.
     */
    private val receiveBuffer = mutableListOf<Byte>()
    /**
     * Serialises pairingSession.handle calls, which are launched from the read callback.
     */
    private val frameLock = Mutex()

    init {
        // Runs once at construction, so keys exist before any pairing session starts.
        pairingSession.initKeys()
    }

    override fun stopScanning() {
        // Teardown order: the event source is closed, the scan stops, each peripheral is
        // disconnected and its listener removed, the map is emptied, and then the session is
        // reset.
        bluetoothAdapterProvider.close()
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(this)
        connectedPeripherals.values.forEach {
            it.disconnect()
            it.removeCharacteristicListener(this)
        }
        connectedPeripherals.clear()
        unpair()
    }

    override fun unpair() {
        // After the reset, the session's callback is removed, so nothing more from that session
        // reaches eventListener.
        pairingSession.reset()
        pairingSession.setListener(null)
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        super.onDeviceDisconnected(deviceAddress)
        // Forgets both the client and the vehicle for this address. If the vehicle had been
        // announced, pairingListener gets its last known info through onVehicleUpdated on the IO
        // context.
        connectedPeripherals.remove(deviceAddress)
        val vehicleInfo = discoveredVehicles[deviceAddress]
        discoveredVehicles.remove(deviceAddress)
        vehicleInfo?.let {
            launch {
                pairingListener?.onVehicleUpdated(it)
            }
        }
    }

    /**
     * Connects to the given pairing details
     *
     * @param pairingInfo Details of the vehicle
     * @param userId the userId
     */
    override fun pairVehicle(
        pairingInfo: BleInfo.BleVehicleInfo,
        userId: String
    ) {
        Logger.instance.verbose(tag, "Start pairing")
        // Pairing works only with a device that a scan result has already connected. sendLanroVik
        // writes to connectedClient, so a write is skipped when it is null.
        connectedClient = connectedPeripherals[pairingInfo.macAddress.value]
        if (connectedClient == null) {
            val pairingError = PairingError.InternalError(
                "Can't pair. Device ${pairingInfo.macAddress.value} is not connected"
            )
            eventListener?.onError(pairingError)
            Logger.instance.debug(
                tag,
                "Can't pair. Device ${pairingInfo.macAddress.value} is not connected"
            )
            return
        }

        // Each session callback is forwarded to eventListener. onComplete also unpairs after
        // notifying, and onFrame sends the frame to the peripheral.
        pairingSession.setListener(object : PairingCallback {
            override fun onError(pairingError: PairingError) {
                eventListener?.onError(pairingError)
            }

            override fun onPaired(sharedSecret: String, pairingInfo: BleInfo) {
                eventListener?.onPaired(sharedSecret, pairingInfo)
            }

            override fun onVehicleData(vehicleData: VehicleData) {
                // The listener call is launched before stopScanning runs. That method
                // resets the session and clears its callback, and the listener runs later on the
                // IO context.
                launch {
                    eventListener?.onVehicleData(vehicleData)
                }
                stopScanning()
            }

            override fun onComplete() {
                eventListener?.onComplete()
                unpair()
            }

            override fun onFrame(lanroVik: LanroVik) {
                sendLanroVik(lanroVik)
            }
        })
        // When no adapter has been enabled yet, the adapter name "Unknown" is passed to the
        // session.
        pairingSession.startPairing(
            PairingSessionOptions(
                bluetoothAdapter?.name ?: "Unknown",
                pairingInfo,
                userId
            )
        )
    }

    override fun setScanningCallback(listener: ScanningPairingController.ScanningCallback) {
        pairingListener = listener
    }

    override fun setAutoPairing(active: Boolean) {
        // Passes the flag directly to the session as its user-approval setting.
        pairingSession.setUserApproval(active)
    }

    override fun onConnected(pairingBleClient: BleGatt) {
        super.onConnected(pairingBleClient)
        // Both calls use the manufacturer service, so only the name characteristic stays
        // subscribed on a fresh connection.
        pairingBleClient.unsubscribe(serviceParcelUuid.uuid, readUuid)
        pairingBleClient.subscribe(serviceParcelUuid.uuid, nameUuid)
    }

    override fun onCharacteristicChanged(response: BleResponse) {
        super.onCharacteristicChanged(response)
        if (response.uuid == nameUuid) {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            val characteristicValue = response.value?.let { String(it) }
            characteristicValue?.let { characteristicValue ->
                Logger.instance.verbose(tag, "Found vehicle: $characteristicValue")
                // The value must split on ", " into at least three parts; for example "a, b, Car"
                // gives the name "Car". A value such as "a,b,Car" yields one element, so it is
                // logged and skipped.
                val elements = characteristicValue.split(", ")
                val name = elements.getOrNull(2)
                Logger.instance.verbose(tag, elements.toString())
                if (name == null) {
                    Logger.instance.debug(tag, "Unexpected vehicle name format: $characteristicValue")
                    return@let
                }
                val vehicleInfo =
                    BleInfo.BleVehicleInfo(name, MacAddress(response.address))
                // A repeated notification replaces the stored info for that address and calls
                // onVehicleFound again.
                discoveredVehicles[response.address] = vehicleInfo
                launch {
                    pairingListener?.onVehicleFound(vehicleInfo)
                }
            }
        }
    }

    /**
     * Notifications can carry one frame in several chunks, so bytes pile up in receiveBuffer until
     * lanroVikCoder reports a complete frame.
     */
    override fun onCharacteristicRead(response: BleResponse) {
        super.onCharacteristicRead(response)
        response.value?.forEach {
            receiveBuffer.add(it)
        }
        Logger.instance.verbose(tag, "Received data size: ${receiveBuffer.size}")
        // The whole buffer is copied and checked after every chunk, not just the newest bytes.
        val byteArray = receiveBuffer.toByteArray()
        if (lanroVikCoder.isComplete(byteArray)) {
            // The buffer is cleared before decoding, so the bytes of a frame that fails to decode
            // are dropped, not retried.
            receiveBuffer.clear()
            when (val lanroVikResult = lanroVikCoder.decode(byteArray)) {
                is DallefenResult.Success -> {
                    // Frames are handled one at a time, in turn: the session's state is not shared
                    // safely between threads.
                    launch {
                        frameLock.withLock { pairingSession.handle(lanroVikResult.value) }
                    }
                }
                is DallefenResult.Failure -> {
                    Logger.logError(tag, lanroVikResult.error)
                }
            }
        } else {
            Logger.instance.verbose(tag, "No VOC Frame")
        }
    }

    override suspend fun awaitScanResult() {
        // Handles adapter events one at a time until the event source ends. Each event sets
        // bluetoothAdapter or clears it.
        for (scanEvent in bluetoothAdapterProvider.events) {
            when (scanEvent) {
                is ScanEvent.AdapterDisabled -> {
                    // The adapter is cleared first, so the stopScan call inside
                    // stopScanning does nothing here.
                    bluetoothAdapter = null
                    stopScanning()
                    pairingListener?.onScanError(ScanningError.BluetoothAdapterError())
                }
                is ScanEvent.AdapterEnabled -> {
                    // The same builders are reused on every enable, so each scan gets balanced
                    // mode and the one service filter.
                    val settings =
                        scanSetting.setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                            .build()
                    val serviceFilter = scanFilter.setServiceUuid(serviceParcelUuid).build()
                    val filters = listOf(serviceFilter)
                    // The adapter is stored so that stopScanning can later stop this same
                    // scan and pairWithVehicle can read its name.
                    bluetoothAdapter = scanEvent.bluetoothAdapter
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(
                        filters,
                        settings,
                        this@BlePairingService
                    )
                }
                is ScanEvent.AdapterUnknown -> {
                    // An unknown adapter state only forgets the adapter; it stops no scan and
                    // reports no error.
                    bluetoothAdapter = null
                }
                is ScanEvent.LocationDisabled -> {
                    // The location and permission cases report an error and forget the adapter,
                    // but do not call stopScanning.
                    pairingListener?.onScanError(ScanningError.LocationAdapterError())
                    bluetoothAdapter = null
                }
                is ScanEvent.PermissionDenied -> {
                    pairingListener?.onScanError(ScanningError.PermissionRequiredError())
                    bluetoothAdapter = null
                }
            }
        }
    }

    override fun setCallback(listener: PairingController.PairingListener?) {
        eventListener = listener
    }

    /**
     * Runs for each advertisement that matches the service filter, so the same device can arrive
     * many times.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        val device = result?.device
        if (device == null) {
            launch {
                pairingListener?.onScanError(
                    ScanningError.InternalError(
                        "Got scan result but no device"
                    )
                )
            }
            Logger.instance.debug(tag, "Got scanresult but no device")
        } else {
            val isKnownDevice = connectedPeripherals[device.address] != null
            // Every result is recorded in the history, even for addresses that already have a
            // client.
            connectionHistory.record(device.address)
            if (!isKnownDevice) {
                // The Koin delegate is resolved on its first use on the next line, which creates a
                // BleGatt for this device.
                val bleFactory: BleGatt by inject { parametersOf(device) }
                // The client is stored before connect is called, so later results for the same
                // address are treated as known and open no second client.
                connectedPeripherals[device.address] = bleFactory
                bleFactory.addCharacteristicListener(this)
                bleFactory.connect()
            }
        }
    }

    private fun sendLanroVik(lanroVik: LanroVik) {
        // An encoding failure goes to eventListener as an internal error and is logged, and
        // nothing is written.
        when (val dataEncodeResult = lanroVikCoder.encode(lanroVik)) {
            is DallefenResult.Success -> {
                connectedClient?.writeCharacteristic(
                    serviceParcelUuid.uuid,
                    writeUuid,
                    dataEncodeResult.value
                )
            }
            is DallefenResult.Failure -> {
                eventListener?.onError(PairingError.InternalError("Can't send data to the car"))
                Logger.logError(tag, dataEncodeResult.error)
            }
        }
    }
}
