/*
 * Keeps the battery screen's state for the active vehicle: the charge-current (amp) limit, the
 * charging schedule and a mapped BatteryState, each exposed as LiveData. setup() must run whenever
 * the vehicle changes; it starts collectors that feed the working ampLimit and both timer copies
 * from the car's flows. Amp edits step the local ampLimit within the inlet's min/max, and
 * setAmpLimit() sends it. Schedule edits change editedBatteryTimer, hasChanges compares it with
 * savedBatteryTimer, and setBatteryTimer() pushes it. Request failures go through handleError into
 * errorEvents.
 */
package com.telmeno.explore.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.carcontrol_core.VehicleProvider
import com.telmeno.explore.carcontrol_core.DallefenErrorParser
import com.telmeno.explore.common.StatisticsManager
import com.telmeno.explore.model.ScheduleEntry
import com.telmeno.explore.model.toBatteryTimer
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.BatteryClient
import com.telmeno.explore.ui.car.BatteryState
import com.telmeno.explore.ui.car.DefaultBatteryStateMapper
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.utils.logging.Logger
import diagnostics.Logger.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.time.LocalDateTime

class BatteryViewModel(
        private val batteryClient: BatteryClient,
        private val activeCarProvider: VehicleProvider,
        private val statisticsManager: StatisticsManager,
        app: Application
) : BaseViewModel(app) {

    /**
     * Filled by handleError on request failures and reset to null by clearErrorEvents().
     */
    private val errorEvents = MutableLiveData<StateMessage>()
    private val batteryTimerLiveData = MutableLiveData<ScheduleEntry>()
    /**
     * Posted only from the car's amp-limit flow in setup(), so increaseAmp/decreaseAmp change
     * ampLimit without posting here.
     */
    private val ampLimitLiveData = MutableLiveData<Int>()
    private val carUiState = MutableLiveData<BatteryState>()

    private var ampLimitJob: Job? = null
    private var batteryTimerJob: Job? = null
    /**
     * Working amp value that the UI steps and setAmpLimit() sends; it stays 0 until the flow first
     * emits or setAmpLimit2() is called.
     */
    private var ampLimit = 0
    /**
     * The car's timer as last synced or saved; editedBatteryTimer holds the user's pending edits,
     * and the two are compared by equals to derive hasChanges.
     */
    private var savedBatteryTimer = ScheduleEntry.FACTORY.create()
    private var editedBatteryTimer = ScheduleEntry.FACTORY.create()
    private var carUiModel: DefaultBatteryStateMapper = DefaultBatteryStateMapper()
    private val hasChanges = MutableLiveData<Boolean>()

    /**
     * The timer may be null, as in the fallback path of setup() when the car has no timer flow.
     */
    private fun updateCarUiState(message: BatteryChargeStatusMessage, batteryTimer: ScheduleEntry?) {
        carUiState.postValue(carUiModel.getBatteryStateFromBatteryChargeStatusMessage(message, batteryTimer))
    }

    /**
     * Uses postValue because callers include the IO-dispatched liveData block and coroutine
     * collectors.
     */
    private fun updateHasChanges() {
        hasChanges.postValue(editedBatteryTimer != savedBatteryTimer)
    }

    // Returns the limit before the change
    fun decreaseAmp(): Int {
        // Returns the old value and then decrements, so with ampLimit 10 and min 6 it returns 10
        // and leaves 9; at exactly 6 it returns 6 unchanged. Without inlet data it logs and
        // returns 0, leaving ampLimit as is.
        val electricInletType = activeCarProvider.vehicle?.vehicleData?.electricInletType
        return if (electricInletType != null) {
            if (ampLimit == electricInletType.minChargeCurrent) {
                electricInletType.minChargeCurrent
            } else ampLimit.also { ampLimit-- }
        } else {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called decreaseAmp() but activeCar, cached carInformation or electricInletType is null: \n activeCar: ${activeCarProvider.vehicle} \n carInformation: ${activeCarProvider.vehicle?.vehicleData} \n electricInletType: ${activeCarProvider.vehicle?.vehicleData?.electricInletType}")
            return 0
        }
    }

    /**
     * Reads the local working value, which may differ from what the car last reported until
     * setAmpLimit() is called.
     */
    fun getAmpLimit2(): Int {
        return ampLimit
    }

    /**
     * Only starts the request. On error it records an analytics event keyed by the parsed error
     * and routes the error to errorEvents; on success nothing is posted here.
     */
    fun getAmpLimit() {
        val activeCar = activeCarProvider.vehicle
        if (activeCar == null) {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called getAmpLimit() but activeCar is null")
            return
        }
        viewModelScope.launch {
            val response = batteryClient.getAmpLimit(activeCar)
            if (response.status == CarResource.Status.ERROR) {
                Logger.getInstance().error("---|Telmeno App-->|---", "Error when calling getAmpLimit()")
                statisticsManager.trackEventWithParams("App:carcontrol", "amps_amperage_limit_unavailable_error", "item_id" to response.error?.let { DallefenErrorParser.toErrorKey(it) })
                handleError(response.error, RequestType.RequestAmpLimit, errorEvents)
            } else {
                Logger.getInstance().error("---|Telmeno App-->|---", "Successfully called getAmpLimit()!")
            }
        }
    }

    fun getAmpLimitLiveData(): LiveData<Int> = ampLimitLiveData
    fun getErrorEvents(): LiveData<StateMessage> = errorEvents
    fun getCarUiStateLiveData(): MutableLiveData<BatteryState> = carUiState

    /**
     * On error it posts null to batteryTimerLiveData, so observers see the timer as unavailable
     * rather than keeping a stale one.
     */
    fun getBatteryTimer() {
        val activeCar = activeCarProvider.vehicle
        if (activeCar == null) {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called setBatteryTimer() but activeCar is null")
            return
        }
        viewModelScope.launch {
            val response = batteryClient.getBatteryTimer(activeCar)
            if (response.status == CarResource.Status.ERROR) {
                Logger.getInstance().error("---|Telmeno App-->|---", "Error when calling getBatteryTimer()")
                statisticsManager.trackEventWithParams("App:carcontrol", "charging_timer_error_sync", "item_id" to response.error?.let { DallefenErrorParser.toErrorKey(it) })
                handleError(response.error, RequestType.RequestBatteryTimer, errorEvents)
                batteryTimerLiveData.postValue(null)
            } else {
                Logger.getInstance().error("---|Telmeno App-->|---", "Successfully called getBatteryTimer()!")
            }
        }
    }

    fun getBatteryTimerLiveData(): LiveData<ScheduleEntry> = batteryTimerLiveData
    fun getHasChanges(): MutableLiveData<Boolean> = hasChanges

    // Returns the limit before the change
    fun increaseAmp(): Int {
        // Mirror of decreaseAmp: with ampLimit 15 and max 16 it returns 15 and leaves 16; the next
        // call returns 16 unchanged.
        val electricInletType = activeCarProvider.vehicle?.vehicleData?.electricInletType
        return if (electricInletType != null) {
            if (ampLimit == electricInletType.maxChargeCurrent) {
                electricInletType.maxChargeCurrent
            } else ampLimit.also { ampLimit++ }
        } else {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called increaseAmp() but activeCar, cached carInformation or electricInletType is null: \n activeCar: ${activeCarProvider.vehicle} \n carInformation: ${activeCarProvider.vehicle?.vehicleData} \n electricInletType: ${activeCarProvider.vehicle?.vehicleData?.electricInletType}")
            return 0
        }
    }

    /**
     * Does nothing without an active car. A failure passes a retryAction that reruns this method;
     * a success chains into getBatteryTimer().
     */
    fun requestBatteryInfo() {
        val activeCar = activeCarProvider.vehicle
        if (activeCar != null) {
            Logger.getInstance().error("---|Telmeno App-->|---", "Calling requestBatteryStatus()!")
            viewModelScope.launch {
                val requestResponse = activeCar.getBatteryChargeStatus()
                if (requestResponse is DallefenResult.Failure) {
                    val error = requestResponse.error
                    Logger.getInstance().error("---|Telmeno App-->|---", "Failure when calling requestBatteryStatus(): ")
                    Logger.getInstance().logError("---|Telmeno App-->|---", error)
                    handleError(error, RequestType.RequestBatteryStatus, errorEvents, retryAction = { requestBatteryInfo() })
                }
                if (requestResponse is DallefenResult.Success) {
                    Logger.getInstance().error("---|Telmeno App-->|---", "Successfully called requestBatteryStatus()!")
                    getBatteryTimer()
                }
            }
        }
    }

    fun clearErrorEvents() {
        // Posting null tells observers there is no pending error.
        errorEvents.postValue(null)
    }

    // Sends the current amp limit to the car
    fun setAmpLimit() {
        val activeCar = activeCarProvider.vehicle
        if (activeCar == null) {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called setAmpLimit() but activeCar is null")
            return
        }
        viewModelScope.launch {
            // Sends the local working value, so callers step it with increaseAmp/decreaseAmp or
            // set it with setAmpLimit2() first.
            val response = batteryClient.setAmpLimit(activeCar, getAmpLimit2())
            if (response.status == CarResource.Status.ERROR) {
                Logger.getInstance().error("---|Telmeno App-->|---", "Error when calling setAmpLimit()")
                statisticsManager.trackEventWithParams("App:carcontrol", "amps_could_not_set_amperage_limit_error", "item_id" to response.error?.let { DallefenErrorParser.toErrorKey(it) })
                handleError(response.error, RequestType.SetAmpLimit, errorEvents)
            } else {
                statisticsManager.trackEvent("App:carcontrol", "set_amp_limit")
                Logger.getInstance().error("---|Telmeno App-->|---", "Successfully called setAmpLimit()!")
            }
        }
    }

    /**
     * Stores the value as given; the inlet min/max checks exist only in increaseAmp/decreaseAmp.
     */
    fun setAmpLimit2(value: Int) {
        ampLimit = value
    }

    /**
     * Runs on the IO dispatcher. If the edited timer equals the saved one, it emits nothing and
     * completes. Without a car it emits a single error. Otherwise it emits loading, then success
     * or error; any other status ends after loading.
     */
    fun setBatteryTimer(): LiveData<Resource<Unit>> = liveData(Dispatchers.IO) {
        if (savedBatteryTimer == editedBatteryTimer) {
            return@liveData
        }
        val activeCar = activeCarProvider.vehicle
        if (activeCar == null) {
            Logger.getInstance().error("---|Telmeno App-->|---", "Called setBatteryTimer() but activeCar is null")
            emit(Resource.error("", null))
            return@liveData
        }
        emit(Resource.loading(null))
        val state = batteryClient.setBatteryTimer(activeCar, editedBatteryTimer.entity)
        when (state.status) {
            CarResource.Status.SUCCESS -> {
                Logger.getInstance().error("---|Telmeno App-->|---", "Success when calling setBatteryTimer()")
                statisticsManager.trackEventWithParams("App:carcontrol", "charging_timer_save", "item_id" to if (editedBatteryTimer.isValid) "schedule" else "no_schedule")
                // Rebases the saved copy on what was just sent, so the following
                // updateHasChanges() compares against the pushed schedule.
                savedBatteryTimer = editedBatteryTimer.toBatteryTimer()
                updateHasChanges()
                batteryTimerLiveData.postValue(savedBatteryTimer)
                // Re-fetches from the car after saving.
                getBatteryTimer()
                emit(Resource.success(null))
            }
            CarResource.Status.ERROR -> {
                Logger.getInstance().error("---|Telmeno App-->|---", "Error when calling setBatteryTimer()")
                handleError(state.error, RequestType.SetBatteryTimer, errorEvents)
                statisticsManager.trackEventWithParams("App:carcontrol", "charging_timer_error_save", "item_id" to state.error?.let { DallefenErrorParser.toErrorKey(it) })
                emit(Resource.error("", null))
            }
            else -> {
            }
        }
    }

    /**
     * Mutates the edited copy in place and re-posts hasChanges; nothing reaches the car until
     * setBatteryTimer().
     */
    fun setScheduleEnabled(enabled: Boolean) {
        editedBatteryTimer.setEnabled(enabled)
        updateHasChanges()
    }

    /**
     * Same pattern as setScheduleEnabled: edit only the pending copy, then recompute hasChanges.
     */
    fun setStartTime(time: LocalDateTime) {
        editedBatteryTimer.startTime = time
        updateHasChanges()
    }

    fun setEndTime(time: LocalDateTime) {
        editedBatteryTimer.endTime = time
        updateHasChanges()
    }

    /**
     * Cancels the previous jobs first so only one collector per flow follows the current vehicle.
     * With no vehicle both coroutines end at once and no state is posted.
     */
    fun setup() {
        log("New vehicle has been set - new flows for battery timer & amp limit!")
        ampLimitJob?.cancel()
        ampLimitJob = viewModelScope.launch {
            // Each emitted value replaces the working ampLimit, overwriting any unsent steps from
            // increaseAmp/decreaseAmp.
            activeCarProvider.vehicle?.getAmpLimit()?.collect {
                log("Collected amp limit from flow: $it")
                ampLimit = it
                ampLimitLiveData.postValue(it)
            }
        }
        batteryTimerJob?.cancel()
        batteryTimerJob = viewModelScope.launch {
            val activeCar = activeCarProvider.vehicle
            val batteryStatusFlow = activeCar?.getBatteryStatus()
            val batteryTimerFlow = activeCar?.getBatteryTimers()
            // The combined path is taken only when both flows exist.
            if (batteryStatusFlow != null && batteryTimerFlow != null) {
                // Each emission from either flow rebuilds both the edited and saved timers from
                // the car's timer, so any unsaved edits are dropped and hasChanges is
                // re-posted here.
                batteryStatusFlow.combine(batteryTimerFlow) { batteryStatus, batteryTimer ->
                    editedBatteryTimer = batteryTimer.toBatteryTimer()
                    savedBatteryTimer = batteryTimer.toBatteryTimer()
                    updateHasChanges()
                    batteryTimerLiveData.postValue(batteryTimer)
                    // Pairs the two latest values so the collector can map them together.
                    BatteryStatusAndTimer(batteryStatus, batteryTimer)
                }.collect {
                    log("Collected combined batteryStatusFlow and batteryTimerFlow: \n ${it.batteryStatus}  \n ${it.batteryTimer}")
                    updateCarUiState(it.batteryStatus, it.batteryTimer)
                }
            } else if (activeCar != null) {
                // Fallback when the car has a status flow but no timer flow: the UI state is built
                // with a null timer, and the timer copies and hasChanges are not touched.
                activeCar.getBatteryStatus()?.collect {
                    updateCarUiState(it, null)
                }
            }
        }
    }

    /**
     * Carrier for one combined emission of status and timer.
     */
    data class BatteryStatusAndTimer(val batteryStatus: BatteryChargeStatusMessage, val batteryTimer: ScheduleEntry)
}
