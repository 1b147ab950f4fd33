/*
 * Watches beacon scan results and opens BLE channels to known vehicles that are in range. onAdded
 * and onRemoved keep a map of vehicles keyed by VIN. onStart launches one job on the IO context
 * that reads scan results. Each successful result is checked against every stored vehicle by
 * comparing the first four bytes of its node's subject key identifier with the beacon's major and
 * minor values. A matching vehicle that no BLE channel accepts yet and that passes the filter gets
 * a BleConnection from Koin, then a VehicleBleClient handed to the channel store, then a connect
 * call. onStop halts the scanner, pauses the channel store and cancels the job.
 */
package com.galrebex.vocmosdk.business.vehicle

import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.service.ble.BleConnection
import com.galrebex.vocmosdk.service.ble.BleUuids
import com.galrebex.vocmosdk.service.ble.VehicleBleClient
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScanner
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconScannerError
import com.galrebex.vocmosdk.utils.beacon.api.utils.BeaconScannerErrorType
import com.galrebex.vocmosdk.utils.cache.CacheFlags
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import config.environment.BaseConfiguration
import id.VehicleData
import history.ConnectionHistory
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import uuid.NameBasedUuid
import app.beacon.BeaconScanResult
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class VehicleScannerImpl(
    private val beaconScanner: BeaconScanner,
    private val channelStore: ChannelSession,
    private val coroutineContextProvider: CoroutinesContextProvider,
    private val baseConfiguration: BaseConfiguration,
    private val connectionHistory: ConnectionHistory,
    private val catalogStorage: CacheFlags
) : VehicleListener, KoinAware, CoroutineScope {
    private val tag = getTag()

    /**
     * This is built on first use from the configured manufacturer. UUID.fromString throws
     * IllegalArgumentException if the returned string is not in UUID form.
     */
    private val nameSpaceUuid by lazy {
        UUID.fromString(BleUuids.toServiceUuidString(baseConfiguration.manufacturer))
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.ioContext

    /**
     * Keyed by VIN, so adding a vehicle whose VIN is already present replaces the old entry.
     * Iterating a ConcurrentHashMap's values does not throw when entries change during the loop.
     */
    private val vehicles: MutableMap<String, VehicleData> = ConcurrentHashMap()
    private var scanJob: Job? = null
    private var scanning = false

    override fun onAdded(vehicleData: VehicleData) {
        vehicles[vehicleData.vin] = vehicleData
    }

    override fun onRemoved(vehicleData: VehicleData) {
        channelStore.sendNode(vehicleData.carNode?.node)
        // Removal matches by carNode, not by VIN. If no entry, or more than one entry, has that
        // node, singleOrNull yields null and nothing is removed.
        vehicles.values.singleOrNull { it.carNode == vehicleData.carNode }
            ?.let { vehicles.remove(it.vin) }
    }

    override fun onStart() {
        // Prevents a second collecting job. Only onStop clears the flag.
        if (scanning) {
            Logger.facade.verbose(tag, "Already scanning")
            return
        }
        scanning = true
        Logger.facade.verbose(tag, "VehicleScanner started scanning")
        scanJob = launch {
            for (result in beaconScanner.scanBeacons("E20A39F473F54BC4186417D1AD07A962")) {
                when (result) {
                    is DallefenResult.Success -> result.value.also {
                        connectInRangeVehicles(it)
                    }
                    is DallefenResult.Failure -> if ((result.error as BeaconScannerError).type is BeaconScannerErrorType.NoData) {
                        Logger.facade.verbose(tag, "No ble available, removing BleChannels")
                        channelStore.pause()
                    } else {
                        Logger.facade.logError(tag, result.error)
                    }
                }
            }
        }
    }

    override fun onStop() {
        Logger.facade.verbose(tag, "VehicleScanner stopped scanning")
        beaconScanner.stop()
        channelStore.pause()
        scanJob?.cancel()
        // Clearing the flag last lets a later onStart launch a fresh job.
        scanning = false
    }

    private fun matchesChannel(ski: ByteArray) =
        channelStore.stateProvider.bleChannels.any { it.accepts(Node(ski)) }

    private fun connectInRangeVehicles(beaconScanResult: BeaconScanResult) {
        for (vehicle in vehicles.values) {
            val ski = vehicle.carNode?.node?.subjectKeyIdentifier ?: continue
            // A vehicle is skipped if its key does not match this beacon, if a BLE channel already
            // accepts its node, or if the filter rejects it.
            if (!matchesBeacon(ski, beaconScanResult) || matchesChannel(ski) || !shouldConnect(vehicle)) continue
            Logger.facade.verbose(tag, "Setting up BLE Channel")
            val serviceUuid =
                NameBasedUuid.create(nameSpaceUuid, ski)

            // Koin's inject delegate is lazy, so the connection is resolved with the device,
            // service UUID and vehicle only when VehicleBleClient is built below.
            val bleConnection: BleConnection by inject {
                parametersOf(beaconScanResult.bluetoothDevice, serviceUuid, vehicle)
            }
            connectionHistory.record(beaconScanResult.bluetoothDevice.address)
            val vehicleBleClient =
                VehicleBleClient(bleConnection, Node(ski))

            channelStore.onEvent(vehicleBleClient)
            vehicleBleClient.connect()
        }
    }

    // The first four bytes of the subject key identifier are advertised as the beacon's major and minor values.
    private fun matchesBeacon(ski: ByteArray, beaconScanResult: BeaconScanResult): Boolean {
        // sliceArray throws IndexOutOfBoundsException for a key shorter than four bytes. For
        // example, key bytes 0A 0B 0C 0D match major 0A 0B and minor 0C 0D.
        val keyMajor = (ski.sliceArray(majorRange))
        val keyMinor = (ski.sliceArray(minorRange))
        // A null major or minor makes the result false.
        return beaconScanResult.majorBytes?.contentEquals(keyMajor) == true &&
                beaconScanResult.minorBytes?.contentEquals(keyMinor) == true
    }

    private fun shouldConnect(requestToConnect: VehicleData): Boolean {
        return if (baseConfiguration.isFilterEnabled()) {
            // With filtering on, isHidden and isPinned must both be true. The and function does
            // not short-circuit, so both checks are always called.
            catalogStorage.isHidden(requestToConnect) and
                    catalogStorage.isPinned(requestToConnect)
        } else {
            true
        }
    }

    private companion object {
        val majorRange = 0..1
        val minorRange = 2..3
    }
}
