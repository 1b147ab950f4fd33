/*
 * Connects the app to the Dallefen car-pairing SDK. It initializes the SDK once, builds a local
 * list of connected TelmenoVehicle objects from the paired cars, and forwards commands such as
 * lock, climate and status requests to the vehicle that activeCarProvider reports as active.
 * Initialization runs on a private single-thread dispatcher and stores its outcome in
 * dallefenResult, and every SDK-dependent member checks that result to see whether the SDK is
 * ready. Selecting, removing and unpairing vehicles keep the vehicle list, the active-vehicle
 * setter, carPrefs and the filter builder's secondary flag in step.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.CredentialsProvider
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.carcontrol_core.PreferenceStore
import com.telmeno.explore.carcontrol_core.VehicleEventListener
import com.telmeno.explore.carcontrol_core.VehicleProvider
import com.telmeno.explore.carcontrol_core.VehicleSetter
import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.common.FilterBuilder
import com.telmeno.explore.network.Resource
import com.telmeno.explore.utils.AppLifeCycleObserver
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.galrebex.vocmosdk.api.CarPairingApi
import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.utils.logging.Logger
import requests.DeviceSettings
import diagnostics.Logger2
import app.prefs.PreferencesStore
import unnamed.CompatibleWithCarControlQuery
import java.util.Date
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The companion never constructs an instance; a caller must build one and pass it to setInstance
 * before getInstance or sharedInstance is read.
 */
