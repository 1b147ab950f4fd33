/*
 * Turns serialized protobuf payloads from remote vehicle services into SDK entities wrapped in
 * DallefenResult, with one decode method per message type. Each method parses the bytes with the
 * generated parseFrom. Command replies then usually pass the parsed message and its responseStatus
 * to the inherited mapStatus before the injected VehicleStatusMapper converts the message or one
 * of its fields. Pushed updates mostly skip the status step and go straight to the converter.
 * Replies that carry no data end in mapToUnit or mapTo { }, while a few methods call parseFrom
 * directly and return the DallefenResult the converter builds.
 */
package com.galrebex.vocmosdk.business.message.protobuf.rvs

import app.keys.VehicleStatusMapper
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryChargeAmperageLimitUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryChargeStatusResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryChargeStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.BatteryDranoVoStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarAccessStateResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarLeftUnlockedUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.CarLockResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ERSResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ERSStatusResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ERSStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetBatteryChargeAmperageLimitResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetBatteryDranoVoResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetParkClimaTimerListResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.GetParkingSolvezaInfoResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.HonkAndFlashResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.LocationResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.LocationStatusUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkClimaTimerListUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaInfoUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaNotifUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningLockUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningStatusResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.PreCleaningUpdate
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryChargeAmperageLimitResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryDranoVoResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetParkClimaTimerListResponse
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ExteriorStatusUpdate
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.map
import com.galrebex.vocmosdk.api.common.mapTo
import com.galrebex.vocmosdk.api.common.mapToUnit
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus
import com.galrebex.vocmosdk.api.entities.SolvezaInfoResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.ErsStatus
import com.galrebex.vocmosdk.api.entities.LocationEntity
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.business.message.protobuf.ResponseResultMapper

/**
 * Implements RvsMessageDecoder and inherits mapStatus from ResponseResultMapper; every method
 * takes the whole serialized payload as a ByteArray and returns a DallefenResult with
 * DallefenError on the error side. Apart from the entityConverter reference, the class keeps no
 * state, so its decode methods do not depend on one another or on call order.
 */
