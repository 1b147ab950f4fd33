/*
 * Implements the car pairing API as one facade over a scanning pairing controller, a remote
 * pairing repository, a vehicle repository, a vehicle listener and a channel session. Scanning
 * runs as a coroutine in this class's own scope, which is the I/O context plus a supervisor job.
 * Its callbacks switch to the main dispatcher before they reach the caller. Pairing goes over BLE
 * through the injected scanning controller or by VIN through the remote pairing repository, and
 * pairingManager remembers the one in use so that stopScan and release can act on it. Stored
 * vehicles are read for the configured id and mapped to VehicleInfo.
 */
package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.api.entities.error.PairingError
import com.galrebex.vocmosdk.api.entities.error.ScanningError
import com.galrebex.vocmosdk.business.channel.ChannelSession
import com.galrebex.vocmosdk.business.pairing.PairingController
import com.galrebex.vocmosdk.business.pairing.ScanningPairingController
import com.galrebex.vocmosdk.business.vehicle.VehicleListener
import com.galrebex.vocmosdk.business.vehicle.VehicleRepository
import com.galrebex.vocmosdk.utils.certificate.CertificateUtil
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.KoinAware
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger
import app.mqtt.ConnectionConfiguration
import remote.RemotePairing
import id.VehicleData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class DallefenVehicleManagerImpl(
    private val vehicleRepository: VehicleRepository,
    private val coroutinesContextProvider: CoroutinesContextProvider,
    private val configuration: ConnectionConfiguration,
    private val channelStore: ChannelSession,
    private val vehicleScanner: VehicleListener,
    private val remotePairingRepository: RemotePairing,
    private val certificateUtil: CertificateUtil,
    private val cepMobNetworkAPIProvider: AuthListener
) : CarPairingApi, KoinAware, CoroutineScope {
    /**
     * Koin resolves this lazily on first use, so a ScanningPairingController must be registered
     * before any scan or BLE pairing starts.
     */
    private val pairingService: ScanningPairingController by inject()
    /**
     * Holds the single scan coroutine. startScan cancels the previous one before it launches a new
     * one, and stopScan and the VIN pairing's completion cancel it as well.
     */
    private var scanJob: Job? = null
    /**
     * Holds the controller used by the last pair call. It is null until then, and null again after
     * stopScan.
     */
    private var pairingManager: PairingController? = null
    private val logTag = getTag()
    /**
     * Only connect sets this and only clearPairing reads it, so clearPairing restarts the channel
     * session only if connect has run at some point.
     */
    private var connectionsPaused = false

    /**
     * Every coroutine launched here is a child of this job. As a supervisor, it does not cancel
     * the other children when one fails, and close cancels them all at once.
     */
    private val supervisorJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutinesContextProvider.ioContext + supervisorJob

    private fun startPairingWithDiscoveredVehicle(
        bleVehicleInfo: BleInfo.BleVehicleInfo,
        onVehiclePaired: (VehicleInfo) -> Unit,
        onDisplaySharedSecret: (String, BleInfo) -> Unit,
        onSharedSecretDeclined: () -> Unit,
        onError: (PairingError) -> Unit
    ) {
        // This is stored before the callback is set and pairing starts, so stopScan can unpair
        // this controller while pairing is still in progress.
        pairingManager = pairingService
        pairingService.setCallback(
            object : PairingController.PairingListener {
                override fun onError(pairingError: PairingError) {
                    onError.invoke(pairingError)
                }

                override fun onPaired(sharedSecret: String, pairingInfo: BleInfo) {
                    onDisplaySharedSecret.invoke(sharedSecret, pairingInfo)
                }

                override fun onVehicleData(vehicleData: VehicleData) {
                    onVehiclePaired.invoke(vehicleData.toVehicle())
                }

                // On the BLE path, completion only reports the decline to the caller. It leaves
                // the scan and the pairing state alone.
                override fun onComplete() {
                    onSharedSecretDeclined.invoke()
                }
            }
        )
        pairingService.pairVehicle(bleVehicleInfo, configuration.volvoId)
    }

    private fun startPairingWithVin(
        vin: String,
        onVehiclePaired: (VehicleInfo) -> Unit,
        onDisplaySharedSecret: (String, BleInfo) -> Unit,
        onSharedSecretDeclined: () -> Unit,
        onError: (PairingError) -> Unit
    ) {
        pairingManager = remotePairingRepository
        remotePairingRepository.setCallback(
            object : PairingController.PairingListener {
                override fun onError(pairingError: PairingError) {
                    onError.invoke(pairingError)
                }

                override fun onPaired(sharedSecret: String, pairingInfo: BleInfo) {
                    onDisplaySharedSecret.invoke(sharedSecret, pairingInfo)
                }

                override fun onVehicleData(vehicleData: VehicleData) {
                    onVehiclePaired.invoke(vehicleData.toVehicle())
                }

                // On the VIN path, completion cancels any scan job and unpairs the recorded
                // controller before it tells the caller that the secret was declined.
                override fun onComplete() {
                    scanJob?.cancel()
                    pairingManager?.unpair()
                    onSharedSecretDeclined.invoke()
                }
            }
        )
        remotePairingRepository.pair(Vin(vin), configuration.volvoId)
    }

    /**
     * Wraps the raw VIN string in Vin and passes the device role through unchanged.
     */
    private fun VehicleData.toVehicle() = VehicleInfo(Vin(vin), this.deviceRole)

    /**
     * The steps run in this order: stop the controller's scanning, unpair the active controller,
     * cancel the collecting coroutine, forget the controller, and then notify the vehicle
     * listener.
     */
    override fun stopScan() {
        pairingService.stopScanning()
        pairingManager?.unpair()
        scanJob?.cancel()
        pairingManager = null
        vehicleScanner.onStop()
    }

    override fun startScan(
        onVehicleDiscovered: (BleInfo.BleVehicleInfo) -> Unit,
        onVehicleDisconnected: (BleInfo.BleVehicleInfo) -> Unit,
        onError: (ScanningError) -> Unit
    ) {
        vehicleScanner.onStart()
        // Scan results are delivered to the callers on the main dispatcher
        pairingService.setScanningCallback(
            object : ScanningPairingController.ScanningCallback {
                // Updates from the controller are passed to the caller's disconnected callback,
                // not to a separate update callback.
                override suspend fun onVehicleUpdated(pairingInfo: BleInfo.BleVehicleInfo) =
                    withContext(
                        Dispatchers.Main
                    ) { onVehicleDisconnected.invoke(pairingInfo) }

                override suspend fun onVehicleFound(pairingInfo: BleInfo.BleVehicleInfo) =
                    withContext(
                        Dispatchers.Main
                    ) { onVehicleDiscovered.invoke(pairingInfo) }

                override suspend fun onScanError(scanningError: ScanningError) =
                    withContext(
                        Dispatchers.Main
                    ) { onError.invoke(scanningError) }
            }
        )
        // Cancelling first leaves at most one awaitScanResult coroutine running, so calling
        // startScan twice replaces both the callback and the job.
        scanJob?.cancel()
        scanJob =
            launch {
                // This suspends in the I/O context until the controller returns, and cancelling
                // scanJob cancels the wait.
                pairingService.awaitScanResult()
            }
    }

    override suspend fun getPairedCars(): List<VehicleInfo> {
        return vehicleRepository
            .getVehicles(configuration.volvoId)
            .map { it.toVehicle() }
    }

    override fun disconnect() {
        vehicleScanner.onStop()
    }

    override fun connect() {
        connectionsPaused = true
        channelStore.start()
    }

    override suspend fun clearPairing() {
        Logger.facade.info(logTag, "Resume connections")
        // If connect has never run, the channel session is left as it is and only the listener and
        // the adapters are refreshed.
        if (connectionsPaused) {
            channelStore.start()
        }
        // Each stored vehicle for the configured id is announced to the listener again, and then
        // every existing adapter is loaded.
        vehicleRepository
            .getVehicles(configuration.volvoId)
            .forEach { vehicleScanner.onAdded(it) }
        vehicleRepository
            .getVehicleAdapters()
            .forEach { it.load() }
    }

    override suspend fun connectToCar(vehicleInfo: VehicleInfo): VehicleApi? {
        val vehicleData = getVehicleData(vehicleInfo)
        // The adapter is built from the looked-up data, which may be null, and is loaded before it
        // is returned. The result is null when the repository creates no adapter.
        val vehicleAdapter =
            vehicleRepository
                .createVehicleAdapter(vehicleData, configuration)
        vehicleAdapter?.load()
        return vehicleAdapter
    }

    override val deviceId: String
        get() {
            // The device id is the common name of this phone's certificate (its DER bytes).
            val der = configuration.ucc.second.derData
            return certificateUtil.getSubjectCommonName(der)
        }

    override suspend fun isPairable(bleInfo: BleInfo): Boolean {
        // Compares each stored vehicle's VIN-derived advertising value with the BLE advertising
        // id. With no stored vehicles, the result is false.
        return vehicleRepository
            .getVehicles(configuration.volvoId)
            .any { Vin(it.vin).advertising == bleInfo.advertisingId }
    }

    override suspend fun refreshPairing() {
        Logger.facade.info(logTag, "Pause connections")
        // Closes the channel session and then removes every stored vehicle for the configured id
        // from the listener. This mirrors clearPairing, which adds them back.
        channelStore.close()
        vehicleRepository
            .getVehicles(configuration.volvoId)
            .forEach { vehicleScanner.onRemoved(it) }
    }

    override fun pair(
        pairable: VehicleConnection,
        onVehiclePaired: (VehicleInfo) -> Unit,
        onDisplaySharedSecret: (String, BleInfo) -> Unit,
        onSharedSecretDeclined: () -> Unit,
        onError: (PairingError) -> Unit
    ) {
        // Any other VehicleConnection subtype is ignored, and no callback is invoked.
        if (pairable is VehicleConnection.BleConnection) {
            startPairingWithDiscoveredVehicle(
                pairable.vehicleInfo,
                onVehiclePaired,
                onDisplaySharedSecret,
                onSharedSecretDeclined,
                onError
            )
        } else if (pairable is VehicleConnection.MqttConnection) {
            startPairingWithVin(
                pairable.vin ?: return,
                onVehiclePaired,
                onDisplaySharedSecret,
                onSharedSecretDeclined,
                onError
            )
        }
    }

    override fun close() {
        // Cancelling the supervisor job stops scanJob and every other coroutine launched here. Any
        // launch after this is cancelled immediately.
        supervisorJob.cancel()
        vehicleRepository.close()
    }

    override fun release() {
        // This only has an effect when a pair call has set pairingManager and stopScan has not
        // cleared it since.
        pairingManager?.setAutoPairing(true)
    }

    private suspend fun getVehicleData(vehicleInfo: VehicleInfo): VehicleData? {
        // The lookup uses the configured id together with the full VIN string.
        return vehicleRepository.getVehicle(configuration.volvoId, vehicleInfo.vin.full)
    }
}
