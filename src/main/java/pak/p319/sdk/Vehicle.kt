package pak.p319.sdk

import java.io.Serializable
import java.util.Date
import pak.notify.sdk.utils.ObservableNotifier
import pak.sdk.utils.logger.LogFilter
import pak.sdk.utils.logger.Logger
import pak.sdk.utils.logger.UuidLoggerEntry

/**
 * Represents a Vehicle that can be connected through a PAKM
 */
class Vehicle(val connectionInfo: ConnectionInfo, _name: String) : Serializable {

    companion object {
        private const val serialVersionUID = 39813282496L
    }

    private var _name: String = _name
    /**
     * Transient flags are not written. After deserialization they come back false, because field
     * initializers do not run.
     */
    @Transient
    private var updating = false
    @Transient
    private var found = false
    @Transient
    private var autoConnectOverride = false
    var isPaired = false
        @Synchronized
        get
        internal set
    private var _autoConnect = true
    @Transient
    internal var connectionState = ConnectionState.DISCONNECTED
        /**
         * Any state other than DISCONNECTED ends a one-off connect() override, so the override
         * lasts for a single attempt only.
         */
        internal set(value) {
            field = value
            if (value != ConnectionState.DISCONNECTED) {
                autoConnectOverride = false
            }
        }

    init {
        // Reuses readResolve so new and deserialized vehicles both start DISCONNECTED.
        readResolve()
    }

    // Will be called after deserialization to init the connection state
    private fun readResolve(): Any {
        connectionState = ConnectionState.DISCONNECTED
        return this
    }

    val name: String
        get() = _name

    /**
     * Returns YES if the app is permitted to automatically connect to this Vehicle
     *
     * @return true if can be automatically connected to, false otherwise
     */
    val canAutoConnect: Boolean
        get() = isPaired && (_autoConnect || autoConnectOverride) && licenseState == LicenseState.ACTIVE

    /**
     * Will always be equal to autoConnect except when doing connection attempts.
     */
    val isAutoconnectEnabled: Boolean
        get() = _autoConnect

    /**
     * Returns YES if the Vehicle is being updated
     *
     * @return true if being updated, false otherwise
     */
    internal fun isUpdating(): Boolean {
        return updating
    }

    /**
     * Returns YES if the app is permitted to pair and connect to this Vehicle
     *
     * @return true if can be paired to, false otherwise
     */
    fun canPair(): Boolean {
        // Pairing requires that the vehicle was found by scanning, that no pairing for this PAKM
        // is running, and that it is disconnected and licensed.
        return !isPaired && !PairingManager.isPairing(connectionInfo.PAKMUUID) && found
                && connectionState == ConnectionState.DISCONNECTED && licenseState == LicenseState.ACTIVE
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null) false else if (other is Vehicle) {
            connectionInfo == other.connectionInfo
        } else false
    }

    @Synchronized
    fun getConnectionState(): ConnectionState {
        return connectionState
    }

    /**
     * Returns the the status of the Vehicles license
     *
     * @return LicenseState
     */
    val licenseState: LicenseState
        get() {
            // Example: start 10:00, end 12:00. At 09:00 this is PENDING, at 11:00 ACTIVE, and at
            // 12:00 EXPIRED. If start equals end, it is INVALID at any time.
            val now = Date()
            return when {
                connectionInfo.startTime <= now && connectionInfo.endTime > now -> LicenseState.ACTIVE
                connectionInfo.startTime >= connectionInfo.endTime -> LicenseState.INVALID
                now >= connectionInfo.endTime -> LicenseState.EXPIRED
                else -> LicenseState.PENDING
            }
        }

    /**
     * Hashes only pakmUUID, the key VehicleManager uses to look up vehicles.
     */
    override fun hashCode(): Int {
        return connectionInfo.PAKMUUID.hashCode()
    }

    internal fun setUpdating(d: Boolean) {
        updating = d
    }

    internal fun setFound(f: Boolean) {
        found = f
    }

    /**
     * Returns YES if the Vehicle is within scanning distance
     *
     * @return true if yes, false otherwise
     */
    fun isFound(): Boolean {
        return found
    }

    /**
     * Pair to the Vehicle
     *
     * @param completion the callback
     * @see [isPaired]
     *
     * @see [PairingError]
     */
    fun startPairing(completion: (PairingError?) -> Unit) {
        Logger.logInternal(Vehicle::class.java.name, UuidLoggerEntry(connectionInfo.PAKMUUID), LogFilter.none, "Starting pairing")
        val completionWrapped: (PairingError?) -> Unit = {
            Logger.logInternal(javaClass.name, UuidLoggerEntry(connectionInfo.PAKMUUID), LogFilter.none, "Pairing finished. Error: $it")
            completion(it)
        }
        // A non-active license is reported through the wrapper, so the result is still logged.
        if (licenseState != LicenseState.ACTIVE) {
            completionWrapped(PairingError.InvalidLicense)
            return
        }
        // If PairingManager throws VehicleNotFoundException, completion is not called.
        try {
            PairingManager.pair(connectionInfo.PAKMUUID, completionWrapped)
        } catch (ignored: VehicleManager.VehicleNotFoundException) {
        }

    }

    internal fun pair() {
        // Cancels any pairing in progress for this PAKM. removeVehicle calls it after dropping the
        // vehicle.
        PairingManager.cancelPairing(connectionInfo.PAKMUUID)
    }

    /**
     * Try to connect, even if autoConnect is disabled
     *
     * @see [isAutoconnectEnabled]
     */
    fun connect() {
        // The override is set first so canAutoConnect sees it. If the vehicle still cannot
        // connect, the override is reset so no later check picks it up.
        autoConnectOverride = true
        if (canAutoConnect) {
            ObservableNotifier.notifyChanged(PAKService.vehicleManager)
        } else {
            autoConnectOverride = false
        }
    }

    /**
     * Use `PAKCore.getInstance().vehicleManager.updateVehicleForPAKM()` to modify autoConnect
     */
    class CanNotBeModified : RuntimeException("Use PAKCore.vehicleManager.updateVehicleForPAKM")

    internal fun setAutoConnect(newValue: Boolean) {
        /**
         * Only allowed while VehicleManager.updateVehicle or updateAllVehicles has set updating.
         * Otherwise it throws CanNotBeModified.
         */
        synchronized(isUpdating()) {
            if (!isUpdating()) {
                throw CanNotBeModified()
            }
            _autoConnect = newValue
        }
    }

    /**
     * Describes the connection state of the Vehicle
     *
     * @see [canPair]
     *
     * @see [canAutoConnect]
     *
     * @see [connect]
     *
     * @see [connectionInfo.PAKMUUID]
     */
    enum class ConnectionState {
        /**
         * The Vehicle is disconnected
         */
        DISCONNECTED,
        /**
         * The Vehicle is connecting or authenticating
         */
        CONNECTING,
        /**
         * The Vehicle is connecting and pairing
         */
        PAIRING,
        /**
         * The Vehicle is fully connected
         */
        CONNECTED
    }

    enum class LicenseState {
        /**
         * The license is valid and active
         */
        ACTIVE,
        /**
         * The license is valid but not yet started
         */
        PENDING,
        /**
         * The license is expired
         */
        EXPIRED,
        /**
         * The license is invalid (start time after or equal to end time)
         */
        INVALID
    }

}
