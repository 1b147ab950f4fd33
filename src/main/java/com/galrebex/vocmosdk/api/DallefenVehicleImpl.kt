/*
 * Adapts one car's sources and services to the app's vehicle API. Construction makes this object
 * the listener of seven sources, the session of the device management service and the observer of
 * the car node's channel status. load feeds the message encoder the certificates and key pair
 * cached for this car and phone. Commands answer Unit or the source's failure unchanged, and a
 * success value goes to the callback for its kind. Pushed updates reach those same callbacks, so
 * one subscriber sees both replies and pushes of a kind.
 */
package com.galrebex.vocmosdk.api

import app.battery.ChargeAmperageLimitRepository
import app.batterystatus.BatteryChargeStatusListener
import app.dranovo.BatteryDranoVoApi
import app.messaging.VehicleListener
import com.galrebex.dallefen.djinni.CmsEncoderApi
import com.galrebex.dallefen.djinni.IdentityDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.ErsStatus
import com.galrebex.vocmosdk.api.entities.LocationEntity
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.business.carinformation.CarInformationFetcher
import com.galrebex.vocmosdk.business.catalog.CatalogueProvider
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusListener
import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.devicemanagment.DeviceManagementService
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryListener
import com.galrebex.vocmosdk.business.precleaning.PreCleaningListener
import com.galrebex.vocmosdk.business.remotevehicleservices.RemoteNorviNoRepository
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.NodeCache
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import config.environment.BaseConfiguration
import dallefen.analytics.DallefenAnalyticsEventBuilder
import id.VehicleData
import norvino.NorviNoSource
import requests.DeviceSettings
import requests.LockParameters
import solveza.SolvezaApi
import vehicle.RemoteVehicleSource
import vehiclestatus.VehicleStatusSource
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One paired car as the app reaches it: each command goes through the car's repository, and what
 * comes back (a reply's value or an update the car pushes) goes to the callback subscribed for it.
 * The repositories report to this vehicle as their listener.
 */
internal class DallefenVehicleImpl(
    private val batteryChargeStatusListener: BatteryChargeStatusListener,
    private val chargeAmperageLimitRepository: ChargeAmperageLimitRepository,
    private val batteryDranoVoApi: BatteryDranoVoApi,
    private val solvezaApi: SolvezaApi,
    private val carAccessStateListener: VehicleStatusSource,
    private val norviNoSource: NorviNoSource,
    private val remoteNorviNoRepository: RemoteNorviNoRepository,
    private val deviceManagementService: DeviceManagementService,
    private val catalogueProvider: CatalogueProvider?,
    private val nodeCache: NodeCache,
    private val carInformationFetcher: CarInformationFetcher,
    private val keyPairUtils: VocKeyPairUtils,
    private val deviceData: VehicleData,
    private val channelStatusSource: ChannelStatusSource,
    private val passiveEntryListener: PassiveEntryListener,
    private val preCleaningListener: PreCleaningListener,
    private val activeEntryListener: RemoteVehicleSource,
    private val cmsEncoderApi: CmsEncoderApi,
    private val baseConfiguration: BaseConfiguration,
    private val analyticsEventBuilder: DallefenAnalyticsEventBuilder,
    private val handlerProvider: HandlerProvider,
) : LoadableVehicleApi, VehicleListener, ChannelStatusListener {

    /**
     * Public to read, but written only by subscribeVehicles. registerDevice hands this vehicle,
     * together with its continuation, to PairedDevicesResultHandler.
     */
    var pairedDevicesListener: ((List<Device>) -> Unit)? = null
        private set
    /**
     * There is one nullable callback per kind of message. When a field is null, both command
     * results and pushed updates of that kind are dropped without error.
     */
    private var carInformationCallback: ((CarInformation) -> Unit)? = null
    private var connectionLostCallback: (() -> Unit)? = null
    private var vehicleDataCallback: ((DallefenResult<VehicleInfo, DallefenError>) -> Unit)? = null
    private var vehicleFeaturesCallback: ((VehicleFeatures) -> Unit)? = null
    /**
     * Fed by the results of lock, getActiveEntry and clearActiveEntry, and by onVehicleState
     * pushes. Nothing in a message says which of these produced it.
     */
    private var vehicleStatusCallback: ((RemoteServiceResponse) -> Unit)? = null
    /**
     * Shared by the amperage limit read and set replies and by onDeviceReply pushes.
     */
    private var commandStateCallback: ((CommandState) -> Unit)? = null
    /**
     * Fed only by startSolveza and stopSolveza. Solveza updates and timer lists have their own
     * callbacks.
     */
    private var solvezaResponseCallback: ((SolvezaRequestResponseMessage) -> Unit)? = null
    private var solvezaUpdateCallback: ((SolvezaUpdateMessage) -> Unit)? = null
    /**
     * Fed by getSolvezaState and setSolvezaTimers results and by onSolvezaTimerList pushes.
     */
    private var solvezaTimersCallback: ((SolvezaTimerListMessage) -> Unit)? = null
    /**
     * Fed by getBatteryChargeTimers and onRemoteEvent. setBatteryDranoVo does not touch it.
     */
    private var batteryDranoVoCallback: ((BatteryDranoVo2) -> Unit)? = null
    private var carAccessStateCallback: ((CarAccessStateMessage) -> Unit)? = null
    private var batteryChargeStatusCallback: ((BatteryChargeStatusMessage) -> Unit)? = null

    /**
     * Runs once at construction. From then on, every source's report lands in this object's on*
     * methods, even before anything has subscribed; such reports are dropped until a callback is
     * set.
     */
    init {
        batteryChargeStatusListener.listener = this
        chargeAmperageLimitRepository.listener = this
        batteryDranoVoApi.listener = this
        solvezaApi.listener = this
        carAccessStateListener.listener = this
        activeEntryListener.listener = this
        preCleaningListener.listener = this
        deviceManagementService.setSession(this)
        channelStatusSource.observe(deviceData.carNode, this)
    }

    /**
     * Hands this phone's identity for the car, the car's certificate and the car's root to the
     * message encoder, so messages to and from the car can be signed and checked.
     */
    override fun load() {
        // The certificate is the second half of the cached pair under this car's alias. If either
        // the certificate or the key pair is missing, no local identity is added, and no error is
        // raised.
        val actor = nodeCache[CacheKey.ActorCertificate(deviceData).keyAlias]?.second
        val actorKey = keyPairUtils.getKeyPair(CacheKey.ActorKeyPair(deviceData).keyAlias)
        if (actor != null && actorKey != null) {
            cmsEncoderApi.addLocalIdentity(IdentityDto(actor, keyPairUtils.toDto(actorKey)))
        }
        // The car's certificate and the root are each added only if cached, independently of the
        // identity above and of each other. The car's certificate is bound to this car's VIN.
        nodeCache[CacheKey.CarActorCertificate(deviceData).keyAlias]?.second
            ?.let { cmsEncoderApi.addRemoteCertificateWithVin(it, deviceData.vin) }
        nodeCache[CacheKey.CarRootCertificate(deviceData).keyAlias]?.second
            ?.let { cmsEncoderApi.addRootCertificate(it) }
    }

    /** On success hands the value to the callback and answers Unit; a failure stays as it is. */
    private fun <T, E : DallefenError> DallefenResult<T, E>.deliver(callback: ((T) -> Unit)?): DallefenResult<Unit, E> =
        when (this) {
            is DallefenResult.Success -> DallefenResult.Success(Unit).also { callback?.invoke(value) }
            is DallefenResult.Failure -> this
        }

    /**
     * Each subscribe call replaces the previous callback for its kind, and passing null stops
     * delivery of that kind.
     */
    override fun subscribeVehicles(callback: ((List<Device>) -> Unit)?) {
        pairedDevicesListener = callback
    }

    override fun subscribeCarInformation(callback: ((CarInformation) -> Unit)?) {
        carInformationCallback = callback
    }

    override fun subscribeConnectionLost(callback: (() -> Unit)?) {
        connectionLostCallback = callback
    }

    override fun subscribeVehicleData(callback: ((DallefenResult<VehicleInfo, DallefenError>) -> Unit)?) {
        vehicleDataCallback = callback
    }

    override fun subscribeVehicleFeatures(callback: ((VehicleFeatures) -> Unit)?) {
        vehicleFeaturesCallback = callback
    }

    override fun subscribeVehicleStatus(callback: ((RemoteServiceResponse) -> Unit)?) {
        vehicleStatusCallback = callback
    }

    override fun subscribeCommandState(callback: ((CommandState) -> Unit)?) {
        commandStateCallback = callback
    }

    override fun subscribeSolvezaResponse(callback: ((SolvezaRequestResponseMessage) -> Unit)?) {
        solvezaResponseCallback = callback
    }

    override fun subscribeSolvezaUpdate(callback: ((SolvezaUpdateMessage) -> Unit)?) {
        solvezaUpdateCallback = callback
    }

    override fun subscribeSolvezaTimers(callback: ((SolvezaTimerListMessage) -> Unit)?) {
        solvezaTimersCallback = callback
    }

    override fun subscribeBatteryDranoVo(callback: ((BatteryDranoVo2) -> Unit)?) {
        batteryDranoVoCallback = callback
    }

    override fun subscribeCarAccessState(callback: ((CarAccessStateMessage) -> Unit)?) {
        carAccessStateCallback = callback
    }

    override fun subscribeBatteryChargeStatus(callback: ((BatteryChargeStatusMessage) -> Unit)?) {
        batteryChargeStatusCallback = callback
    }

    /** Lists the car's paired devices (all of them for an admin, this phone for a user). */
    override suspend fun registerDevice(): DallefenResult<Unit, DeviceManagementError> = suspendCancellableCoroutine { continuation ->
        deviceManagementService.listDevices(deviceData.deviceRole, PairedDevicesResultHandler(continuation, this))
    }

    /** Reports a command's success, named by its message's OID, to the app's analytics. */
    fun reportSuccessStatic(oid: String) {
        // The handler is nullable. When the provider has none, the event is dropped rather than
        // queued.
        handlerProvider.handler?.send(analyticsEventBuilder.buildResponseEvent(oid))
    }

    /** Reports a command's failure, named by its message's OID, to the app's analytics. */
    fun reportErrorStatic(oid: String, error: DallefenError) {
        // Builds the same response event as the success report, with the error added, and drops it
        // in the same way when there is no handler.
        handlerProvider.handler?.send(analyticsEventBuilder.buildResponseEvent(oid, error))
    }

    /**
     * Returns pairDevice's result unchanged and feeds no callback.
     */
    override suspend fun updateDeviceSettings(settings: DeviceSettings) = deviceManagementService.pairDevice(settings)

    /** Removes this phone from the car. */
    override suspend fun unregisterDevice() = deviceManagementService.refreshDevices()

    /**
     * Reads the car's features (its remote services) for the market the app passes, for the
     * features callback: the app's only caller asks for the supported functions with the car's market.
     */
    override suspend fun removeDevice(deviceId: String): DallefenResult<Unit, DallefenError> {
        // The VIN and ECU come from this car's data. Only the third argument comes from the
        // caller.
        val services = remoteNorviNoRepository.getRemoteNorviNo(Vin(deviceData.vin), deviceData.ecu, deviceId)
        // A failure returns at once and leaves both the feature source and the features callback
        // untouched.
        if (services is DallefenResult.Failure) return services
        // The cast holds because deliver's exhaustive when shows that Success and Failure are the
        // only cases. The services are stored first, so the load() below builds the features from
        // this new set.
        norviNoSource.setRemoteNorviNo((services as DallefenResult.Success).value)
        // The callback receives what norviNoSource.load() builds from the stored services, not the
        // raw backend answer.
        vehicleFeaturesCallback?.invoke(norviNoSource.load())
        return DallefenResult.Success(Unit)
    }

    /**
     * Turning Solveza on and turning it off both feed solvezaResponseCallback. The caller itself
     * only learns Unit or the failure.
     */
    override suspend fun startSolveza() = solvezaApi.turnOn().deliver(solvezaResponseCallback)

    override suspend fun stopSolveza() = solvezaApi.turnOff().deliver(solvezaResponseCallback)

    /**
     * Reading and writing timers both hand the returned timer list to solvezaTimersCallback.
     */
    override suspend fun getSolvezaState() = solvezaApi.getTimers().deliver(solvezaTimersCallback)

    override suspend fun setSolvezaTimers(timers: SolvezaTimerListMessage) = solvezaApi.setTimers(timers).deliver(solvezaTimersCallback)

    /**
     * Sends the lock parameters and delivers the car's response to vehicleStatusCallback, like the
     * two exterior commands below.
     */
    override suspend fun lock(lockParameters: LockParameters) = activeEntryListener.send(lockParameters).deliver(vehicleStatusCallback)

    /** The car's exterior status. */
    override suspend fun getActiveEntry() = activeEntryListener.awaitStatus().deliver(vehicleStatusCallback)

    /** Unlocks the car. */
    override suspend fun clearActiveEntry() = activeEntryListener.awaitResult().deliver(vehicleStatusCallback)

    override suspend fun getBatteryChargeStatus() =
        batteryChargeStatusListener.requestBatteryStatus().deliver(batteryChargeStatusCallback)

    /**
     * Both the read and the set of the amperage limit deliver a CommandState to
     * commandStateCallback.
     */
    override suspend fun getBatteryChargeAmperageLimit() = chargeAmperageLimitRepository.request().deliver(commandStateCallback)

    override suspend fun setBatteryChargeAmperageLimit(limit: Int) =
        chargeAmperageLimitRepository.requestAt(limit).deliver(commandStateCallback)

    override suspend fun getBatteryChargeTimers() = batteryDranoVoApi.composeAndSend().deliver(batteryDranoVoCallback)

    /**
     * Returns sendSettings' result as it is. Within this class, the timer callback hears new
     * timers only through getBatteryChargeTimers or onRemoteEvent.
     */
    override suspend fun setBatteryDranoVo(timer: BatteryDranoVo2) = batteryDranoVoApi.sendSettings(timer)

    /**
     * Reads the car's information from the backend for its callback (the app then asks for the
     * features of the car's market). The vehicle data callback is left alone: the app takes what
     * reaches it as the car's removal.
     */
    override suspend fun getVehicleInfo(): DallefenResult<Unit, DallefenError> =
        carInformationFetcher.fetchCarInformation(deviceData.vin).deliver(carInformationCallback)

    /**
     * Asks the channel status source for the car node's state on every call; nothing is cached
     * here.
     */
    override fun getVehicle(): ConnectionState = channelStatusSource.getStatus(deviceData.carNode)

    override fun onConnectionTypeChanged(connectionType: ConnectionType) {
        // Reads the state afresh and ignores connectionType. Any change that leaves the car node
        // Disconnected fires the lost callback once per call, even when the car was already
        // disconnected.
        if (getVehicle() is ConnectionState.Disconnected) connectionLostCallback?.invoke()
    }

    override fun onVehicleState(msg: RemoteServiceResponse) {
        vehicleStatusCallback?.invoke(msg)
    }

    /**
     * Car access state arrives only as a push; no command in this class feeds this callback.
     */
    override fun onCarAccessState(msg: CarAccessStateMessage) {
        carAccessStateCallback?.invoke(msg)
    }

    override fun onDeviceReply(msg: CommandState) {
        commandStateCallback?.invoke(msg)
    }

    override fun onBatteryChargeStatus(msg: BatteryChargeStatusMessage) {
        batteryChargeStatusCallback?.invoke(msg)
    }

    override fun onRemoteEvent(msg: BatteryDranoVo2) {
        batteryDranoVoCallback?.invoke(msg)
    }

    override fun onSolvezaUpdate(msg: SolvezaUpdateMessage) {
        solvezaUpdateCallback?.invoke(msg)
    }

    override fun onSolvezaTimerList(msg: SolvezaTimerListMessage) {
        solvezaTimersCallback?.invoke(msg)
    }

    /** A vehicle removed for this phone (by the car or by this phone) reaches the vehicle data callback. */
    override fun onDeviceManagementResult(msg: DallefenResult<VehicleData, DeviceManagementError>) {
        // A Success is narrowed to a VehicleInfo built from the VIN and the device role. A Failure
        // is passed on as it is.
        vehicleDataCallback?.invoke(
            when (msg) {
                is DallefenResult.Success -> DallefenResult.Success(VehicleInfo(Vin(msg.value.vin), msg.value.deviceRole))
                is DallefenResult.Failure -> msg
            }
        )
    }

    /**
     * ERS status, left-unlocked results, pre-cleaning results and location notifications are
     * accepted and ignored, since no callback exists for them.
     */
    override fun onErsStatus(msg: ErsStatus) = Unit

    override fun onCommandResult(msg: DallefenResult<CarLeftUnlockedStatus, DallefenError>) = Unit

    override fun onRequestResult(msg: DallefenResult<PreCleaningStatus, DallefenError>) = Unit

    override fun onNotification(msg: LocationEntity) = Unit
}
