/*
 * Tracks pairings in progress, one per UUID, and reacts to the bonding-control values that arrive
 * on a peripheral session. pair stores the vehicle with a wrapped completion and starts a
 * 60-second timer. The timer, cancelPairing or an incoming value of 0 can finish that entry. The
 * wrapped completion then stops the timer, removes the entry, moves currentUuid on and disconnects
 * the vehicle on error. Every access to pendingPairings is synchronized on the map itself, and
 * notifications tell the app about pairing requests and finished pairings.
 */
package pak.p319.sdk

import attributes.BooleanAttributeCodec
import attributes.PairingAttribute
import com.galrebex.phoneaskey.impl.AuthProvider
import java.util.Timer
import java.util.UUID
import pak.p319.sdk.pakattributes.Attribute
import pak.notify.sdk.utils.MainThreadTask
import pak.notify.sdk.utils.NotificationManager
import pak.sdk.utils.logger.Logger

internal object PairingManager {
    /**
     * Holds an entry from the time pair registers it until its wrapped completion runs; a second
     * pair for the same UUID is refused while the entry exists.
     */
    private val pendingPairings: MutableMap<UUID, Pair<Vehicle, (PairingError?) -> Unit>> = HashMap()

    /**
     * Set to the first UUID registered while none is current; after a completion it becomes an
     * arbitrary remaining key, because HashMap order is unspecified.
     */
    var currentUuid: UUID? = null
        private set

    /**
     * Calls the stored wrapped completion, which removes the entry itself. If the vehicle is not
     * found, nothing is invoked.
     */
    fun cancelPairing(pakmUUID: UUID, error: PairingError = PairingError.Canceled) {
        synchronized(pendingPairings) {
            if (pendingPairings.containsKey(pakmUUID)) {
                try {
                    PAKService.vehicleManager.updateVehicle(pakmUUID) { vehicle ->
                        pendingPairings[pakmUUID]?.second?.invoke(error)
                        MSDKService.peripheral?.disconnectVehicle(vehicle)
                    }
                } catch (e: VehicleManager.VehicleNotFoundException) {
                }
            }
        }
    }

    fun onBondingControlAttribute(session: MSDKPeripheralSessionHandler, attribute: PairingAttribute, pakmUUID: UUID) {
        val vehicle = PAKService.vehicleManager.getVehicle(pakmUUID)
        // These logs are only diagnostic; the value is still handled below whether or not the
        // vehicle is paired.
        if (vehicle?.isPaired == true) {
            when (attribute.value()) {
                1.toByte() -> Logger.logFormatted("PairingManager", "<WARNING> received NotPaired for paired vehicle")
                2.toByte() -> Logger.logFormatted("PairingManager", "<ERROR> received PairingCancelled for paired vehicle")
                4.toByte() -> Logger.logFormatted("PairingManager", "<ERROR> received PairingTimeout for paired vehicle")
            }
        }

        when (attribute.value()) {
            // Marks the vehicle as unpaired but still connected, then asks the app through a
            // notification to handle the pairing request.
            1.toByte() -> {
                try {
                    PAKService.vehicleManager.updateVehicle(pakmUUID) { vehicle ->
                        vehicle.isPaired = false
                        vehicle.connectionState = Vehicle.ConnectionState.CONNECTED
                    }
                } catch (e: VehicleManager.VehicleNotFoundException) {
                }
                NotificationManager.postNotification(
                    "pak.p319.sdk.PAKM_PAIRING_REQUEST",
                    mapOf("pak.p319.sdk.PAKM_UUID" to pakmUUID)
                )
            }

            0.toByte() -> {
                synchronized(pendingPairings) {
                    // Removing first and then passing null reports success; the wrapped completion
                    // also stops the timeout timer.
                    pendingPairings.remove(pakmUUID)?.second?.invoke(null)
                }
                // Assumes the vehicle is still known; a null result throws here.
                val pairedVehicle = PAKService.vehicleManager.getVehicle(pakmUUID)!!
                if (!pairedVehicle.isPaired) {
                    try {
                        PAKService.vehicleManager.updateVehicle(pakmUUID) { vehicle ->
                            vehicle.isPaired = true
                            vehicle.connectionState = Vehicle.ConnectionState.CONNECTED
                        }
                    } catch (e: VehicleManager.VehicleNotFoundException) {
                    }
                }
                // The reply and the paired notification wait for checkMoving's callback; the
                // second grouped byte is 1 when actions are allowed, else 0.
                PAKService.transport?.checkMoving { actionsAllowed ->
                    Logger.logFormatted(
                        javaClass.simpleName,
                        "Actions allowed: $actionsAllowed"
                    )
                    val firstByte = PairingAttribute.encode(4.toByte())
                    val secondByte = BooleanAttributeCodec.encode(if (actionsAllowed) 1.toByte() else 0.toByte())
                    session.sendResponse(Attribute.groupResponses(arrayOf(firstByte, secondByte)))
                    NotificationManager.postNotification(
                        "pak.p319.sdk.PAKM_PAIRED",
                        mapOf("pak.p319.sdk.PAKM_UUID" to pakmUUID)
                    )
                }
            }

            2.toByte() -> {
                cancelPairing(pakmUUID, PairingError.Failed)
            }

            4.toByte() -> {
                cancelPairing(pakmUUID, PairingError.Timeout)
            }
        }
    }

    /**
     * The first check answers AlreadyPairing without touching the vehicle. The check inside the
     * update repeats it because another call may register the same UUID in between. A not-found
     * vehicle is not caught here.
     */
    fun pair(pakmUUID: UUID, completion: (PairingError?) -> Unit) {
        synchronized(pendingPairings) {
            if (pendingPairings.containsKey(pakmUUID)) {
                completion(PairingError.AlreadyPairing)
                return
            }
        }
        PAKService.vehicleManager.updateVehicle(pakmUUID) { vehicle ->
            synchronized(pendingPairings) {
                if (pendingPairings.containsKey(pakmUUID)) {
                    completion(PairingError.AlreadyPairing)
                    return@updateVehicle
                }
                PAKService.callback?.logEvent(AuthProvider.PAIRING_STARTED)
                PAKService.callback?.logEvent(AuthProvider.PAIRING_PENDING)
                val timer = Timer()
                val completionWrapped = { error: PairingError? ->
                    timer.cancel()
                    PAKService.callback?.logEvent(AuthProvider.PAIRING_ENDED)
                    synchronized(pendingPairings) {
                        pendingPairings.remove(vehicle.connectionInfo.PAKMUUID)
                        currentUuid = if (pendingPairings.isNotEmpty()) {
                            pendingPairings.keys.first()
                        } else {
                            null
                        }
                    }
                    completion(error)
                    if (error != null) {
                        MSDKService.peripheral?.disconnectVehicle(vehicle)
                    }
                }

                // Fires after 60 * 1000 = 60000 ms and finishes the pairing with Timeout unless a
                // completion has already cancelled the timer.
                timer.schedule(MainThreadTask {
                    completionWrapped(PairingError.Timeout)
                }, 60 * 1000)

                pendingPairings[pakmUUID] = Pair(vehicle, completionWrapped)
                if (currentUuid == null) {
                    currentUuid = pakmUUID
                }
            }
        }
    }

    fun isPairing(pakmUUID: UUID): Boolean {
        synchronized(pendingPairings) {
            return pendingPairings.containsKey(pakmUUID)
        }
    }

}
