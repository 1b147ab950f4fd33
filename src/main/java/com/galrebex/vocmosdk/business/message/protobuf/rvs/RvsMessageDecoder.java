package com.galrebex.vocmosdk.business.message.protobuf.rvs;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage;
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo;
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
 * side of the result.
 */
public interface RvsMessageDecoder {
    DallefenResult<CarAccessStateMessage, DallefenError> decodeCarAccessState(
            byte[] binary
    );

    DallefenResult<RemoteServiceResponse, DallefenError> decodeRemoteServiceResponse(
            byte[] binary
    );

    /**
     * decodeCommandState, decodeCommandResult and decodeCommandAck all yield CommandState, so pick
     * the method by the incoming message, not by the wanted type.
     */
    DallefenResult<CommandState, DallefenError> decodeCommandState(
            byte[] binary
    );

    /**
     * decodeSolvezaTimers, decodeSolvezaTimerUpdate and decodeSolvezaTimerStatus
     * share one output type and can't be told apart by it.
     */
    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeSolvezaTimers(
            byte[] binary
    );

    /**
     * Unit results carry no payload, so only success or error matters. The same holds for
     * decodeCompletion, decodeStop and decodeDone.
     */
    DallefenResult<Unit, DallefenError> decodeAcknowledgement(
            byte[] binary
    );

    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeSolvezaTimerUpdate(
            byte[] binary
    );

    DallefenResult<BatteryChargeStatusMessage, DallefenError> decodeBatteryChargeStatus(
            byte[] binary
    );

    /**
     * Four decoders produce SolvezaUpdateMessage, so choose by message kind.
     */
    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeSolvezaUpdate(
            byte[] binary
    );

    /**
     * Both battery charge timer decoders return BatteryDranoVo and differ only by method.
     */
    DallefenResult<BatteryDranoVo, DallefenError> decodeBatteryDranoVoEvent(
            byte[] binary
    );

    DallefenResult<BatteryDranoVo, DallefenError> decodeBatteryDranoVo(
            byte[] binary
    );

    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeSolvezaState(
            byte[] binary
    );

    DallefenResult<CommandState, DallefenError> decodeCommandResult(
            byte[] binary
    );

    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningStatus(
            byte[] binary
    );

    DallefenResult<SolvezaRequestResponseMessage, DallefenError> decodeSolvezaRequestResponse(
            byte[] binary
    );

    DallefenResult<ErsStatus, DallefenError> decodeErsStatus(
            byte[] binary
    );

    DallefenResult<SolvezaTimerListMessage, DallefenError> decodeSolvezaTimerStatus(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodeCompletion(
            byte[] binary
    );

    /**
     * decodeLocationEntity and decodeLocationUpdate both return LocationEntity.
     */
    DallefenResult<LocationEntity, DallefenError> decodeLocationEntity(
            byte[] binary
    );

    DallefenResult<CommandState, DallefenError> decodeCommandAck(
            byte[] binary
    );

    DallefenResult<ErsStatus, DallefenError> decodeErsStartResult(
            byte[] binary
    );

    DallefenResult<RemoteServiceResponse, DallefenError> decodeRemoteServiceStatus(
            byte[] binary
    );

    DallefenResult<BatteryChargeStatusMessage, DallefenError> decodeBatteryChargeStatusUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaInfoResponseMessage, DallefenError> decodeSolvezaInfo(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodeStop(
            byte[] binary
    );

    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningUpdate(
            byte[] binary
    );

    DallefenResult<CarLeftUnlockedStatus, DallefenError> decodeCarLeftUnlockedStatus(
            byte[] binary
    );

    DallefenResult<Unit, DallefenError> decodeDone(
            byte[] binary
    );

    DallefenResult<LocationEntity, DallefenError> decodeLocationUpdate(
            byte[] binary
    );

    DallefenResult<SolvezaUpdateMessage, DallefenError> decodeSolvezaRunningUpdate(
            byte[] binary
    );

    DallefenResult<PreCleaningStatus, DallefenError> decodePreCleaningResult(
            byte[] binary
    );

}
