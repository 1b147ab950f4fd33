/*
 * Decodes byte-array payloads from the remote-service channel into entity objects, with one method
 * per message kind. Response methods handle the answer to a request, and Update methods handle
 * state the other side pushes. The interface holds no state and fixes no call order.
 */
package com.galrebex.vocmosdk.business.message.protobuf.rvs;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2;
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage;
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus;
import com.galrebex.vocmosdk.api.entities.SolvezaInfoResponseMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage;
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage;
import com.galrebex.vocmosdk.api.entities.CommandState;
import com.galrebex.vocmosdk.api.entities.ErsStatus;
import com.galrebex.vocmosdk.api.entities.LocationEntity;
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus;
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse;

import kotlin.Unit;

/**
 * Each method decodes one raw payload into a typed entity. Failure comes back on the DallefenError
 * side of the result. Several methods share an output type, so pick the method by the incoming
 * message, not by the wanted type.
 */
public interface RvsMessageDecoder {
    /**
     * The CarAccessStateMessage comes only from this access-state response, while lock and unlock
     * outcomes use the RemoteServiceResponse methods instead.
     */
    DallefenResult<CarAccessStateMessage, DallefenError> decodeCarAccessStateResponse(
            byte[] binary
    );

    /**
     * The pushed closure status and decodeLockUnlockResponse both yield RemoteServiceResponse, so
     * an unprompted closure push looks the same as a lock reply once decoded.
     */
    DallefenResult<RemoteServiceResponse, DallefenError> decodePushedClosureStatus(
            byte[] binary
    );

    /**
     * The amperage limit arrives as an update, a get response and a set response, and all three
     * decode to CommandState, so the caller must remember which message kind it received.
     */
    DallefenResult<CommandState, DallefenError> decodeBatteryChargeAmperageLimitUpdate(
            byte[] binary
    );

    /**
     * The get, set and update timer-list methods all return SolvezaTimerListMessage, so the entity
     * alone cannot tell a set reply from a pushed change.
     */
    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeParkingSolvezaGetTimerListResponse(
            byte[] binary
    );

    /**
     * Success carries Unit, meaning the payload decoded but holds no data. The same holds for
     * decodePreCleaningResponse, decodeERSResponse and decodeHonkAndFlashResponse.
     */
    DallefenResult<Unit, DallefenError> decodeSetBatteryDranoVoResponse(
            byte[] binary
    );

    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeParkingSolvezaTimerListUpdate(
            byte[] binary
    );

    DallefenResult<BatteryChargeStatusMessage, DallefenError> decodeBatteryChargeStatusResponse(
            byte[] binary
    );

    /**
     * The info update, the plain update and the notification update all decode to
     * SolvezaUpdateMessage.
     */
    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeParkingSolvezaInfoUpdate(
            byte[] binary
    );

    /**
     * The get response and the pushed update both give BatteryDranoVo2, the same type that
     * setBatteryDranoVo sends out.
     */
    DallefenResult<BatteryDranoVo2, DallefenError> decodeGetBatteryDranoVoResponse(
            byte[] binary
    );

    DallefenResult<BatteryDranoVo2, DallefenError> decodeBatteryDranoVoUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeParkingSolvezaUpdate(
            byte[] binary
    );

    DallefenResult<CommandState, DallefenError> decodeBatteryChargeAmperageLimitGetResponse(
            byte[] binary
    );

    /**
     * The pre-cleaning update, lock update and status response all share PreCleaningStatus.
     */
    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaRequestResponseMessage, DallefenError> decodeParkingSolvezaResponse(
            byte[] binary
    );

    /**
     * The ERS update and status response both give ErsStatus, while decodeERSResponse returns only
     * Unit.
     */
    DallefenResult<ErsStatus, DallefenError> decodeERSUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeParkingSolvezaSetTimerListResponse(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodePreCleaningResponse(
            byte[] binary
    );

    /**
     * The location update and location response both yield LocationEntity.
     */
    DallefenResult<LocationEntity, DallefenError> decodeLocationUpdate(
            byte[] binary
    );

    DallefenResult<CommandState, DallefenError> decodeBatteryChargeAmperageLimitSetResponse(
            byte[] binary
    );

    DallefenResult<ErsStatus, DallefenError> decodeERSStatusResponse(
            byte[] binary
    );

    DallefenResult<RemoteServiceResponse, DallefenError> decodeLockUnlockResponse(
            byte[] binary
    );

    DallefenResult<BatteryChargeStatusMessage, DallefenError> decodeBatteryChargeStatusUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaInfoResponseMessage, DallefenError> decodeGetParkingSolvezaInfoResponse(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodeERSResponse(
            byte[] binary
    );

    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningLockUpdate(
            byte[] binary
    );

    DallefenResult<CarLeftUnlockedStatus, DallefenError> decodeCarLeftUnlockedUpdate(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodeHonkAndFlashResponse(
            byte[] binary
    );

    DallefenResult<LocationEntity, DallefenError> decodeLocationResponse(
            byte[] binary
    );

    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeParkingSolvezaNotifUpdate(
            byte[] binary
    );

    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningStatusResponse(
            byte[] binary
    );

}
