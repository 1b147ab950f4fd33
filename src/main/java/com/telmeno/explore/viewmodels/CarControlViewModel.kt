/*
 * Drives a CarControlClient for the car screens and receives its callbacks as a
 * VehicleEventListener. It republishes most results through MutableLiveData fields using
 * postValue, so background threads can write them. The suspend request methods switch to
 * Dispatchers.IO, call the client, log the outcome and pass failures to handleError with a
 * RequestType, sometimes with a retry lambda. Listener callbacks feed handleClosureStatus and
 * handleSolvezaUpdate, which share the doorStatuses map and climateState. When the
 * ConnectionStateTracker reports a connection, checkClimateWorkaround may arm a timer on
 * mainHandler that reports climate off unless a running climate update cancels it first.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.telmeno.explore.R
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.ConnectionStateTracker
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.carcontrol_core.VehicleEventListener
import com.telmeno.explore.model.ClimateStatusModel
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.utils.VehicleListLiveData
import com.galrebex.phoneaskey.impl.PhoneAsKeyDevice
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.LockStatus
import com.galrebex.vocmosdk.api.entities.OpenStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import requests.DeviceSettings
import java.util.Date

/**
 * CarControlViewModel - Support ViewModel for connecting to car and controlling car functions
 *
 * Most functions communicate their result by a LiveData or by the return value from the function.
 */
class CarControlViewModel(private val app: Application) : BaseViewModel(app), VehicleEventListener {
    companion object{
         /**
          * Exposes TAG through a getter, so outside callers read the same value the climate timer
          * logs under.
          */
         val tag: String
            get() = TAG

        /**
         * Log tag for every message written by checkClimateWorkaround and
         * onClimateWorkaroundTimeout.
         */
        const val TAG = "ClimateWorkaround"
    }
    //region private fields
    private val carControlHelper = ConnectionStateTracker()    // Tracks connection state
    /**
     * The climate timeout is the only task posted here, so removeCallbacksAndMessages(null) on
     * this handler cancels exactly that pending timeout.
     */
    private val mainHandler = Handler(Looper.getMainLooper())   // Used for workaround timer

    /**
     * Set by signOutSDK2 so later calls skip the client sign-out; only setSignOutInProgress clears
     * it again.
     */
    private var signOutInProgress = false
    /**
     * Stays null until the first climate update; checkClimateWorkaround treats null the same as
     * Off.
     */
    private var climateState: ClimateState? = null

    /**
     * Every use goes through ?., so a null client turns requests into no-ops that post nothing and
     * return null.
     */
    var client: CarControlClient? = CarControlClient.getInstance()

    /**
     * Read when the timer is armed and multiplied by 1000, so the default 60 gives a 60000 ms
     * delay.
     */
    private var climateTimeoutSeconds = 60
    /**
     * Holds one open-or-ajar flag per closure, keyed by name; it is written only when an Unlocked
     * status arrives.
     */
    private val doorStatuses = mutableMapOf<String, Boolean>()

    /**
     * Declared var because pairedDevicesLiveDataFlow replaces it with a new instance on each read.
     */
    var pairedDevicesLiveData= MutableLiveData<List<Device>>()

