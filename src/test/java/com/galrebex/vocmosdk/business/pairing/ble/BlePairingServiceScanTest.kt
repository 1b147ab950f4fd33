package com.galrebex.vocmosdk.business.pairing.ble

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import ble.BleScanConfigImpl
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.Manufacturer
import com.galrebex.vocmosdk.api.entities.error.ScanningError
import com.galrebex.vocmosdk.business.pairing.ScanningPairingController
import com.galrebex.vocmosdk.business.pairing.utils.PairingCallback
import com.galrebex.vocmosdk.business.pairing.utils.PairingSessionOptions
import com.galrebex.vocmosdk.business.pairing.utils.PairingStateMachine
import com.galrebex.vocmosdk.service.ble.BleEventSource
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScannerImpl
import com.galrebex.vocmosdk.utils.blescanner.BleScannerImpl
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import config.environment.BaseConfiguration
import events.ScanEvent
import history.ConnectionHistory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lanrovik.DefaultLanroVikCodec
import lanrovik.LanroVik
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Scanning for cars: the adapter's events start a scan filtered to the manufacturer's service
 * UUID, a disabled adapter reaches the scanning callback as an error, and stopping ends the scan,
 * as it ends the beacon scan's results.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlePairingServiceScanTest {
    /**
     * Unlimited capacity lets trySend queue every event without suspending. Closing the channel
     * afterwards gives awaitScanResult a finite stream to consume.
     */
    private val scanEvents = Channel<ScanEvent>(Channel.UNLIMITED)
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private val errors = mutableListOf<ScanningError>()

    /**
     * The service is built per test instance, so no scan or callback carries over from one test to
     * the next.
     */
    private val service = BlePairingService(
        lanroVikCoder = DefaultLanroVikCodec(),
        coroutineContextProvider = CoroutinesContextProvider(),
        scanSetting = ScanSettings.Builder(),
        scanFilter = ScanFilter.Builder(),
        bluetoothAdapterProvider = object : BleEventSource {
            // Does nothing because the test, not the service, owns the event channel.
            override fun close() {}
            override fun getEvents(): ReceiveChannel<ScanEvent> = scanEvents
        },
        pairingSession = object : PairingStateMachine {
            // The scanning tests do not drive pairing, so every member of this state machine is a
            // no-op.
            override suspend fun handle(frame: LanroVik) {}
            override fun setListener(listener: PairingCallback?) {}
            override fun startPairing(options: PairingSessionOptions) {}
            override fun setUserApproval(approved: Boolean) {}
            override fun reset() {}
            override fun initKeys() {}
        },
        baseConfiguration = object : BaseConfiguration {
            override val manufacturer = Manufacturer.Telmeno
            // Throws if anything reads it, so a scanning path that touches the full configuration
            // fails the test.
            override val configuration get() = throw UnsupportedOperationException()
            override val serverUrl = "http://127.0.0.1"
            override val isNotMock = true
            override fun isFilterEnabled() = false
            override fun readCaCertificates() = ""
        },
        connectionHistory = object : ConnectionHistory {
            // Collects every recorded address, but no test here reads it.
            override val deviceAddresses = mutableListOf<String>()
            override fun record(deviceAddress: String) {
                deviceAddresses += deviceAddress
            }
        },
        uuidUtils = BleScanConfigImpl()
    ).apply {
        // The callback is registered in apply, before any test sends events, so an error from the
        // first event is not lost.
        setScanningCallback(object : ScanningPairingController.ScanningCallback {
            override suspend fun onVehicleFound(bleVehicleInfo: BleInfo.BleVehicleInfo) {}
            override suspend fun onVehicleUpdated(vehicleInfo: BleInfo.BleVehicleInfo) {}
            override suspend fun onScanError(scanningError: ScanningError) {
                errors += scanningError
            }
        })
    }

    @Test
    fun adapterTurnedOffReachesTheScanningCallback() {
        // A disabled adapter is the only event queued.
        scanEvents.trySend(ScanEvent.AdapterDisabled)
        scanEvents.close()
        runBlocking { service.awaitScanResult() }

        // Exactly one error is expected, so a repeated report of the same event would also fail.
        assertEquals(1, errors.size)
        assertTrue(errors[0] is ScanningError.BluetoothAdapterError)
    }

    @Test
    fun scanRunsWithTheServiceFilterUntilStopped() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The default adapter is set to on before its LE scanner is fetched and before the enabled
        // event carries it to the service.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val scanner = shadowOf(adapter.bluetoothLeScanner)

        scanEvents.trySend(ScanEvent.AdapterEnabled(adapter))
        scanEvents.close()
        runBlocking { service.awaitScanResult() }

        // single() fails if the service started no scan or more than one.
        val scan = scanner.activeScans.single()
        assertEquals(
            ParcelUuid.fromString("0000FD57-0000-1000-8000-00805f9b34fb"),
            scan.scanFilters().single().serviceUuid
        )
        // Checked straight after the call, with no waiting, so stopScanning must remove the scan
        // before it returns.
        service.stopScanning()
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun stoppingTheBeaconScanEndsItsResults() {
        val beacons = BeaconScannerImpl(BleScannerImpl(CoroutinesContextProvider(), object : BleEventSource {
            override fun close() {}
            override fun getEvents(): ReceiveChannel<ScanEvent> = Channel(Channel.UNLIMITED)
        }), CoroutinesContextProvider())
        // Nothing is ever sent on the underlying event channel, so the only way the results end is
        // through stop.
        val results = beacons.scanBeacons("E20A39F473F54BC4186417D1AD07A962")
        beacons.stop()
        // The loop ends only when results is closed. If stop does not close it, withTimeout fails
        // the test after 5,000 ms.
        runBlocking { withTimeout(5_000) { for (result in results) {} } }
    }
}
