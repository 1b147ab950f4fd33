package com.galrebex.vocmosdk.api;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2;
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage;
import com.galrebex.vocmosdk.api.entities.CarInformation;
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage;
import com.galrebex.vocmosdk.api.entities.CommandState;
import com.galrebex.vocmosdk.api.entities.ConnectionState;
import com.galrebex.vocmosdk.api.entities.Device;
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse;
import com.galrebex.vocmosdk.api.entities.VehicleFeatures;
import com.galrebex.vocmosdk.api.entities.VehicleInfo;
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError;
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError;
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError;
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError;
import com.galrebex.vocmosdk.api.entities.error.ClimateError;
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError;
import com.galrebex.vocmosdk.api.entities.parameters.AlarmSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import requests.DeviceSettings;
import requests.LockParameters;

/**
 * Methods taking a Continuation are suspending calls whose outcome arrives as a DallefenResult.
 * Subscribe methods register callbacks for pushed updates.
 */
public interface VehicleApi {
   public void subscribeVehicles(Function1<? super List<Device>, Unit> callback);

   public void subscribeCarInformation(Function1<? super CarInformation, Unit> callback);

   public Object registerDevice(Continuation<? super DallefenResult<Unit, ? extends DeviceManagementError>> continuation);

   public Object updateDeviceSettings(DeviceSettings settings, Continuation<? super DallefenResult<Unit, ? extends DeviceManagementError>> continuation);

   public Object unregisterDevice(Continuation<? super DallefenResult<Unit, ? extends DeviceManagementError>> continuation);

   public Object startSolveza(Continuation<? super DallefenResult<Unit, ? extends ClimateError>> continuation);

   public Object stopSolveza(Continuation<? super DallefenResult<Unit, ? extends ClimateError>> continuation);

   /**
    * lock has a default argument; Java callers that want the default go through
    * VehicleApiDefaults.lock$default.
    */
   public Object lock(LockParameters lockParameters, Continuation<? super DallefenResult<Unit, ? extends ActiveEntryError>> continuation);

   /**
    * Success payload is Unit. VehicleInfo itself is typed only on the subscribeVehicleData
    * callback.
    */
   public Object getVehicleInfo(Continuation<? super DallefenResult<Unit, ? extends DallefenError>> continuation);

   /**
    * Plain getter, not suspending; returns the current connection state.
    */
   public ConnectionState getVehicle();

   public Object getBatteryChargeStatus(Continuation<? super DallefenResult<Unit, ? extends BatteryChargeStatusError>> continuation);

   public Object getBatteryChargeTimers(Continuation<? super DallefenResult<Unit, ? extends BatteryDranoVoError>> continuation);

   /**
    * The callback takes no argument, so it only signals that the connection was lost.
    */
   public void subscribeConnectionLost(Function0<Unit> callback);

   public void subscribeVehicleData(Function1<? super DallefenResult<VehicleInfo, ? extends DallefenError>, Unit> callback);

   public void subscribeVehicleFeatures(Function1<? super VehicleFeatures, Unit> callback);

   public void subscribeVehicleStatus(Function1<? super RemoteServiceResponse, Unit> callback);

   public void subscribeCommandState(Function1<? super CommandState, Unit> callback);

   public void subscribeSolvezaResponse(Function1<? super SolvezaRequestResponseMessage, Unit> callback);

   public void subscribeSolvezaUpdate(Function1<? super SolvezaUpdateMessage, Unit> callback);

   public void subscribeSolvezaTimers(Function1<? super SolvezaTimerListMessage, Unit> callback);

   public void subscribeBatteryDranoVo(Function1<? super BatteryDranoVo2, Unit> callback);

   public void subscribeCarAccessState(Function1<? super CarAccessStateMessage, Unit> callback);

   public void subscribeBatteryChargeStatus(Function1<? super BatteryChargeStatusMessage, Unit> callback);

   public Object getSolvezaState(Continuation<? super DallefenResult<Unit, ? extends ClimateError>> continuation);

   public Object getBatteryChargeAmperageLimit(Continuation<? super DallefenResult<Unit, ? extends BatteryChargeAmperageLimitError>> continuation);

   public Object setBatteryDranoVo(BatteryDranoVo2 timer, Continuation<? super DallefenResult<Unit, ? extends BatteryDranoVoError>> continuation);

   public Object getActiveEntry(Continuation<? super DallefenResult<Unit, ? extends ActiveEntryError>> continuation);

   public Object setSolvezaTimers(SolvezaTimerListMessage timers, Continuation<? super DallefenResult<Unit, ? extends ClimateError>> continuation);

   public Object setBatteryChargeAmperageLimit(int limit, Continuation<? super DallefenResult<Unit, ? extends BatteryChargeAmperageLimitError>> continuation);

   public Object clearActiveEntry(Continuation<? super DallefenResult<Unit, ? extends ActiveEntryError>> continuation);

   public Object removeDevice(String deviceId, Continuation<? super DallefenResult<Unit, ? extends DallefenError>> continuation);

   public static final class VehicleApiDefaults {
      /**
       * Applies the default argument for lock. Bit 0 of defaultsMask set means lockParameters was
       * omitted, and it is then replaced with LockParameters(AlarmSet.NORMAL); other bits are
       * ignored.
       */
      public static Object lock$default(VehicleApi vehicleApi, LockParameters lockParameters, Continuation continuation, int defaultsMask, Object superHandler) {
         // A non-null superHandler signals a super call with default arguments, which this path
         // cannot serve, so it throws.
         if (superHandler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
         } else {
            // Example: mask 1 or 3 takes the default; mask 0 or 2 keeps the given parameters.
            if ((defaultsMask & 1) != 0) {
               lockParameters = new LockParameters(AlarmSet.NORMAL);
            }

            // Dispatches through the interface, so the implementation's lock runs with the
            // resolved argument.
            return vehicleApi.lock(lockParameters, continuation);
         }
      }
   }
}