internal class RemoteNorviNoDecoderImpl(
    private val entityConverter: VehicleStatusMapper,
) : ResponseResultMapper(), RvsMessageDecoder {
    /**
     * The status check runs before conversion, so carAccessStateStatus is read only from a message
     * whose mapStatus step succeeded, and only that field reaches toCarAccessStateMessage.
     */
    override fun decodeCarAccessStateResponse(data: ByteArray): DallefenResult<CarAccessStateMessage, DallefenError> {
        // parseFrom runs inside the DallefenResult block, so every later step sees an already parsed
        // message.
        return DallefenResult {
            CarAccessStateResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .map {
                // This lambda returns a DallefenResult, and the method still returns
                // DallefenResult<CarAccessStateMessage, DallefenError>, so map here chains one
                // result into the next instead of nesting them; the explicit Success means this
                // step adds no failure of its own.
                DallefenResult.Success(
                    entityConverter.toCarAccessStateMessage(
                        it.carAccessStateStatus,
                    ),
                )
            }
    }

    /**
     * A pushed closure update has no responseStatus check; its exteriorStatus goes to
     * toExteriorStatusMessage, the same converter decodeLockUnlockResponse uses, so both yield a
     * RemoteServiceResponse.
     */
    override fun decodePushedClosureStatus(data: ByteArray): DallefenResult<RemoteServiceResponse, DallefenError> =
        DallefenResult {
            ExteriorStatusUpdate.parseFrom(data)
        }
            .map {
                DallefenResult.Success(
                    entityConverter.toExteriorStatusMessage(
                        it.exteriorStatus,
                    ),
                )
            }

    /**
     * Unlike the get and set replies for the amperage limit, this pushed update skips mapStatus,
     * and the converter receives the whole update message rather than one field.
     */
    override fun decodeBatteryChargeAmperageLimitUpdate(data: ByteArray): DallefenResult<CommandState, DallefenError> =
        DallefenResult {
            BatteryChargeAmperageLimitUpdate.parseFrom(data)
        }
            .map { DallefenResult.Success(entityConverter.toBatteryChargeAmperageLimitUpdate(it)) }

    /**
     * The get and set replies for the timer list, and the pushed list update, all go through
     * toSolvezaTimerList. Callers therefore get one SolvezaTimerListMessage type
     * whatever the source.
     */
    override fun decodeParkingSolvezaGetTimerListResponse(data: ByteArray): DallefenResult<SolvezaTimerListMessage, DallefenError> =
        DallefenResult { GetParkClimaTimerListResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .map { successValue ->
                DallefenResult.Success(entityConverter.toSolvezaTimerList(successValue.timerList))
            }

    /**
     * After mapStatus, mapToUnit drops the parsed message, so the caller learns only whether the
     * chain succeeded and never sees the reply's contents.
     */
    override fun decodeSetBatteryDranoVoResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult {
            SetBatteryDranoVoResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .mapToUnit()

    /**
     * Pushed timer list: there is no status check, and timerList goes through the same
     * toSolvezaTimerList as the get and set replies.
     */
    override fun decodeParkingSolvezaTimerListUpdate(data: ByteArray): DallefenResult<SolvezaTimerListMessage, DallefenError> =
        DallefenResult.invoke { ParkClimaTimerListUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toSolvezaTimerList(it.timerList)) }

    /**
     * The reply is status-checked, then its batteryChargeStatus field becomes a
     * BatteryChargeStatusMessage through the same converter that decodeBatteryChargeStatusUpdate
     * uses.
     */
    override fun decodeBatteryChargeStatusResponse(data: ByteArray): DallefenResult<BatteryChargeStatusMessage, DallefenError> {
        return DallefenResult {
            BatteryChargeStatusResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .map {
                DallefenResult.Success(
                    entityConverter.toBatteryChargeStatusMessage(
                        it.batteryChargeStatus,
                    ),
                )
            }
    }

    /**
     * The whole ParkingSolvezaInfoUpdate goes to toSolvezaInfoUpdate without a status check. It
     * yields the same SolvezaUpdateMessage type as decodeParkingSolvezaUpdate and
     * decodeParkingSolvezaNotifUpdate.
     */
    override fun decodeParkingSolvezaInfoUpdate(data: ByteArray): DallefenResult<SolvezaUpdateMessage, DallefenError> =
        DallefenResult.invoke { ParkingSolvezaInfoUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toSolvezaInfoUpdate(it)) }

    /**
     * The get reply is status-checked, then batteryDranoVo is converted with
     * toBatteryDranoVoMessage, which decodeBatteryDranoVoUpdate also uses, so the reply and the
     * push share the BatteryDranoVo2 type.
     */
    override fun decodeGetBatteryDranoVoResponse(data: ByteArray): DallefenResult<BatteryDranoVo2, DallefenError> {
        return DallefenResult {
            GetBatteryDranoVoResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .map {
                DallefenResult.Success(
                    entityConverter.toBatteryDranoVoMessage(
                        it.batteryDranoVo,
                    ),
                )
            }
    }

    /**
     * This is the pushed counterpart of decodeGetBatteryDranoVoResponse and differs only in having
     * no mapStatus step.
     */
    override fun decodeBatteryDranoVoUpdate(data: ByteArray): DallefenResult<BatteryDranoVo2, DallefenError> =
        DallefenResult.invoke { BatteryDranoVoStatusUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toBatteryDranoVoMessage(it.batteryDranoVo)) }

    /**
     * The whole ParkingSolvezaUpdate is handed to toSolvezaUpdate, so any field selection happens
     * in the converter; no status step runs.
     */
    override fun decodeParkingSolvezaUpdate(data: ByteArray): DallefenResult<SolvezaUpdateMessage, DallefenError> =
        DallefenResult.invoke { ParkingSolvezaUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toSolvezaUpdate(it)) }

    /**
     * mapTo is used instead of map because the converter returns a plain CommandState, not a
     * DallefenResult. mapTo wraps that value into the success.
     */
    override fun decodeBatteryChargeAmperageLimitGetResponse(data: ByteArray): DallefenResult<CommandState, DallefenError> =
        DallefenResult { GetBatteryChargeAmperageLimitResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .mapTo { entityConverter.toBatteryChargeAmperageLimitResponse(it) }

    /**
     * parseFrom is called outside any DallefenResult block, so a malformed payload throws
     * InvalidProtocolBufferException from this method. The converter builds the DallefenResult
     * itself.
     */
    override fun decodePreCleaningUpdate(data: ByteArray): DallefenResult<PreCleaningStatus, DallefenError> {
        return entityConverter.toPreCleaningUpdate(PreCleaningUpdate.parseFrom(data))
    }

    /**
     * After mapStatus, the whole message rather than a sub-field goes to toSolvezaRequestResponse,
     * so the converter can read any field it needs.
     */
    override fun decodeParkingSolvezaResponse(data: ByteArray): DallefenResult<SolvezaRequestResponseMessage, DallefenError> =
        DallefenResult.invoke { ParkingSolvezaResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .map { DallefenResult.Success(entityConverter.toSolvezaRequestResponse(it)) }

    /**
     * This pushed ERS update uses toErsStatusUpdate, while decodeERSStatusResponse uses
     * toErsStatus. Both produce ErsStatus, but the conversion logic lies in two separate converter
     * methods.
     */
    override fun decodeERSUpdate(data: ByteArray): DallefenResult<ErsStatus, DallefenError> =
        DallefenResult.invoke { ERSStatusUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toErsStatusUpdate(it)) }

    /**
     * The set reply is status-checked and then returns the resulting timer list through
     * toSolvezaTimerList, unlike the other set replies in this class that end in Unit.
     */
    override fun decodeParkingSolvezaSetTimerListResponse(data: ByteArray): DallefenResult<SolvezaTimerListMessage, DallefenError> =
        DallefenResult { SetParkClimaTimerListResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .map { successValue ->
                DallefenResult.Success(entityConverter.toSolvezaTimerList(successValue.timerList))
            }

    /**
     * The three other pre-cleaning decoders return PreCleaningStatus, but this command reply ends
     * in Unit after the status check.
     */
    override fun decodePreCleaningResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult {
            PreCleaningResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .mapToUnit()

    /**
     * The whole LocationStatusUpdate goes to toLocationStatusCoordinates with no status check; the
     * reply form in decodeLocationResponse uses toLocationCoordinates instead.
     */
    override fun decodeLocationUpdate(data: ByteArray): DallefenResult<LocationEntity, DallefenError> =
        DallefenResult.invoke { LocationStatusUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toLocationStatusCoordinates(it)) }

    /**
     * As with the get reply, the status is checked first, and then mapTo wraps the converter's
     * CommandState.
     */
    override fun decodeBatteryChargeAmperageLimitSetResponse(data: ByteArray): DallefenResult<CommandState, DallefenError> =
        DallefenResult { SetBatteryChargeAmperageLimitResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .mapTo { entityConverter.toSetBatteryChargeAmperageLimitResult(it) }

    /**
     * Unlike decodeERSResponse, no mapStatus step runs here, so toErsStatus receives the parsed
     * message whatever status it carries.
     */
    override fun decodeERSStatusResponse(data: ByteArray): DallefenResult<ErsStatus, DallefenError> =
        DallefenResult { ERSStatusResponse.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toErsStatus(it)) }

    /**
     * After the status check, exteriorStatus is converted exactly as in decodePushedClosureStatus.
     * A lock or unlock reply and a later closure push therefore produce the same
     * RemoteServiceResponse shape.
     */
    override fun decodeLockUnlockResponse(data: ByteArray): DallefenResult<RemoteServiceResponse, DallefenError> =
        DallefenResult { CarLockResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .map { DallefenResult.Success(entityConverter.toExteriorStatusMessage(it.exteriorStatus)) }

    /**
     * This conversion matches decodeBatteryChargeStatusResponse, minus the mapStatus step.
     */
    override fun decodeBatteryChargeStatusUpdate(data: ByteArray): DallefenResult<BatteryChargeStatusMessage, DallefenError> {
        return DallefenResult {
            BatteryChargeStatusUpdate.parseFrom(data)
        }
            .map {
                DallefenResult.Success(
                    entityConverter.toBatteryChargeStatusMessage(it.batteryChargeStatus),
                )
            }
    }

    /**
     * There is no mapStatus step here; the full response message goes to
     * toParkingSolvezaInfoMessage.
     */
    override fun decodeGetParkingSolvezaInfoResponse(data: ByteArray): DallefenResult<SolvezaInfoResponseMessage, DallefenError> =
        DallefenResult { GetParkingSolvezaInfoResponse.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toParkingSolvezaInfoMessage(it)) }

    /**
     * The ERS command reply is reduced to Unit once mapStatus has run.
     */
    override fun decodeERSResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult { ERSResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .mapToUnit()

    /**
     * Unlike decodePreCleaningUpdate, parsing here sits inside the DallefenResult block, and
     * toPreCleaningLock returns a plain value that this method wraps in Success.
     */
    override fun decodePreCleaningLockUpdate(data: ByteArray): DallefenResult<PreCleaningStatus, DallefenError> = DallefenResult
        .invoke { PreCleaningLockUpdate.parseFrom(data) }
        .map { DallefenResult.Success(entityConverter.toPreCleaningLock(it)) }

    /**
     * parseFrom runs outside a DallefenResult block, so malformed bytes throw
     * InvalidProtocolBufferException here. The returned DallefenResult comes entirely from
     * toCarLeftUnlocked.
     */
    override fun decodeCarLeftUnlockedUpdate(data: ByteArray): DallefenResult<CarLeftUnlockedStatus, DallefenError> =
        entityConverter.toCarLeftUnlocked(CarLeftUnlockedUpdate.parseFrom(data))

    /**
     * mapTo { } discards the parsed message, which has the same effect as mapToUnit in the other
     * command replies.
     */
    override fun decodeHonkAndFlashResponse(data: ByteArray): DallefenResult<Unit, DallefenError> =
        DallefenResult { HonkAndFlashResponse.parseFrom(data) }
            .map { mapStatus(it, it.responseStatus) }
            .mapTo { }

    /**
     * The reply is status-checked first, then the whole LocationResponse, not a single field, goes
     * to toLocationCoordinates.
     */
    override fun decodeLocationResponse(data: ByteArray): DallefenResult<LocationEntity, DallefenError> =
        DallefenResult {
            LocationResponse.parseFrom(data)
        }
            .map { mapStatus(it, it.responseStatus) }
            .map { DallefenResult.Success(entityConverter.toLocationCoordinates(it)) }

    /**
     * This is the notification variant of the Solveza pushes: the whole message goes to
     * toSolvezaNotifUpdate with no status step.
     */
    override fun decodeParkingSolvezaNotifUpdate(data: ByteArray): DallefenResult<SolvezaUpdateMessage, DallefenError> =
        DallefenResult.invoke { ParkingSolvezaNotifUpdate.parseFrom(data) }
            .map { DallefenResult.Success(entityConverter.toSolvezaNotifUpdate(it)) }

    /**
     * parseFrom is outside any DallefenResult block, so invalid bytes throw
     * InvalidProtocolBufferException instead of producing a result. Status handling, if any, lies
     * with toPreCleaningStatus.
     */
    override fun decodePreCleaningStatusResponse(data: ByteArray): DallefenResult<PreCleaningStatus, DallefenError> {
        return entityConverter.toPreCleaningStatus(PreCleaningStatusResponse.parseFrom(data))
    }
}