    /**
     * Replaced by a fresh instance every time vehiclesLiveData is read; unPairVehicle2 posts the
     * client's vehicle list here.
     */
    var vehiclesState: VehicleListLiveData<List<TelmenoVehicle>> = VehicleListLiveData()
    /**
     * Receives the user-facing messages from handleSolvezaUpdate and is handed to handleError;
     * stateMessages2 swaps in a new instance on each read.
     */
    var stateMessageLiveData = MutableLiveData<StateMessage>()
    /**
     * Posted true once signOutSDK2 has called the client; getSignOutResultLiveData recreates it.
     */
    private var signOutLiveData = MutableLiveData<Boolean>()
    var resultLiveData = MutableLiveData<CarResource<Unit>>()
    /**
     * Carries the outcome of removePairedDevices2, true on success and false on failure;
     * resetPairedResultState recreates it.
     */
    private var removePairedResultLiveData = MutableLiveData<Boolean>()
    /**
     * Set true when a connection finds climate On, and false when the stored end time has passed
     * or the timeout fires.
     */
    private var climateActiveLiveData = MutableLiveData<Boolean>()
    val vehiclesResourceLiveData = MutableLiveData<CarResource<List<TelmenoVehicle>>>()
    /**
     * Written only by handleClosureStatus from each lock or closure response.
     */
    private val closureStateLiveData = MutableLiveData<ClosureState>()
    /**
     * Mirrors each connected flag reported by the ConnectionStateTracker listener set in init.
     */
    val carActiveLiveData = MutableLiveData<Boolean>()
    /**
     * Posted from onConnected and connectToCar with the client's current connection status.
     */
    val connectionStatusLiveData = MutableLiveData<ConnectionState>()
    private val notificationsEventLiveData =
        MutableLiveData<List<Device>>()
    /**
     * Carries the On or Off ClimateStatusModel from both the climate updates and the timer.
     */
    val climateStatusLiveData = MutableLiveData<ClimateStatusModel>()
    private val climateResponseLiveData = MutableLiveData<SolvezaRequestResponseMessage>()
    val vehicleLiveData = MutableLiveData<TelmenoVehicle>()
    /**
     * Filled by onCarInformation and exposed through getCarInfoLiveDataFlow.
     */
    private val carInfoLiveData = MutableLiveData<CarInformation>()
    private val carAccessStateLiveData = MutableLiveData<CarAccessStateMessage>()
    /**
     * Returned by getResultLiveDataFlow.
     */
    private var removeResultLiveData = MutableLiveData<CarResource<Unit>>()
    /**
     * Holds the latest VehicleFeatures from onVehicleUpdate.
     */
    private var functionsAvailabilityLiveData = MutableLiveData<VehicleFeatures>()

    /**
     * Posted the VehicleInfo of a removed vehicle on success, or null on failure, by onResult.
     */
    val removeDeviceLiveData = MutableLiveData<VehicleInfo>()
    /**
     * Pairs the access flag with its VIN, so observers can tell which car the flag belongs to.
     */
    private val carActiveStateLiveData = MutableLiveData<CarActiveStateData>()
    //endregion

    //region Random helper functions and data
    enum class ClosureState { Locked, Unlocked, Open, Unknown }
    /**
     * The climate state tracked here; On is set only by a running update, Off by IDLE, the timeout
     * or an elapsed end time.
     */
    enum class ClimateState { On, Off }

    /**
     * Holds what onAccessChanged reports, so flag and VIN arrive together in a single post.
     */
    data class CarActiveStateData(val isActive:Boolean, val vin:String)

    /**
     * Read from the client on every access, so it follows selectVehicle without caching; it is
     * null when there is no client.
     */
    val vehicle: TelmenoVehicle?
        get() = client?.activeVehicle

    val sdkVersion: String?
        get() = client?.sdkVersion

