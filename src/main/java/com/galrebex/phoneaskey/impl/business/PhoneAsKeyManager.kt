/*
 * Adapts the SDK's global PAKService to the PhoneAsKeyService interface. Each SDK vehicle is
 * wrapped as a PhoneAsKeyVehicleImpl and cached. The cache is rebuilt, and every listener in
 * events is called, whenever the vehicle manager reports a change. The host supplies a device-name
 * filter, and start installs an SDK pairing callback that asks that filter whether to pair. stop
 * shuts the service down and removes the SDK callback.
 */
package com.galrebex.phoneaskey.impl.business

import android.app.Notification
import com.galrebex.phoneaskey.impl.PhoneAsKeyDevice
import com.galrebex.phoneaskey.impl.PhoneAsKeyError
import com.galrebex.phoneaskey.impl.PhoneAsKeyService
import com.galrebex.phoneaskey.impl.logVerbose
import com.galrebex.phoneaskey.impl.logWarning
import result.Outcome
import features.SystemFeatures
import pak.p319.sdk.PAKService
import pak.p319.sdk.PairingRequestResponder
import pak.p319.sdk.Vehicle

/**
 * Implementation of the [PhoneAsKeyService].
 *
 * Wraps [PAKService] and [PAKService.vehicleManager] and forwards the supported methods.
 */
internal class PhoneAsKeyManager(private val systemFeatures: SystemFeatures) : PhoneAsKeyService {
    private val tag = "PhoneAsKeyManImpl"
    /**
     * Snapshot taken at construction; it is replaced as a whole by the observer below, so devices
     * reflects the last reported change.
     */
    private var vehicles: List<PhoneAsKeyDevice> = PAKService.vehicleManager.getVehicles().map {
        PhoneAsKeyVehicleImpl(it)
    }
    /**
     * Exposed directly through events, so callers register or remove listeners by mutating this
     * list; the Unit argument only signals that something changed.
     */
    private val connectionListeners: MutableList<(connectionStatus: Unit) -> Unit> = mutableListOf()

    init {
        // Refresh the vehicle list and notify listeners whenever the PAK vehicles change
        PAKService.vehicleManager.observe(this) {
            // Rebuilds the whole list before notifying, so listeners that read devices already see
            // the new vehicles.
            vehicles = PAKService.vehicleManager.getVehicles().map { PhoneAsKeyVehicleImpl(it) }
            connectionListeners.forEach { callback ->
                callback.invoke(Unit)
            }
        }
    }

    private fun resetPairingResponder() {
        PAKService.pairingCallback = null
    }

    /**
     * Passed straight through to the SDK's phone RSSI offset with nothing cached, so reads always
     * return the SDK's current value.
     */
    override var threshold: Float
        get() = PAKService.config.getPhoneRssiOffset()
        set(value) {
            PAKService.config.setPhoneRssiOffset(value)
        }

    override val events: MutableList<(connectionStatus: Unit) -> Unit>
        get() = connectionListeners

    override val devices: List<PhoneAsKeyDevice>
        get() = vehicles

    /**
     * Callback for [PhoneAsKeyDevice] discovery and pairing.
     *
     * These are the devices that we can talk to.
     */
    var pairingCallback: ((deviceName: String) -> Boolean)? = null
        private set

    override fun setDeviceFilter(filter: (deviceName: String) -> Boolean) {
        pairingCallback = filter
    }

    override fun setNotificationFactory(factory: (Int) -> Notification) {
        PAKService.setNotificationProvider(factory)
    }

    override fun start(): Outcome<Unit, PhoneAsKeyError> {
        // Returning here skips installing the callback and starting the service.
        if (!systemFeatures.isBleSupported) {
            return Outcome.Failure(PhoneAsKeyError.BleNotSupported())
        }

        // The filter is read at each request, not captured, so a filter set after start still
        // applies. A filter returning true gives Initiate; false or no filter at all gives
        // Disconnect.
        PAKService.pairingCallback = { vehicle: Vehicle, responder: PairingRequestResponder ->
            logVerbose(tag, "Received pairing permission")
            responder.respond(
                when (pairingCallback?.invoke(vehicle.name)) {
                    true -> PairingRequestResponder.PairingResponse.Initiate
                    false -> PairingRequestResponder.PairingResponse.Disconnect
                    null -> PairingRequestResponder.PairingResponse.Disconnect
                }
            )
        }

        logWarning(tag, "Staring PAK service")
        // The service is started before the stored state is loaded.
        PAKService.start()
        PAKService.load()
        return Outcome.Success(Unit)
    }

    override fun stop() {
        PAKService.stop()
        // Only the SDK callback is cleared; the manager's own filter survives, so a later start
        // reuses it.
        resetPairingResponder()
    }
}
