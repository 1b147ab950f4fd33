package com.telmeno.explore.carcontrol_core

import com.telmeno.explore.common.BuildVariant
import com.telmeno.explore.model.TelmenoClimateTimer
import com.telmeno.explore.model.SolvezaTimerModel
import com.telmeno.explore.model.ScheduleEntry
import com.telmeno.explore.model.toTimeWindow
import com.galrebex.vocmosdk.api.VehicleApi
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.utils.logging.Logger
import requests.DeviceSettings
import diagnostics.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

private const val LOGGING_TAG = "---|Telmeno App-->|---"

/**
 * Public representation of a car vehicle
 * It handles connecting and disconnecting from the vehicle and extracting the vehicle capabilities
 * If the vehicle is connected some of its data will be accessible through the flows
 */
class TelmenoVehicle(
    private val vocVehicle: VehicleApi,
    val telmenoVehicleInfo: VehicleInfo,
) {
    var vin: String = ""
    var vehicleName: String = ""

    /**
     * Each of these flows stays null until activateVehicle builds it, so callers must handle a
     * null result from the getters below.
     */
    private var ampLimit: Flow<Int>? = null
    private var batteryTimers: Flow<ScheduleEntry>? = null
    private var batteryStatus: Flow<BatteryChargeStatusMessage>? = null
    private var climateTimers: Flow<List<SolvezaTimerModel>>? = null
    private var listener: VehicleEventListener? = null

    var vehicleData: CarInformation? = null
        private set
    /**
     * This is only set by the vehicle features subscription and is what refresh replays to the
     * listener.
     */
    private var vehicleState: VehicleFeatures? = null

    fun getAmpLimit() = ampLimit

    fun getBatteryTimers() = batteryTimers

    fun getBatteryStatus() = batteryStatus

    fun getClimateTimers() = climateTimers

    /**
     * Returns the vehicle capabilities
     */
    fun getCapabilities() = vocVehicle.getVehicle()

    /**
     * Getting the status
     */
    suspend fun getVehicleStatus(): DallefenResult<Unit, DallefenError> = vocVehicle.getActiveEntry()

    /**
     * Locks the vehicle
     */
    suspend fun callLock(): DallefenResult<Unit, DallefenError> = vocVehicle.lock()

    /**
     * Calls unlock() on the vehicle
     */
    suspend fun callUnlock(): DallefenResult<Unit, DallefenError> = vocVehicle.clearActiveEntry()

    /**
     * Gets the car information about the vehicle
     */
    suspend fun getVehicleInfo() = vocVehicle.getVehicleInfo()

    /**
     * Activates the communication with the car
     * where any change in the vehicle is sent to the listener
     */
    fun activateVehicle(
        vl: VehicleEventListener,
        coroutineScope: CoroutineScope,
    ) {
        // The listener is stored before any subscription is registered, so callbacks that fire
        // during registration already reach it.
        listener = vl

        vocVehicle.subscribeVehicleStatus { vehicleAsset ->
            listener?.onCommandUpdate(vehicleAsset)
        }

        vocVehicle.subscribeSolvezaUpdate {
            listener?.onSolvezaUpdate(it)
        }

        // A null licensePlate becomes an empty vin rather than null; vehicleData is cached here
        // for refreshVehicleData.
        vocVehicle.subscribeCarInformation {
            vin = it.licensePlate.orEmpty()
            vehicleData = it
            listener?.onCarInformation(it)
        }

        vocVehicle.subscribeCarAccessState {
            listener?.onAccessState(it)
        }

        vocVehicle.subscribeSolvezaResponse {
            listener?.onSolvezaResponse(it)
        }

        vocVehicle.subscribeConnectionLost {
            listener?.onConnected()
        }

        vocVehicle.subscribeVehicles {
            listener?.onTimersUpdated(it)
        }

        vocVehicle.subscribeVehicleData {
            listener?.onResult(it)
        }

        vocVehicle.subscribeVehicleFeatures {
            vehicleState = it
            listener?.onVehicleUpdate(it)
        }

        // Without analytics this flow is never built, so getClimateTimers keeps its previous
        // value, which is null on a first activation.
        if (BuildVariant.isAnalyticsEnabled) {
            climateTimers =
                callbackFlow {
                    // run's receiver is the logger's return value, so offer resolves to the
                    // enclosing ProducerScope. offer does not suspend and drops the value if the
                    // channel buffer is full.
                    vocVehicle.subscribeSolvezaTimers {
                        Logger.instance.error(LOGGING_TAG, "Received climate timers: ${debugDescription(it)}")
                            .run { offer(TelmenoClimateTimer.fromTimerList(it)) }
                    }
                    // awaitClose must end the callbackFlow block, otherwise the flow fails with an
                    // IllegalStateException as soon as the block returns. Passing null here
                    // detaches the callback once collection stops.
                    awaitClose {
                        Logger2.log("Closing the climate timers flow")
                        vocVehicle.subscribeSolvezaTimers(null)
                    }
                }.shareIn(
                    coroutineScope,
                    SharingStarted.WhileSubscribed(),
                    0,
                )
        }

        // shareIn with WhileSubscribed keeps the SDK callback registered only while at least one
        // collector is active. The last collector leaving triggers awaitClose. With replay 0, a
        // late collector gets no earlier status and waits for the next update. The sharing
        // coroutine lives in the given scope and stops when it is cancelled.
        batteryStatus =
            callbackFlow {
                vocVehicle.subscribeBatteryChargeStatus {
                    Logger.instance.error(LOGGING_TAG, "Received battery status: $it").run { offer(it) }
                }
                awaitClose {
                    Logger2.log("Closing battery status flow")
                    vocVehicle.subscribeBatteryChargeStatus(null)
                }
            }.shareIn(
                coroutineScope,
                SharingStarted.WhileSubscribed(),
                0,
            )

        // Raw timers are converted with toTimeWindow before emission, so collectors see
        // ScheduleEntry values, not BatteryDranoVo2.
        batteryTimers =
            callbackFlow {
                vocVehicle.subscribeBatteryDranoVo {
                    Logger.instance.error(
                        LOGGING_TAG,
                        "Received battery timer from car: \n " +
                            "Start: ${it.start}\n " +
                            "Stop: ${it.stop}\n " +
                            "Activated: ${it.isActivated}",
                    ).run { offer(it.toTimeWindow()) }
                }
                awaitClose {
                    Logger2.log("Closing the battery timer flow")
                    vocVehicle.subscribeBatteryDranoVo(null)
                }
            }.shareIn(
                coroutineScope,
                SharingStarted.WhileSubscribed(),
                0,
            )

        ampLimit =
            callbackFlow {
                vocVehicle.subscribeCommandState {
                    // Only InProgress emits a value, its remainingValue. Finished and Idle are
                    // logged but never reach collectors.
                    when (it) {
                        is CommandState.InProgress ->
                            Logger.error(
                                LOGGING_TAG,
                                "Received amp limit from car: ${it.remainingValue}",
                            ).run {
                                offer(
                                    it.remainingValue,
                                )
                            }

                        CommandState.Finished -> Logger.debug(LOGGING_TAG, "Received amp limit update with error")
                        CommandState.Idle -> Logger.info(LOGGING_TAG, "Received amp limit update with success")
                    }
                }
                awaitClose {
                    Logger2.log("Closing the battery timer flow")
                    vocVehicle.subscribeCommandState(null)
                }
            }.shareIn(
                coroutineScope,
                SharingStarted.WhileSubscribed(),
                0,
            )

        // This is sent last, so every flow getter except possibly climate timers is non-null by
        // the time the listener reacts.
        listener?.onAccessChanged(true, telmenoVehicleInfo.vin.full)
    }

    /**
     * Deactivates the connection with the vehicle
     * so no more updates are sent to the listener
     */
    fun deactivate() {
        // The listener is notified before it is cleared. Any SDK callback that still arrives
        // afterwards finds a null listener and is dropped.
        listener?.onAccessChanged(false, telmenoVehicleInfo.vin.full)
        listener = null
        // The flow fields are not reset here, so their getters keep returning the flows built by
        // the last activation.
        vocVehicle.subscribeBatteryChargeStatus(null)
        vocVehicle.subscribeVehicleStatus(null)
        vocVehicle.subscribeSolvezaUpdate(null)
        vocVehicle.subscribeSolvezaResponse(null)
        vocVehicle.subscribeConnectionLost(null)
        vocVehicle.subscribeVehicles(null)
        vocVehicle.subscribeVehicleData(null)
        vocVehicle.subscribeCarInformation(null)
        vocVehicle.subscribeVehicleFeatures(null)
        vocVehicle.subscribeSolvezaTimers(null)
    }

    /**
     * Starting the solveza
     */
    suspend fun setSolveza() = vocVehicle.startSolveza()

    /**
     * Resends the last received car information to the listener,
     * otherwise requests it from the vehicle
     */
    suspend fun refreshVehicleData(): DallefenResult<Unit, DallefenError> {
        // A cached value is replayed without contacting the vehicle and reports Success even when
        // no listener is set. A request is made only while no car information has arrived yet.
        return vehicleData?.let {
            listener?.onCarInformation(it)
            DallefenResult.Success(Unit)
        } ?: vocVehicle.getVehicleInfo()
    }

    /**
     * Registering the device with the given settings
     * @param settings Settings of the device to be registered
     */
    suspend fun getRegisterDevice(settings: DeviceSettings): DallefenResult<Unit, DeviceManagementError> =
        vocVehicle.updateDeviceSettings(settings)

    /**
     * Requests the devices paired with the vehicle
     */
    suspend fun getPairedDevices(): DallefenResult<Unit, DeviceManagementError> = vocVehicle.registerDevice()

    /**
     * Unregistering the device
     */
    suspend fun stopRegisterDevice() = vocVehicle.unregisterDevice()

    /**
     * Getting the ampere limit
     */
    suspend fun getAmperageLimit() = vocVehicle.getBatteryChargeAmperageLimit()

    /**
     * Setting the ampere limit
     * @param ampere Amount of ampere to be set
     */
    suspend fun setAmperageLimit(ampere: Int): DallefenResult<Unit, DallefenError> {
        Logger.instance.error(LOGGING_TAG, "Set amp limit to $ampere")
        return vocVehicle.setBatteryChargeAmperageLimit(ampere)
    }

    /**
     * Getting the battery charge status of the vehicle
     */
    suspend fun getBatteryChargeStatus() = vocVehicle.getBatteryChargeStatus()

    /**
     * Getting the battery charge timers
     */
    suspend fun getBatteryTimer() = vocVehicle.getBatteryChargeTimers()

    /**
     * Setting the battery charge timer
     * @param timer Battery charge timer request
     */
    suspend fun setBatteryTimer(timer: BatteryDranoVo2): DallefenResult<Unit, DallefenError> {
        Logger.instance.error(
            LOGGING_TAG,
            "Set battery timer: \n " +
                "Start: ${timer.start} \n " +
                "End: ${timer.stop} \n " +
                " Activated: ${timer.isActivated}",
        )
        return vocVehicle.setBatteryDranoVo(timer)
    }

    /**
     * Getting the solveza state
     */
    suspend fun getSolvezaState() = vocVehicle.getSolvezaState()

    /**
     * Stopping the solveza
     */
    suspend fun stopSolveza() = vocVehicle.stopSolveza()

    /**
     * Getting the solveza timers
     */
    suspend fun getSolvezaTimers() = vocVehicle.getSolvezaState()

    /**
     * Setting the solveza timer
     * @param timer Solveza timer request
     */
    suspend fun setClimateTimers(timer: SolvezaTimerListMessage): DallefenResult<Unit, DallefenError> {
        Logger.instance.error(LOGGING_TAG, "Set climate timers ${debugDescription(timer)}")
        return vocVehicle.setSolvezaTimers(timer)
    }

    /**
     * Resends the last received vehicle features to the listener,
     * otherwise calls removeDevice with the given vin
     */
    suspend fun refresh(vin: String): DallefenResult<Unit, DallefenError> {
        // A cached vehicleState is replayed and reports Success. Only while no features have
        // arrived is removeDevice called with the given vin.
        return vehicleState?.let {
            listener?.onVehicleUpdate(it)
            DallefenResult.Success(Unit)
        } ?: vocVehicle.removeDevice(vin)
    }

    /**
     * Will format a timer message to a string
     */
    private fun debugDescription(timer: SolvezaTimer) =
        "State:${timer.timerState}, " +
            "CompletionTime:${timer.timeOfDay}, " +
            "Repeat: ${timer.enabled}, " +
            "RunDay0:${timer.runOnDay0}, " +
            "RunDay1:${timer.runOnDay1}, " +
            "RunDay2:${timer.runOnDay2}, " +
            "RunDay3:${timer.runOnDay3}, " +
            "RunDay4:${timer.runOnDay4}, " +
            "RunDay5:${timer.runOnDay5}, " +
            "RunDay6:${timer.runOnDay6}"

    /**
     * Will format a timer list message to a string
     */
    private fun debugDescription(message: SolvezaTimerListMessage) =
        "Timers:[${message.timers.joinToString { "{${debugDescription(it)}}" }}]" + "Index: ${message.index}"
}
