/*
 * Declares what an app can ask of one connected vehicle: suspending commands and callback
 * subscriptions. Every suspending call succeeds with Unit, so none of them returns vehicle data;
 * that data reaches the app through the subscribe callbacks. getVehicle is the only synchronous
 * read.
 */
package com.galrebex.vocmosdk.api

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError
import com.galrebex.vocmosdk.api.entities.error.ClimateError
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError
import com.galrebex.vocmosdk.api.entities.parameters.AlarmSet
import requests.DeviceSettings
import requests.LockParameters

/**
 * Suspending calls return their outcome as a DallefenResult. Subscribe methods register callbacks
 * for pushed updates; a null callback ends the subscription.
 */
interface VehicleApi {
   /**
    * Pushes the device list. registerDevice, updateDeviceSettings and unregisterDevice report only
    * success or a DeviceManagementError, never the list.
    */
   fun subscribeVehicles(callback: ((List<Device>) -> Unit)?)

   /**
    * CarInformation arrives only here; no suspending call in this interface returns it.
    */
   fun subscribeCarInformation(callback: ((CarInformation) -> Unit)?)

   suspend fun registerDevice(): DallefenResult<Unit, DeviceManagementError>

   suspend fun updateDeviceSettings(settings: DeviceSettings): DallefenResult<Unit, DeviceManagementError>

   suspend fun unregisterDevice(): DallefenResult<Unit, DeviceManagementError>

   /**
    * All four Solveza calls, including getSolvezaState and setSolvezaTimers, fail with
    * ClimateError.
    */
   suspend fun startSolveza(): DallefenResult<Unit, ClimateError>

   suspend fun stopSolveza(): DallefenResult<Unit, ClimateError>

   /**
    * Without parameters the car is locked with the normal alarm level.
    */
   suspend fun lock(lockParameters: LockParameters = LockParameters(AlarmSet.NORMAL)): DallefenResult<Unit, ActiveEntryError>

   /**
    * Success payload is Unit. VehicleInfo itself is typed only on the subscribeVehicleData
    * callback.
    */
   suspend fun getVehicleInfo(): DallefenResult<Unit, DallefenError>

   /**
    * Plain getter, not suspending; returns the current connection state.
    */
   fun getVehicle(): ConnectionState

   /**
    * Success carries no status; BatteryChargeStatusMessage appears only as the parameter of the
    * subscribeBatteryChargeStatus callback.
    */
   suspend fun getBatteryChargeStatus(): DallefenResult<Unit, BatteryChargeStatusError>

   /**
    * Shares BatteryDranoVoError with setBatteryDranoVo. The timer value itself is typed on the
    * subscribeBatteryDranoVo callback and as setBatteryDranoVo's argument.
    */
   suspend fun getBatteryChargeTimers(): DallefenResult<Unit, BatteryDranoVoError>

   /**
    * The callback takes no argument, so it only signals that the connection was lost.
    */
   fun subscribeConnectionLost(callback: (() -> Unit)?)

   /**
    * Unlike the other subscriptions, this callback receives a DallefenResult, so failures are
    * pushed to it as well as VehicleInfo values.
    */
   fun subscribeVehicleData(callback: ((DallefenResult<VehicleInfo, DallefenError>) -> Unit)?)

   fun subscribeVehicleFeatures(callback: ((VehicleFeatures) -> Unit)?)

   fun subscribeVehicleStatus(callback: ((RemoteServiceResponse) -> Unit)?)

   fun subscribeCommandState(callback: ((CommandState) -> Unit)?)

   fun subscribeSolvezaResponse(callback: ((SolvezaRequestResponseMessage) -> Unit)?)

   fun subscribeSolvezaUpdate(callback: ((SolvezaUpdateMessage) -> Unit)?)

   fun subscribeSolvezaTimers(callback: ((SolvezaTimerListMessage) -> Unit)?)

   fun subscribeBatteryDranoVo(callback: ((BatteryDranoVo2) -> Unit)?)

   fun subscribeCarAccessState(callback: ((CarAccessStateMessage) -> Unit)?)

   fun subscribeBatteryChargeStatus(callback: ((BatteryChargeStatusMessage) -> Unit)?)

   suspend fun getSolvezaState(): DallefenResult<Unit, ClimateError>

   suspend fun getBatteryChargeAmperageLimit(): DallefenResult<Unit, BatteryChargeAmperageLimitError>

   suspend fun setBatteryDranoVo(timer: BatteryDranoVo2): DallefenResult<Unit, BatteryDranoVoError>

   /**
    * lock, getActiveEntry and clearActiveEntry all fail with ActiveEntryError.
    */
   suspend fun getActiveEntry(): DallefenResult<Unit, ActiveEntryError>

   suspend fun setSolvezaTimers(timers: SolvezaTimerListMessage): DallefenResult<Unit, ClimateError>

   /**
    * limit is a plain Int; this interface sets no range or unit for it.
    */
   suspend fun setBatteryChargeAmperageLimit(limit: Int): DallefenResult<Unit, BatteryChargeAmperageLimitError>

   suspend fun clearActiveEntry(): DallefenResult<Unit, ActiveEntryError>

   /**
    * Unlike the device-management calls above, removal by id fails with the general DallefenError,
    * not DeviceManagementError.
    */
   suspend fun removeDevice(deviceId: String): DallefenResult<Unit, DallefenError>
}
