/*
 * Koin definitions that wire the BLE stack: scan builders, the pairing controller, the frame
 * decoder, the GATT client with its fragment sender and ack timer, and the secure session. A
 * BleConnection is built from a device, service UUID and vehicle data, which flow into a
 * BleSessionManager (GATT client plus encrypted cache) and a TLS session. These are then combined
 * into a SecureBleSession. Values passed with parametersOf are matched by position to each
 * factory's destructured parameters, so their order must agree.
 */
package com.galrebex.vocmosdk.service.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import com.galrebex.vocmosdk.business.pairing.ScanningPairingController
import com.galrebex.vocmosdk.business.pairing.ble.BlePairingService
import com.galrebex.vocmosdk.business.pairing.utils.CarInfoParser
import com.galrebex.vocmosdk.business.pairing.utils.FrameDecoder
import com.galrebex.vocmosdk.service.ble.transport.AckTimerImpl
import com.galrebex.vocmosdk.service.ble.transport.BleFragmentSender
import com.galrebex.vocmosdk.service.ble.transport.BleTransportFactory
import com.galrebex.vocmosdk.service.ble.transport.TransportChannel
import com.galrebex.vocmosdk.service.ble.transport.TransportDevice
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScanner
import com.galrebex.vocmosdk.utils.beacon.api.BeaconScannerImpl
import com.galrebex.vocmosdk.utils.blescanner.BleScanner
import com.galrebex.vocmosdk.utils.blescanner.BleScannerImpl
import com.galrebex.vocmosdk.utils.cache.CacheStore
import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.di.DallefenQualifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import id.VehicleData
import lanrovik.LanroVikCoder
import java.util.UUID

val bleModule = module {

    // A new client is made per request, bound to the device passed in; the MTU of 185 and three
    // retries are fixed here, and the transport is resolved by its declared type.
    factory<BleGatt> { (device: BluetoothDevice) ->
        GattClient(
            context = androidContext(),
            bluetoothDevice = device,
            requestedMtu = 185,
            maxRetries = 3,
            transport = get()
        )
    }

    // Each resolution gets a new sender with its own transport factory; the ack timer is resolved
    // by type.
    factory<TransportDevice> {
        BleFragmentSender(
            bleTransportFactory = BleTransportFactory(),
            ackTimer = get()
        )
    }

    factory<TransportChannel> {
        // Each timer gets a fresh scope on the IO context; the SupervisorJob keeps one failed
        // child coroutine from cancelling the others in that scope.
        AckTimerImpl(
            coroutineScope = CoroutineScope(get<CoroutinesContextProvider>().ioContext + SupervisorJob())
        )
    }

    // One parser instance is shared by every resolution.
    single<FrameDecoder> { CarInfoParser() }

    // Builders are mutable, so a factory gives each caller a fresh one and settings cannot carry
    // over between callers.
    factory<ScanSettings.Builder> { ScanSettings.Builder() }
    factory<ScanFilter.Builder> { ScanFilter.Builder() }
    factory<ScanningPairingController> {
        // the two parameters after the state machine keep their defaults
        BlePairingService(
            get(), get(),
            get(), get(),
            get(), get { parametersOf() },
            baseConfiguration = get(), connectionHistory = get(), uuidUtils = get()
        )
    }

    factory<TlsSession> { (vehicleData: VehicleData) ->
        BleTlsClientImpl(
            lanroVikCoder = get(),
            certificateStorage = get(),
            vocKeyPairUtils = get(),
            vehicleData = vehicleData,
            coroutineContextProvider = get()
        )
    }

    factory<BleConnection> { (device: BluetoothDevice, serviceUuid: UUID, vehicleData: VehicleData) ->
        val sessionManager = get<BleSessionManager> { parametersOf(device, vehicleData, serviceUuid) }
        // The order (device, vehicleData, serviceUuid) differs from this factory's own order; it
        // must match the destructuring in the BleSessionManager factory below.
        val tlsSession = get<TlsSession> { parametersOf(vehicleData) }
        val frameCoder = get<LanroVikCoder>()
        SecureBleSession(
            awakener = sessionManager,
            bleTlsClient = tlsSession,
            serviceUuid = serviceUuid,
            readCharacteristicUuid = BleConfig.DATA_COM_READ_CHARACTERISTIC,
            writeCharacteristicUuid = BleConfig.DATA_COM_WRITE_CHARACTERISTIC,
            lanroVikCoder = frameCoder
        )
    }

    factory<BleSessionManager> { (device: BluetoothDevice, vehicleData: VehicleData, serviceUuid: UUID) ->
        val bleGatt = get<BleGatt> { parametersOf(device) }
        // The qualifier selects the encrypted cache rather than an unqualified CacheStore
        // definition.
        val cache = get<CacheStore>(named(DallefenQualifiers.ENCRYPTED_CACHE))
        BleAccessHandler(
            bleClient = bleGatt,
            cache = cache,
            serviceUuid = serviceUuid,
            accessStatusCharacteristic = BleConfig.ACCESS_STATUS_CHARACTERISTIC,
            accessCharacteristic = BleConfig.ACCESS_CHARACTERISTIC,
            vehicleData = vehicleData
        )
    }
}