    /**
     * Returns the unpair resource, or null when the client is null. It posts the client's active
     * vehicle and vehicle list afterwards, on success and on failure alike, so observers see the
     * client's state after the attempt.
     */
    suspend fun unPairVehicle2(): CarResource<VehicleInfo>?{
        return withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling unpairVehicle()!")
            // Awaiting right away makes this a plain sequential call inside the IO context.
            val resource = async { client?.unpairVehicle() }.await()

            if(resource?.error!=null){
                Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling unPairVehicle(): ")
                Logger.getInstance().logError("---|Aurora App-->|---", resource.error)
            }else{
                Logger.getInstance().error("---|Aurora App-->|---", "Successfully called unPairVehicle()!")
            }

            vehicleLiveData.postValue(client?.activeVehicle)
            vehiclesState.postValue(client?.vehicleList)
            resource
        }
    }

    /**
     * Only the first call while signOutInProgress is false signs out and posts true. Later calls
     * only log, until setSignOutInProgress(false) re-enables the sign-out.
     */
    suspend fun signOutSDK2() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling signOutSDK()!")
            if(!signOutInProgress){
                signOutInProgress = true
                client?.signOutSDK()
                signOutLiveData.postValue(true)
                Logger.getInstance().error("---|Aurora App-->|---", "Signed out from SDK through signOut()!")
            }
        }
    }

    /**
     * Forwards the device list from the client straight to pairedDevicesLiveData.
     */
    override fun onTimersUpdated(pairedDevices: List<Device>) {
        Logger.getInstance().error("---|Aurora App-->|---", "PairedDevicesResponse: $pairedDevices")
        pairedDevicesLiveData.postValue(pairedDevices)
    }

    /**
     * Cancels any pending climate timeout, so the timer cannot post into this ViewModel after it
     * is released.
     */
    fun release() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Calls release so the main-looper timeout does not outlive the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        release()
    }

    /**
     * Stores the information the client pushes; getCarInfoLiveDataFlow exposes it.
     */
    override fun onCarInformation(carInfo: CarInformation) {
        Logger.getInstance().error("---|Aurora App-->|---", "CarInformationResponse: $carInfo")
        carInfoLiveData.postValue(carInfo)
    }

    /**
     * Reads connectionStatus from the client at callback time, not from a parameter. Feeding it to
     * the tracker can fire the init listener and thus the climate check.
     */
    override fun onConnected() {
        Logger.getInstance().error("---|Aurora App-->|---", "ConnectionStatus changed to: ${client?.connectionStatus}")
        val connectionStatus = client?.connectionStatus

        connectionStatusLiveData.postValue(connectionStatus)
        carControlHelper.updateState(connectionStatus)
    }

    /**
     * Posts the pair as one value, so flag and VIN cannot be observed out of step.
     */
    override fun onAccessChanged(isActive: Boolean, vin: String) {
        carActiveStateLiveData.postValue(CarActiveStateData(isActive, vin))
    }

    /**
     * Each closure response goes to handleClosureStatus, which turns it into a single
     * ClosureState.
     */
    override fun onCommandUpdate(closureStatus: RemoteServiceResponse) {
        Logger.getInstance().error("---|Aurora App-->|---", "ClosureStatus changed to: $closureStatus")

        handleClosureStatus(closureStatus)
    }

    /**
     * Climate messages go to handleSolvezaUpdate, which updates climateState and the stored end
     * time.
     */
    override fun onSolvezaUpdate(climateMsg: SolvezaUpdateMessage) {
        Logger.getInstance().error("---|Aurora App-->|---", "ClimateStatus changed to: $climateMsg")
        handleSolvezaUpdate(climateMsg)
    }

    /**
     * Posts the features as received.
     */
    override fun onVehicleUpdate(functionsAvailability: VehicleFeatures) {
        Logger.getInstance().error("---|Aurora App-->|---", "SupportedFunctionsResponse: $functionsAvailability")
        functionsAvailabilityLiveData.postValue(functionsAvailability)
    }

    /**
     * Posts the access state as received.
     */
    override fun onAccessState(carAccessState: CarAccessStateMessage) {
        Logger.getInstance().error("---|Aurora App-->|---", "CarAccessStateResponse: $carAccessState")
        carAccessStateLiveData.postValue(carAccessState)
    }

    /**
     * Only the request status is logged; the whole response is posted for observers.
     */
    override fun onSolvezaResponse(climateRequestResponse: SolvezaRequestResponseMessage) {
        Logger.getInstance().error(
            "---|Aurora App-->|---",
            "ClimateRequestResponse received: ${climateRequestResponse.requestStatus}"
        )
        climateResponseLiveData.postValue(climateRequestResponse)
    }

    /**
     * On Success, asks the client to remove the vehicle, passing this listener, and posts its
     * VehicleInfo. On Failure, reports a RemovePairedDevices error and posts null. Any other
     * result kind posts nothing.
     */
    override fun onResult(removeResult: DallefenResult<VehicleInfo, out DallefenError>) {
        if (removeResult is DallefenResult.Success) {
            val vehicleInfo:VehicleInfo= removeResult.value
            Logger.getInstance().error(
                "---|Aurora App-->|---",
                "Device removed successfully!"
            )
            // Passing this registers the ViewModel as the listener for the removal.
            client?.removeVehicle(vehicleInfo, this)
            removeDeviceLiveData.postValue(vehicleInfo)
        }
        if (removeResult is DallefenResult.Failure) {
            Logger.getInstance().error("---|Aurora App-->|---", "Error when removing device: ")
            Logger.getInstance().logError("---|Aurora App-->|---", removeResult.error)
            handleError(removeResult.error, RequestType.RemovePairedDevices)
            // Null tells removeDeviceLiveData observers the removal failed.
            removeDeviceLiveData.postValue(null)
        }
    }
    //endregion

    //region Init functions
    init {
        // Registered at construction, so every connectivity change posts carActiveLiveData; only a
        // true value goes on to run checkClimateWorkaround.
        carControlHelper.setListener { connected ->
            Logger2.log("Connected: $connected")

            // Update car control active state var - and do workaround.
            carActiveLiveData.postValue(connected)
            if (connected) {
                // Do workaround stuff if there is climate on - once connected
                checkClimateWorkaround()
            }
        }
    }

    /**
     * Moves the SDK initialisation onto IO and forwards dallefenOnly; retryInitDallefenSdk calls
     * this with true.
     */
    suspend fun initDallefenSdk(dallefenOnly: Boolean = false) {
        withContext(Dispatchers.IO) {
            initDallefenSdkAction(app, dallefenOnly)
        }
    }

    //endregion

    /**
     * Performs an API call to check if a given vin is compatible with car control.
     *
     * Returns a LiveData that can be observed.
     */
    fun checkCarControlCompatibility(vin: String): LiveData<Resource<Boolean>> = liveData(Dispatchers.IO) {
        // Prepare result as LiveData
        emit(Resource.loading(null))
        // Observers first get loading. A null client or null data yields success(false), not an
        // error; a thrown exception becomes an error carrying its message.
        try {
            // Call control check and create response based on result
            val responseData = client?.compatibleWithCarControl(vin)?.data ?: false
            emit(Resource.success(responseData))
        } catch (e: Exception) {
            // Return exception through LiveData
            emit(Resource.error(e.message ?: "", null))
        }
    }

    /**
     * Selects the given vehicle on the car client and updates the connection state.
     */
    fun connectToCar(vehicleInfo: VehicleInfo? = null) {
        // Selects the vehicle (a null vehicleInfo is passed through), then posts the now active
        // vehicle. The tracker is reset before it gets the new status, so it starts again from its
        // initial state for this selection.
        client?.selectVehicle(this, vehicleInfo)
        Logger2.log("Now trying to control ${client?.activeVehicle}")
        vehicleLiveData.postValue(client?.activeVehicle)
        carControlHelper.reset()
        carControlHelper.updateState(client?.connectionStatus)
        connectionStatusLiveData.postValue(client?.connectionStatus)
        Logger.getInstance().error("---|Aurora App-->|---",
            "Connected to new car with vehicleInfo: $vehicleInfo and ConnectionStatus ${client?.connectionStatus}")
    }

    /**
     * Returns null when there is no client.
     */
    fun isVehicleReady(): Boolean? {
        return client?.connectionsPaused
    }

    fun isClimateOn(): Boolean? {
        return client?.isDallefenSdkInitialized
    }

    /**
     * Affects only the next arming of the timer; a timeout already posted keeps its original
     * delay.
     */
    fun setClimateTimeoutSeconds(timeout: Int) { climateTimeoutSeconds = timeout }

    //region Workaround functions
    private fun checkClimateWorkaround() {
        // Runs on each reported connection, to settle a climate On state that may have gone stale
        // while disconnected.
        Logger.getInstance().error(TAG, "Checking if climate workaround is needed..")
        // Parses as (climateState ?: Off) == On, so a null state skips the whole check.
        if ( climateState ?: ClimateState.Off == ClimateState.On) {
            climateActiveLiveData.postValue(true)
            Logger.getInstance().error(TAG, "Climate workaround needed..")
            // The stored end time is compared directly with System.currentTimeMillis, so both must
            // be epoch milliseconds. For example, an end time of 1000 with a current time of 1500
            // reports climate off.
            client?.getClimateEndTime()?.let {
                val endTime = it
                val currentTime = System.currentTimeMillis()
                Logger.getInstance().error(TAG, "Found a stored estimated climate end time: $endTime   -  comparing it to current time: $currentTime")
                // Once the end has passed, it reports off, cancels any timer and returns before a
                // new timer can be armed.
                if (currentTime > endTime) {
                    Logger.getInstance().error(TAG, "Estimated climate end time has passed - Turning climate off ")
                    climateActiveLiveData.postValue(false)
                    mainHandler.removeCallbacksAndMessages(null)
                    climateState = ClimateState.Off
                    climateStatusLiveData.postValue(ClimateStatusModel(ClimateState.Off))
                    return
                }
                Logger.getInstance().error(TAG, "Stored estimated climate end time has not elapsed..")
            }
            // Reached when no end time is stored or the end time lies ahead; climate stays
            // reported On until an update arrives or the timer fires.
            Logger.getInstance().error(TAG, "No stored climate end time was found or the stored end time hasn't elapsed - start a timer to wait for a Climate ON-message to be received before ${Date(System.currentTimeMillis() + climateTimeoutSeconds * 1000)} ($climateTimeoutSeconds sec)")
            // Clearing first keeps at most one timeout pending, so repeated connections restart
            // the countdown instead of stacking timers.
            mainHandler.removeCallbacksAndMessages(null)
            // With a 60 second timeout this fires after 60000 ms on the main looper, unless a
            // running climate update removes it first.
            mainHandler.postDelayed(
                { onClimateWorkaroundTimeout() },
                climateTimeoutSeconds * 1000L
            )
        }
    }

    /**
     * Fires only if no running climate update cancelled the timer; it reports climate off through
     * climateActiveLiveData and climateStatusLiveData.
     */
    private fun onClimateWorkaroundTimeout() {
        mainHandler.removeCallbacksAndMessages(null)
        Logger.getInstance().error(TAG, "Workaround timer turning climate OFF since no ON-message was received in ${getClimateTimeoutSecondsFlow()}  seconds")
        climateActiveLiveData.postValue(false)
        climateState = ClimateState.Off
        climateStatusLiveData.postValue(ClimateStatusModel(ClimateState.Off))
    }
    //endregion

    //region Handling data functions

    private fun handleClosureStatus(closureStatus: RemoteServiceResponse) {
        // Save old door values - for later check
        when (closureStatus.centralLockStatus) {
            // Locked leaves doorStatuses untouched, so the map keeps the flags from the last
            // Unlocked response.
            LockStatus.Locked -> {
                closureStateLiveData.postValue(ClosureState.Locked)
            }
            // Each closure counts as open when its status is Open or Ajar. Sunroof and tank lid
            // are compared directly; the other closures go through their openStatus.
            LockStatus.Unlocked -> {
                doorStatuses["frontLeftDoorStatus"] = (closureStatus.frontLeftDoorStatus.openStatus == OpenStatus.Open || closureStatus.frontLeftDoorStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["frontRightDoorStatus"] = (closureStatus.frontRightDoorStatus.openStatus == OpenStatus.Open || closureStatus.frontRightDoorStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["rearLeftDoorStatus"] = (closureStatus.rearLeftDoorStatus.openStatus == OpenStatus.Open || closureStatus.rearLeftDoorStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["rearRightDoorStatus"] = (closureStatus.rearRightDoorStatus.openStatus == OpenStatus.Open || closureStatus.rearRightDoorStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["rearRightDoorStatus"] = (closureStatus.rearRightDoorStatus.openStatus == OpenStatus.Open || closureStatus.rearRightDoorStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["hoodStatus"] = (closureStatus.hoodStatus.openStatus == OpenStatus.Open || closureStatus.hoodStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["tailgateStatus"] = (closureStatus.tailgateStatus.openStatus == OpenStatus.Open || closureStatus.tailgateStatus.openStatus == OpenStatus.Ajar)
                doorStatuses["sunroofStatus"] = (closureStatus.sunroofStatus == OpenStatus.Open || closureStatus.sunroofStatus == OpenStatus.Ajar)
                doorStatuses["tankLidStatus"] = (closureStatus.tankLidStatus == OpenStatus.Open || closureStatus.tankLidStatus == OpenStatus.Ajar)

                // Check if any of the doors / windows are open - then set closed state correspondingly
                closureStateLiveData.postValue(if (doorStatuses.values.any { it }) {
                    ClosureState.Open
                } else {
                    ClosureState.Unlocked
                })
            }
            // Lock statuses other than Locked, Unlocked and Unknown fall to the else branch and
            // post nothing.
            LockStatus.Unknown -> {
                closureStateLiveData.postValue(ClosureState.Unknown)
            }
            else -> {}
        }
    }

    /**
     * Only UNSPECIFIED notifications are read for a running status. The listed notification types
     * instead post a StateMessage with a string resource and a Close action; other types are
     * ignored.
     */
    private fun handleSolvezaUpdate(climate: SolvezaUpdateMessage) {
        when (climate.solvezaNotificationType) {
            SolvezaUpdateMessage.SolvezaNotificationType.UNSPECIFIED -> {
                when (climate.solvezaRunningStatus) {
                    SolvezaUpdateMessage.SolvezaRunningStatus.PRE_CLIMA_WITH_EXTERNAL_ENERGY,
                    SolvezaUpdateMessage.SolvezaRunningStatus.PRE_CLIMA,
                    SolvezaUpdateMessage.SolvezaRunningStatus.PRE_CLIMA_AND_CLEANING,
                    SolvezaUpdateMessage.SolvezaRunningStatus.PRE_CLEANING,
                    SolvezaUpdateMessage.SolvezaRunningStatus.HEAT_RESI -> {
                        // A running status cancels the pending timeout and sets On. It also stores
                        // the remaining time with the client, so a later checkClimateWorkaround
                        // can compare against an end time.
                        val msg = ClimateStatusModel(ClimateState.On, climate.timeRemaining)
                        mainHandler.removeCallbacksAndMessages(null)
                        climateState = ClimateState.On
                        client?.storeEstimatedClimateEnd(climate.timeRemaining)
                        climateStatusLiveData.postValue(msg)
                    }
                    // IDLE sets Off and clears the stored end time, so a later connection finds no
                    // stale end to compare against.
                    SolvezaUpdateMessage.SolvezaRunningStatus.IDLE -> {
                        val msg = ClimateStatusModel(ClimateState.Off)
                        climateState = ClimateState.Off
                        client?.clearClimateEndTime()
                        climateStatusLiveData.postValue(msg)
                    }
                    else -> {}
                }
            }
            SolvezaUpdateMessage.SolvezaNotificationType.BATTERY_LOW -> {
                // Low battery: posts the battery-low string to stateMessageLiveData.
                stateMessageLiveData.postValue(StateMessage(false, bodyResId = R.string.cc_battery_level_low_no_climate, stateMessageAction = StateMessageAction.Close))
            }
            SolvezaUpdateMessage.SolvezaNotificationType.NOT_CONNECTED_TO_POWER -> {
                // No power: the message asks the user to connect the charge cable.
                stateMessageLiveData.postValue(StateMessage(false, bodyResId = R.string.cc_climate_error_connect_charge_cable, stateMessageAction = StateMessageAction.Close))
            }
            SolvezaUpdateMessage.SolvezaNotificationType.CLIMA_WITHIN_NOTOK_LIMIT -> {
                stateMessageLiveData.postValue(StateMessage(false, bodyResId = R.string.cc_climate_already_good, stateMessageAction = StateMessageAction.Close))
            }
            SolvezaUpdateMessage.SolvezaNotificationType.SRVRGRD -> {
                stateMessageLiveData.postValue(StateMessage(false, bodyResId = R.string.cc_climate_error_service_needed, stateMessageAction = StateMessageAction.Close))
            }
            SolvezaUpdateMessage.SolvezaNotificationType.LIMITED_CHARGE_LOW -> {
                stateMessageLiveData.postValue(StateMessage(false, bodyResId = R.string.cc_climate_error_limited, stateMessageAction = StateMessageAction.Close))
            }
            else -> {}
        }
    }

    /**
     * Each result the client reports is posted to vehiclesResourceLiveData; postValue allows the
     * callback to run on any thread.
     */
    suspend fun syncCars() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling SyncCars()!")
            client?.syncCars { vehiclesResourceLiveData.postValue(it) }
        }
    }
    //endregion
    
    fun getCarInfoLiveDataFlow(): MutableLiveData<CarInformation> {
        // Returns the same instance that onCarInformation posts to.
        return carInfoLiveData
    }
    //SDK functions
    suspend fun requestCarInformation2() {
        // Success only logs. On failure, handleError gets stateMessageLiveData and a lambda that
        // calls this method again if it chooses to retry.
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling requestCarInformation()!")

            client?.requestCarInformation()?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling requestCarInformation(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(
                        it.error,
                        RequestType.RequestCarInformation, 
                        stateMessageLiveData, 
                        { requestCarInformation2() }
                    )
                } 

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called requestCarInformation()!")
                }
            }
        }
    }
    
    /**
     * The retry lambda captures market, so a retry repeats the same market request.
     */
    suspend fun requestSupportedFunctions2(market: String) {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling requestSupportedFunctions()!")
            client?.requestSupportedFunctions(market)?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling requestSupportedFunctions(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(
                        it.error,
                        RequestType.RequestSupportedFunctions,
                        stateMessageLiveData,
                        { requestSupportedFunctions2(market) }
                    )
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called requestSupportedFunctions()!")
                }
            }
        }
    }

    /**
     * No retry lambda is passed for climate start. Climate state changes only when a later update
     * reaches handleSolvezaUpdate, not from this result.
     */
    suspend fun climateOn2() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling climateOn()!")
            client?.requestClimateStart()?.also {  
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling climateOn(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(it.error, RequestType.StartClimate, stateMessageLiveData)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called climateOn()!")
                }
            }
        }
    }
    
    /**
     * Mirrors climateOn2 for the stop request, again without a retry lambda.
     */
    suspend fun climateOff2() {
        withContext(Dispatchers.IO){
            Logger.getInstance().error("---|Aurora App-->|---", "Calling climateOff()!")
            client?.requestClimateStop()?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling climateOff(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(it.error, RequestType.StopClimate, stateMessageLiveData)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called climateOff()!")
                }
            }
        }
    }

    /**
     * Any failure is reported through stateMessageLiveData; the closure state itself is set in
     * handleClosureStatus.
     */
    suspend fun requestClosureStatus2() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling requestClosureStatus()!")
            client?.requestClosureStatus()?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling requestClosureStatus(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(it.error, RequestType.RequestClosureStatus, stateMessageLiveData)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called requestClosureStatus()!")
                }
            }
        }
    }

    /**
     * The result is held in a local first, but the handling matches the chained form the other
     * requests use.
     */
    suspend fun unlock2() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling unlock()!")
            val result = client?.unlock()
            result?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling unlock(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(it.error, RequestType.Unlock, stateMessageLiveData)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called unlock()!")
                }
            }
        }
    }

    /**
     * The lock request is handled the same way: log the outcome and route failures to handleError
     * with RequestType.Lock.
     */
    suspend fun lock2() {
         withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling lock()!")
            client?.lock()?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling lock(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(it.error, RequestType.Lock, stateMessageLiveData)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called lock()!")
                }
            }
        }
    }
    
    /**
     * Uses the named retryAction argument, so no LiveData is passed and handleError falls back to
     * its default for that parameter.
     */
    suspend fun requestPairedDevices2() {
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling requestPairedDevices()!")
            client?.requestPairedDevices()?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling requestPairedDevices(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(
                        it.error,
                        RequestType.RequestPairedDevices,
                        retryAction = { requestPairedDevices2() }
                    )
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called requestPairedDevices()!")
                }
            }
        }
    }

    /**
     * The device keys are mapped before the switch to IO. A failure reports the error, offers a
     * retry with the same list and posts false; a success posts true; a null client posts nothing.
     */
    suspend fun removePairedDevices2(devicesToRemove: List<Device>) {
        val deviceSettings = DeviceSettings(devicesToRemove.map { it.deviceSki })
        withContext(Dispatchers.IO) {
            Logger.getInstance().error("---|Aurora App-->|---", "Calling removePairedDevices()!")
            client?.removePairedDevices(deviceSettings)?.also {
                if (it is DallefenResult.Failure) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Failure when calling removePairedDevices(): ")
                    Logger.getInstance().logError("---|Aurora App-->|---", it.error)
                    handleError(
                        it.error as DeviceManagementError,
                        RequestType.RemovePairedDevices,
                        retryAction = { removePairedDevices2(devicesToRemove) }
                    )
                    removePairedResultLiveData.postValue(false)
                }

                if (it is DallefenResult.Success) {
                    Logger.getInstance().error("---|Aurora App-->|---", "Successfully called removePairedDevices()!")
                    removePairedResultLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Same instance as connectionStatusLiveData.
     */
    val connectionStatusLiveDataFlow: MutableLiveData<ConnectionState>
        get() = connectionStatusLiveData

    /**
     * Returns the live map itself, so callers see later updates and their changes show up here as
     * well.
     */
    fun getDoorStatuses2(): MutableMap<String, Boolean> {
        return doorStatuses
    }

    /**
     * The new instance has no value, so an earlier result is not replayed. From now on only the
     * returned instance receives posts.
     */
    fun resetPairedResultState(): MutableLiveData<Boolean> {
        removePairedResultLiveData = MutableLiveData()
        return removePairedResultLiveData
    }

    /**
     * Each read installs and returns a new instance, so observers of an earlier one stop getting
     * device lists.
     */
    val pairedDevicesLiveDataFlow: MutableLiveData<List<Device>>
        get() {
            pairedDevicesLiveData = MutableLiveData()
            return pairedDevicesLiveData
        }

    /**
     * Each read replaces vehiclesState, so unPairVehicle2 posts only to the most recently returned
     * instance.
     */
    val vehiclesLiveData: VehicleListLiveData<List<TelmenoVehicle>>
        get() {
            vehiclesState = VehicleListLiveData()
            return vehiclesState
        }

    /**
     * Same instance the tracker listener posts to.
     */
    val carActiveLiveDataFlow: MutableLiveData<Boolean>
        get() = carActiveLiveData

    /**
     * Exposes the field without replacing it, so every caller shares the latest closure state.
     */
    val closureStateLiveDataFlow: MutableLiveData<ClosureState>
        get() = closureStateLiveData

    /**
     * Each read installs a fresh instance; the timer and checkClimateWorkaround then post only to
     * the latest one.
     */
    val climateActiveLiveDataFlow: MutableLiveData<Boolean>
        get() {
            climateActiveLiveData = MutableLiveData()
            return climateActiveLiveData
        }

    /**
     * Returns the shared instance, which keeps its last value.
     */
    val climateStatusLiveDataFlow: MutableLiveData<ClimateStatusModel>
        get() = climateStatusLiveData

    /**
     * Each read replaces stateMessageLiveData. Later handleError calls and climate notices reach
     * only the newly returned LiveData.
     */
    val stateMessages2: LiveData<StateMessage>
        get() {
            stateMessageLiveData = MutableLiveData()
            return stateMessageLiveData
        }

    /**
     * Same instance that connectToCar and unPairVehicle2 post to.
     */
    fun getVehicleLiveDataFlow(): MutableLiveData<TelmenoVehicle> {
        return vehicleLiveData
    }

    /**
     * Recreated on each call, so a true from an earlier sign-out is not replayed to a new
     * observer.
     */
    fun getSignOutResultLiveData(): MutableLiveData<Boolean> {
        signOutLiveData = MutableLiveData()
        return signOutLiveData
    }

    /**
     * Returns the shared instance fed by onVehicleUpdate.
     */
    val functionsAvailabilityLiveDataFlow: MutableLiveData<VehicleFeatures>
        get() = functionsAvailabilityLiveData

    /**
     * Same instance syncCars posts each result to.
     */
    fun getVehiclesResourceLiveDataFlow(): MutableLiveData<CarResource<List<TelmenoVehicle>>> {
        return vehiclesResourceLiveData
    }

    /**
     * Returns removeResultLiveData.
     */
    fun getResultLiveDataFlow(): MutableLiveData<CarResource<Unit>> {
        return removeResultLiveData
    }

    /**
     * Returns the instance onAccessChanged posts to.
     */
    fun getCarActiveStateLiveDataFlow(): MutableLiveData<CarActiveStateData> {
        return carActiveStateLiveData
    }

    /**
     * Returns the instance onAccessState posts to.
     */
    fun getCarAccessStateLiveDataFlow(): MutableLiveData<CarAccessStateMessage>{
        return carAccessStateLiveData
    }

    /**
     * Returns the instance onResult posts to.
     */
    fun getRemoveDeviceLiveDataFlow(): MutableLiveData<VehicleInfo> {
        return removeDeviceLiveData
    }

    /**
     * Also used in the timeout log message.
     */
    fun getClimateTimeoutSecondsFlow(): Int {
        return climateTimeoutSeconds
    }

    /**
     * The only way to clear the flag so signOutSDK2 can sign out again.
     */
    fun setSignOutInProgress(inProgress: Boolean) {
        signOutInProgress = inProgress
    }

    /**
     * Repeats initialisation with dallefenOnly set to true.
     */
    suspend fun retryInitDallefenSdk() = initDallefenSdk(true)

    /** The paired cars synchronised again, their result handed to [SyncCarsResultHandler]. */
    suspend fun refreshVehicles() {
        // The handler is given this ViewModel instead of a lambda that posts to
        // vehiclesResourceLiveData.
        withContext(Dispatchers.IO) { client?.syncCars(SyncCarsResultHandler(this@CarControlViewModel)) }
    }

    /** The result of the last car SDK initialisation. */
    fun getCarResource(): LiveData<CarResource<Unit>> = resultLiveData

    // The names the car screens read these under.
    val removePairedResultFresh: MutableLiveData<Boolean>
        get() = resetPairedResultState()

    /**
     * Same instance as closureStateLiveDataFlow.
     */
    fun getClosureStateLiveData(): MutableLiveData<ClosureState> = closureStateLiveData

    /**
     * Delegates to getDoorStatuses2 and returns the same live map.
     */
    fun getDoorStatuses(): MutableMap<String, Boolean> = getDoorStatuses2()

    /**
     * Passes no LiveData or retry action, so handleError falls back to its defaults for both.
     */
    fun showError(error: DallefenError?, requestType: RequestType) = handleError(error, requestType)
}
