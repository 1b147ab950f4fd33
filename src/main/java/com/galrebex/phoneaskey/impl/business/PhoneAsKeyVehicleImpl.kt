/*
 * Wraps a single SDK Vehicle as a PhoneAsKeyDevice. Properties read the wrapped vehicle on each
 * access rather than copying values. Actions delegate to that vehicle or to the global vehicle
 * manager. pair suspends until the SDK's pairing callback reports back, then maps SDK errors to
 * this module's error types.
 */
package com.galrebex.phoneaskey.impl.business

import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.galrebex.phoneaskey.impl.PhoneAsKeyDevice
import com.galrebex.phoneaskey.impl.PhoneAsKeyPairingError
import com.galrebex.phoneaskey.impl.logException
import result.Outcome
import kotlinx.coroutines.suspendCancellableCoroutine
import pak.p319.sdk.PAKService
import pak.p319.sdk.PairingError
import pak.p319.sdk.Vehicle
import pak.p319.sdk.VehicleManager
import kotlin.coroutines.resume

internal class PhoneAsKeyVehicleImpl(private val vehicle: Vehicle) : PhoneAsKeyDevice {
    private val tag = "PhoneAsKeyVehicle"

    override val connectionStatus: PhoneAsKeyConnectionStatus
        get() = when (vehicle.connectionState) {
            Vehicle.ConnectionState.CONNECTED -> PhoneAsKeyConnectionStatus.Connected
            Vehicle.ConnectionState.CONNECTING -> PhoneAsKeyConnectionStatus.Connecting
            Vehicle.ConnectionState.DISCONNECTED -> PhoneAsKeyConnectionStatus.Disconnected
            Vehicle.ConnectionState.PAIRING -> PhoneAsKeyConnectionStatus.Pairing
        }

    override val isPaired: Boolean
        get() = vehicle.canPair()

    override val isConnected: Boolean
        get() = vehicle.isPaired

    override fun cancel() {
        vehicle.pair()
    }

    override suspend fun pair(): Outcome<Unit, PhoneAsKeyPairingError> {
        // The coroutine resumes from the SDK callback. A null error gives Success; for example,
        // PairingError.Timeout becomes Failure(PhoneAsKeyPairingError.Timeout()).
        return suspendCancellableCoroutine { continuation ->
            vehicle.startPairing { error ->
                continuation.resume(
                    if (error != null) {
                        // This compiles without an else branch only because the listed subtypes
                        // cover every PairingError.
                        val egs = when (error) {
                            is PairingError.Canceled -> PhoneAsKeyPairingError.Canceled()
                            is PairingError.Timeout -> PhoneAsKeyPairingError.Timeout()
                            is PairingError.InvalidLicense -> PhoneAsKeyPairingError.InvalidLicense()
                            is PairingError.Failed -> PhoneAsKeyPairingError.Failed()
                            is PairingError.AlreadyPairing -> PhoneAsKeyPairingError.AlreadyPairing()
                        }
                        Outcome.Failure(egs)
                    } else {
                        Outcome.Success(Unit)
                    }
                )
            }
        }
    }

    override fun disconnect() {
        // Goes through the vehicle manager rather than the vehicle object.
        PAKService.vehicleManager.disconnect(vehicle)
    }

    override val vin: String
        get() = vehicle.connectionInfo.VIN

    override var isEnabled: Boolean
        get() = vehicle.isAutoconnectEnabled
        set(value) {
            try {
                // The vehicle is looked up by PAKM UUID. If it has been removed, the exception is
                // logged and the setter returns normally.
                PAKService.vehicleManager.updateVehicle(vehicle.connectionInfo.PAKMUUID) {
                    it.setAutoConnect(value)
                }
            } catch (e: VehicleManager.VehicleNotFoundException) {
                logException(tag, e)
            }
        }
}