class CarControlClient
    constructor(
        private val carPrefs: PreferenceStore,
        private val activeCarSetter: VehicleSetter,
        private val activeCarProvider: VehicleProvider,
        private val sharedPrefsManager: PreferencesStore,
        private val networkClient: NetworkClient,
        private val userDimensionsSetter: FilterBuilder,
    ) {
        // Local cache of connected vehicles, filled only by syncCars and trimmed by unpairVehicle,
        // removeVehicle and signOutSDK; syncCars skips cars already present by VehicleInfo
        // equality.
        private val vehicles: MutableList<TelmenoVehicle> = mutableListOf()
        // Outcome of the last SDK init, null before any init and after signOutSDK; a Failure here
        // leaves dallefenSdk null, so the next initDallefenSdk call tries again.
        private var dallefenResult: DallefenResult<CarPairingApi, DallefenError>? = null
        // Holds the running init so that concurrent initDallefenSdk callers join it instead of
        // starting a second init.
        private var dallefenInitJob: Job? = null

        // A single thread runs every initDallefenSdk body, so checking and replacing dallefenInitJob
        // cannot interleave between two callers.
        private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        // Both callbacks launch on GlobalScope, so pause and resume run apart from any caller, and
        // they do nothing until the SDK is initialized.
        init {
            AppLifeCycleObserver(
                onAppBecameForeground = {
                    Logger.verbose("CCClient", "AppLifeCycle - onResume")
                    GlobalScope.launch { resumeConnections() }
                },
                onAppBecameBackground = {
                    Logger.verbose("CCClient", "AppLifeCycle - onPause")
                    GlobalScope.launch { pauseConnections() }
                },
            )
        }

        // Non-null only when dallefenResult is a Success; both Failure and null yield null, which
        // is how the other members decide whether the SDK is ready.
        val dallefenSdk: CarPairingApi?
            get() {
                val sdk: CarPairingApi? =
                    (dallefenResult as? DallefenResult.Success<CarPairingApi>)?.value
                return sdk
            }

        private fun findActiveVehicle(): TelmenoVehicle? {
            return activeCarProvider.vehicle
        }

        // Runs inside the job launched by initDallefenSdk; the callback is invoked on the
        // early-success, missing-userId, Failure and Success paths.
        private suspend fun initDallefenSdkHelper(
            userAuth: CredentialsProvider,
            callback: (CarResource<Unit>) -> Unit,
        ) {
            val countryCode = BuildVariant.instance.getRegion()

            // The auth token itself is never written to the log
            Logger2.info(
                "CountryCode --> $countryCode " +
                    "\n telmenoID --> ${userAuth.userId} " +
                    "\n pautheWithOpenIdClient --> ${userAuth.region} " +
                    "\n authToken -> *** ",
            )
            // Once an earlier init succeeded, this reports success without calling Dallefen again.
            if (dallefenSdk != null) {
                callback(CarResource.success(Unit))
                return
            }

            // A missing userId ends here with an error, and dallefenResult keeps its previous value.
            val telmenoId = userAuth.userId ?: run {
                callback(CarResource.error(error = RuntimeException("No auth token provided").toDallefenException()))
                return
            }
            Logger2.info("PakUserId: " + userAuth.vin)
            val tokenProvider =
                object : TokenProvider {
                    override fun getToken(): String {
                        return userAuth.token
                    }
                }
            val sdkResult = Dallefen.instance.init(
                countryCode,
                telmenoId,
                userAuth.vin,
                tokenProvider,
            )
            // The result is stored before branching, so callers waiting in initDallefenSdk read this
            // same outcome after join.
            dallefenResult = sdkResult
            when (dallefenResult) {
                is DallefenResult.Failure -> {
                    callback(CarResource.error(error = (dallefenResult as DallefenResult.Failure).error))
                }

                is DallefenResult.Success -> {
                    // The list that syncCars passes to its callback is discarded; init reports
                    // Unit success only after the paired cars are loaded into vehicles.
                    syncCars {
                        callback(CarResource.success(Unit))
                    }
                }
                null -> {}
            }
        }

        // Runs when the app comes to the foreground; without an initialized SDK, connectionsPaused
        // is left unchanged.
        suspend fun resumeConnections() {
            dallefenSdk?.also {
                it.clearPairing()
                connectionsPaused = false
            }
        }

        // Runs when the app goes to the background; without an initialized SDK, connectionsPaused
        // is left unchanged.
        suspend fun pauseConnections() {
            dallefenSdk?.also {
                it.refreshPairing()
                connectionsPaused = true
            }
        }

        // Like the other command methods below, returns null when no vehicle is active, so callers
        // can tell "nothing to act on" apart from an SDK Failure.
        suspend fun lock(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.callLock()
        }

        suspend fun unlock(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.callUnlock()
        }

        suspend fun requestClimateStart(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.setSolveza()
        }

        suspend fun requestClimateStop(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.stopSolveza()
        }

        suspend fun requestCarInformation(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.refreshVehicleData()
        }

        suspend fun requestSupportedFunctions(vin: String): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.refresh(vin)
        }

        suspend fun requestPairedDevices(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.getPairedDevices()
        }

        // Unlike the other commands, this one reports failures with DeviceManagementError as the
        // error type.
        suspend fun removePairedDevices(alias: DeviceSettings): DallefenResult<Unit, DeviceManagementError>? {
            return findActiveVehicle()?.getRegisterDevice(alias)
        }

        suspend fun requestClosureStatus(): DallefenResult<Unit, DallefenError>? {
            return findActiveVehicle()?.getVehicleStatus()
        }

        // Because launch runs inside withContext, the first caller suspends until the helper
        // finishes. While the helper is suspended the single thread is free, so a second caller
        // can enter, find the job active, join it and then report the stored result; that caller
        // gets Success without a second syncCars. If the stored result is still null after the
        // join, for example because the first call stopped for a missing userId, the waiting
        // caller's callback is never invoked.
        suspend fun initDallefenSdk(
            userAuth: CredentialsProvider,
            callback: (CarResource<Unit>) -> Unit,
        ) {
            withContext(dispatcher) {
                if (dallefenInitJob?.isActive != true) {
                    dallefenInitJob = launch {
                        initDallefenSdkHelper(userAuth, callback)
                    }
                } else {
                    Logger.verbose(
                        "---|Telmeno App-->|---",
                        "Dallefen initialization already in progress, waiting for it to finish..",
                    )
                    dallefenInitJob?.join()
                    when (dallefenResult) {
                        is DallefenResult.Failure -> {
                            callback(CarResource.error(error = (dallefenResult as DallefenResult.Failure).error))
                        }

                        is DallefenResult.Success -> {
                            callback(CarResource.success(Unit))
                        }
                        null -> {}
                    }
                }
            }
        }

        // A null vehicleInfo selects the first cached vehicle, and an empty list leaves everything
        // untouched. Each vehicle that does not match is deactivated. For vehicles A, B and C with
        // B selected, the flag calls are false, true, true; with no match they are all false, so
        // the last call reflects whether any vehicle matched.
        fun selectVehicle(
            vehicleListener: VehicleEventListener,
            vehicleInfo: VehicleInfo?,
        ) {
            val vehicleInfo1 = vehicleInfo ?: vehicles.getOrNull(0)?.telmenoVehicleInfo
            var matched = false
            vehicles.forEach {
                if (it.telmenoVehicleInfo == vehicleInfo1) {
                    matched = true
                    activeCarSetter.setVehicle(it)
                    it.activateVehicle(
                        vehicleListener,
                        TelmenoApplication.getApplication().scope,
                    )
                    userDimensionsSetter.withSecondaryFlag(true)
                } else {
                    it.deactivate()
                    userDimensionsSetter.withSecondaryFlag(matched)
                }
            }
        }

        val activeVehicle: TelmenoVehicle?
            get() = findActiveVehicle()

        // Null when no vehicle is active; otherwise the active vehicle's getCapabilities result.
        val connectionStatus: ConnectionState?
            get() = findActiveVehicle()?.getCapabilities()

        fun getVehicleName(carAdId: String): String? {
            return carPrefs.getValue(carAdId)
        }

        // Reads the SDK's deviceId, so it stays null until init succeeds.
        val sdkVersion: String?
            get() = dallefenSdk?.deviceId

        val selectedCarAdId: String?
            get() {
                return carPrefs.storedValue
            }

        // Forwards carAdId to carPrefs.removeValue, the same call that syncCars and removeVehicle
        // make with the first vehicle's ad id.
        fun saveAdId(carAdId: String) {
            carPrefs.removeValue(carAdId)
        }

        // Matches on the advertising part of the vin. A null name is kept as an empty string on
        // the cached vehicle but passed to carPrefs as null; when no cached vehicle matches, only
        // carPrefs is updated.
        fun setVehicleName(
            name: String?,
            carAdId: String,
        ) {
            val vehicle =
                vehicles.firstOrNull { it.telmenoVehicleInfo.vin.advertising == carAdId }
            vehicle?.vehicleName = name ?: ""
            carPrefs.putValue(name, carAdId)
        }

        fun storeEstimatedClimateEnd(durationMinutes: Int) {
            // Adds the duration in milliseconds to the current time; for 15 minutes that is 15 *
            // 60 * 1000 = 900000 ms.
            val endTime = System.currentTimeMillis() + (durationMinutes * 60 * 1000)
            Logger.instance.error(CarControlViewModel.Companion.TAG, "Storing estimated climate end time: ${Date(endTime)}")
            sharedPrefsManager.putLong("climate_workaround_estimated_endtime", endTime)
        }

        fun getClimateEndTime(): Long? {
            // -1 marks an absent value, and any stored value of zero or below is also reported as
            // null.
            val endTime = sharedPrefsManager.getLong("climate_workaround_estimated_endtime", -1L)
            return if (endTime > 0L) endTime else null
        }

        fun clearClimateEndTime() {
            sharedPrefsManager.remove("climate_workaround_estimated_endtime")
        }

        // Does nothing unless the SDK is initialized; the local state is cleared only after the
        // SDK sign-out has finished.
        suspend fun signOutSDK() {
            dallefenSdk?.also {
                withContext(Dispatchers.IO) {
                    async {
                        Dallefen.instance.signOut()
                    }.await()

                    findActiveVehicle()?.deactivate()
                    activeCarSetter.setVehicle(null)
                    userDimensionsSetter.withSecondaryFlag(false)
                    vehicles.clear()
                    // Resetting this makes dallefenSdk null, so the init triggered on the next line
                    // does not return early at the already-initialized check.
                    dallefenResult = null
                    TelmenoApplication.getApplication().initializeDallefenSDK()
                }
            }
        }

        fun releaseSdk() {
            // Does nothing when the SDK is not initialized.
            dallefenSdk?.disconnect()
        }

        val isDallefenSdkInitialized: Boolean
            get() = dallefenSdk != null

        // Returns the backing list itself, so later syncs and removals show through it.
        val vehicleList: List<TelmenoVehicle>
            get() = vehicles

        // Null until the first pause or resume with an initialized SDK; after that it is true
        // after a pause and false after a resume.
        var connectionsPaused: Boolean? = null
            private set

        // Needs a successful init; otherwise the callback gets an error and the list stays
        // unchanged. Each paired car not already cached is connected, and a car whose connection
        // is null is skipped, so a later sync can still add it. Names come from carPrefs keyed by
        // the advertising id and default to an empty string.
        suspend fun syncCars(callback: (CarResource<List<TelmenoVehicle>>) -> Unit) {
            val sdk = dallefenSdk ?: run {
                callback(CarResource.error("Dallefen has not been initalized!"))
                return
            }

            val pairedCars = sdk.getPairedCars()
            for (carInfo in pairedCars) {
                val alreadyInList = vehicles.firstOrNull { it.telmenoVehicleInfo == carInfo }
                if (alreadyInList != null) continue
                val connection = sdk.connectToCar(carInfo)
                if (connection != null) {
                    val newCar =
                        TelmenoVehicle(
                            connection,
                            carInfo,
                        )
                    val name: String? = getVehicleName(carInfo.vin.advertising)
                    newCar.vehicleName = name ?: ""
                    vehicles.add(newCar)
                }
            }

            // Reset carprefs when list of cars is empty
            if (vehicles.size == 0) {
                carPrefs.removeValue(null)
            } else if (carPrefs.storedValue == null) {
                // When cars are present but no ad id is stored, the first cached vehicle's ad id
                // is passed to carPrefs.
                val adId = vehicles.firstOrNull()?.telmenoVehicleInfo?.vin?.advertising
                carPrefs.removeValue(adId)
            }
            // connect and then releaseSdk both run before the callback receives the cached list.
            sdk.connect()
            releaseSdk()
            callback(CarResource.success(vehicles))
        }

        // Returns an error with no payload when no vehicle is active, or when the result is
        // neither a Success nor a Failure.
        suspend fun unpairVehicle(): CarResource<VehicleInfo> {
            val result = findActiveVehicle()?.stopRegisterDevice() ?: return CarResource.error()

            if (result is DallefenResult.Success<*>) {
                // The active vehicle is captured before the list is trimmed and the setter
                // cleared, so that its VehicleInfo can still be returned.
                val vehicle = findActiveVehicle()
                vehicles.removeAll {
                    it.telmenoVehicleInfo == findActiveVehicle()?.telmenoVehicleInfo
                }

                // Stores a null name under the unpaired car's ad id, using the same putValue call
                // as setVehicleName.
                findActiveVehicle()?.telmenoVehicleInfo?.also { vehicleInfo ->
                    carPrefs.removeValue(null)
                    carPrefs.putValue(null, vehicleInfo.vin.advertising)
                }
                findActiveVehicle()?.deactivate()
                activeCarSetter.setVehicle(null)
                userDimensionsSetter.withSecondaryFlag(false)

                // When other cars remain, the first one's ad id goes to carPrefs, but no vehicle
                // is activated here, unlike in removeVehicle.
                if (vehicles.isNotEmpty()) {
                    val activeVehicle = vehicles[0]
                    carPrefs.removeValue(activeVehicle.telmenoVehicleInfo.vin.advertising)
                }
                return CarResource.success(vehicle!!.telmenoVehicleInfo)
            } else if (result is DallefenResult.Failure<*>) {
                return CarResource.error(error = (result as DallefenResult.Failure<DallefenError>).error)
            }
            return CarResource.error()
        }

        // Matches by vin rather than by VehicleInfo equality. The active vehicle is deactivated
        // only when it is the removed one, yet whenever cars remain, the first of them becomes
        // active and is activated.
        fun removeVehicle(
            removedFromVehicleInfo: VehicleInfo,
            vehicleListener: VehicleEventListener,
        ) {
            if (findActiveVehicle()?.telmenoVehicleInfo?.vin == removedFromVehicleInfo.vin) {
                findActiveVehicle()?.deactivate()
            }

            // The kept list is built first and then vehicles is refilled in place, so vehicleList
            // keeps pointing at the same object.
            val removeList = vehicles.filter { it.telmenoVehicleInfo.vin != removedFromVehicleInfo.vin }
            // Remove the vehicle from the list without removing it from the vocmosdk connection
            vehicles.clear()
            vehicles.addAll(removeList)

            if (vehicles.size == 0) {
                activeCarSetter.setVehicle(null)
                carPrefs.removeValue(null)
                userDimensionsSetter.withSecondaryFlag(false)
            } else {
                // Change the active car to first car in the newly updated list
                activeCarSetter.setVehicle(vehicles[0])
                userDimensionsSetter.withSecondaryFlag(true)
                val name: String? = findActiveVehicle()?.telmenoVehicleInfo?.vin?.advertising
                carPrefs.removeValue(name)
                // Activate the new car
                findActiveVehicle()?.activateVehicle(vehicleListener, TelmenoApplication.getApplication().scope)
            }
        }

        // A SUCCESS status with data missing anywhere along the path counts as not compatible
        // (false); every other status becomes an error carrying the response message.
        suspend fun compatibleWithCarControl(vin: String): Resource<Boolean> {
            val responseModel = networkClient.getApolloData(CompatibleWithCarControlQuery(vin = vin))
            when (responseModel.status) {
                Resource.Status.SUCCESS -> {
                    return Resource.success(responseModel.data?.connectedCar?.carPairingSupport?.pairingSupport ?: false)
                }
                else -> {
                    Logger2.error("Error when checking car control compatibility for vin $vin")
                    return Resource.error(responseModel.message, null)
                }
            }
        }

        companion object {
            /**
             * Reading this before setInstance throws UninitializedPropertyAccessException, as do
             * sharedInstance and getInstance, which both return it.
             */
            lateinit var INSTANCE: CarControlClient
            val sharedInstance: CarControlClient
                get() = INSTANCE

            fun getInstance(): CarControlClient = INSTANCE

            fun setInstance(client: CarControlClient) {
                INSTANCE = client
            }
        }
    }
