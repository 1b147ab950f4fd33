/*
 * Callback contract through which vehicle-related messages reach a consumer, with one method per
 * message kind, covering state responses, access state, battery, location, timer lists and several
 * result types. Three methods receive a DallefenResult rather than a plain entity, so their
 * implementations must handle both the value side and the error side.
 */
package app.messaging;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2;
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage;
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus;
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage;
import com.galrebex.vocmosdk.api.entities.CommandState;
import com.galrebex.vocmosdk.api.entities.ErsStatus;
import com.galrebex.vocmosdk.api.entities.LocationEntity;
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus;
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse;
import com.galrebex.vocmosdk.api.entities.error.DeviceManagementError;

import id.VehicleData;

public interface VehicleListener {

    /**
     * Receives the whole RemoteServiceResponse entity rather than a single field extracted from
     * it.
     */
    void onVehicleState(RemoteServiceResponse msg);

    void onCarAccessState(CarAccessStateMessage msg);

    void onErsStatus(ErsStatus msg);

    void onDeviceReply(CommandState msg);

    /**
     * Results arrive as DallefenResult, which carries either the status or a DallefenError subtype, so
     * handlers must check both outcomes.
     */
    void onCommandResult(DallefenResult<CarLeftUnlockedStatus, ? extends DallefenError> msg);

    void onBatteryChargeStatus(BatteryChargeStatusMessage msg);

    /**
     * Follows the same two-outcome pattern as onCommandResult, but the success side carries a
     * PreCleaningStatus.
     */
    void onRequestResult(DallefenResult<PreCleaningStatus, ? extends DallefenError> msg);

    /**
     * Receives a BatteryDranoVo2 entity, a different type from the BatteryChargeStatusMessage
     * passed to onBatteryChargeStatus.
     */
    void onRemoteEvent(BatteryDranoVo2 msg);

    void onSolvezaUpdate(SolvezaUpdateMessage msg);

    /**
     * The error side here is narrowed to DeviceManagementError rather than any DallefenError.
     */
    void onDeviceManagementResult(DallefenResult<VehicleData, ? extends DeviceManagementError> msg);

    void onNotification(LocationEntity msg);

    void onSolvezaTimerList(SolvezaTimerListMessage msg);
}
