/*
 * Sends a received protobuf payload, by its OID, to either RvsMessageDecoder or
 * CarAccessResponseParser. The matching MessageEnvelope is then built from the decoded value and
 * the transport metadata passed alongside it. Two local helpers bind sender, session, transaction,
 * sequence number, signature and version once, so each branch names only a decode call and an
 * envelope constructor. An OID without a branch fails with a message that names its value.
 */
package com.galrebex.vocmosdk.business.message.protobuf

import app.messaging.MessageEnvelope
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.mapTo
import com.galrebex.vocmosdk.business.message.protobuf.caraccess.CarAccessResponseParser
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RvsMessageDecoder
import com.galrebex.vocmosdk.common.Node

/**
 * Shape of an envelope constructor: payload, sender, session id, transaction id, sequence number,
 * signature and protocol version, in the order reply and update pass them. A MessageEnvelope
 * constructor reference fits only if its parameters line up with this.
 */
private typealias Envelope<P> = (P, Node, Sessionid, Transactionid, Int, ByteArray, Int) -> MessageEnvelope

/**
 * Picks the decoder for a protobuf payload by its OID and wraps the result in the envelope of that
 * message. A reply carries its decoding result; a pushed update is built only from a payload that
 * decodes.
 */
internal class ProtobufDecoderGatewayImpl(
    private val carAccessResponseParser: CarAccessResponseParser,
    private val remoteVehicleDecoder: RvsMessageDecoder,
) : ProtobufMessageBuilder {
    /**
     * seqNo, signature and version are not read here; they only travel into the envelope.
     */
    override fun buildProtobufMessage(
        version: Int,
        payload: ByteArray,
        oidType: OidType,
        sender: Node,
        sessionId: Sessionid,
        transactionId: Transactionid,
        seqNo: Int,
        signature: ByteArray,
    ): DallefenResult<MessageEnvelope, DallefenError> {
        // The payload type is the whole decode result, so a failed decode still becomes Success
        // with an envelope that holds the error next to its transaction id.
        fun <T> reply(decoded: DallefenResult<T, DallefenError>, envelope: Envelope<DallefenResult<T, DallefenError>>) =
            DallefenResult.Success(envelope(decoded, sender, sessionId, transactionId, seqNo, signature, version))

        // mapTo builds the envelope from the decoded value. A decode failure becomes the outer
        // result instead, so no envelope exists for it.
        fun <T> update(decoded: DallefenResult<T, DallefenError>, envelope: Envelope<T>) =
            decoded.mapTo { envelope(it, sender, sessionId, transactionId, seqNo, signature, version) }

        val rvs = remoteVehicleDecoder
        val carAccess = carAccessResponseParser
        // Several OIDs share a branch or an envelope constructor, and the envelope takes no OID,
        // so an envelope type alone does not tell which OID produced it.
        return when (oidType.value) {
            // Three response OIDs share one decoder and the LockUnlock envelope.
            OidType.BCC_RC_CL_002_RESPONSE, OidType.BCC_RC_CU_002_RESPONSE, OidType.BCC_IFC_CLOS_011_RESPONSE ->
                reply(rvs.decodeLockUnlockResponse(payload), MessageEnvelope::LockUnlock)
            // This OID goes through reply, so a failed decode is still delivered inside the
            // envelope.
            OidType.BCC_IFC_CLOS_001_REQUEST -> reply(rvs.decodePushedClosureStatus(payload), MessageEnvelope::PushedClosureStatus)
            OidType.BCC_IFC_CAS_011_RESPONSE -> reply(rvs.decodeCarAccessStateResponse(payload), MessageEnvelope::CarAccessStateResponse)
            OidType.BCC_IFC_CHRG_011_RESPONSE -> reply(rvs.decodeBatteryChargeStatusResponse(payload), MessageEnvelope::BatteryChargeStatusResponse)
            // Charge status has two paths: the response above goes through reply, and this pushed
            // update goes through update, each with its own decoder and envelope.
            OidType.BCC_IFC_CHRG_001_STATUS_UPDATE -> update(rvs.decodeBatteryChargeStatusUpdate(payload), MessageEnvelope::BatteryChargeStatusUpdate)
            OidType.BCC_RC_PC_002_RESPONSE -> reply(rvs.decodeParkingSolvezaResponse(payload), MessageEnvelope::ParkingSolvezaResponse)
            // Three OIDs with different decoders feed ParkingSolvezaStatusUpdate, so all three
            // decoders must return the payload type that constructor takes.
            OidType.BCC_IFC_CLIM_001_RESPONSE -> update(rvs.decodeParkingSolvezaUpdate(payload), MessageEnvelope::ParkingSolvezaStatusUpdate)
            OidType.PARKING_SOLVEZA_INFO_UPDATE -> update(rvs.decodeParkingSolvezaInfoUpdate(payload), MessageEnvelope::ParkingSolvezaStatusUpdate)
            OidType.PARKING_SOLVEZA_NOTIF_UPDATE -> update(rvs.decodeParkingSolvezaNotifUpdate(payload), MessageEnvelope::ParkingSolvezaStatusUpdate)
            OidType.GET_PARKING_SOLVEZA_INFO_RESPONSE -> reply(rvs.decodeGetParkingSolvezaInfoResponse(payload), MessageEnvelope::ParkingSolvezaGetInfoResponse)
            // Reading and writing the timer list use separate decoders and envelopes; the pushed
            // list change goes through update further down.
            OidType.BCC_RC_PC_GET_CALENDAR_002_RESPONSE ->
                reply(rvs.decodeParkingSolvezaGetTimerListResponse(payload), MessageEnvelope::ParkingSolvezaGetTimerListResponse)
            OidType.BCC_RC_PC_SET_CALENDAR_002_RESPONSE ->
                reply(rvs.decodeParkingSolvezaSetTimerListResponse(payload), MessageEnvelope::ParkingSolvezaSetTimerListResponse)
            OidType.BCC_RC_PC_CALENDAR_UPDATE -> update(rvs.decodeParkingSolvezaTimerListUpdate(payload), MessageEnvelope::ParkingSolvezaTimerListUpdate)
            OidType.BATTERY_CHARGE_TIMER_UPDATE -> update(rvs.decodeBatteryDranoVoUpdate(payload), MessageEnvelope::BatteryDranoVoUpdate)
            OidType.GET_BATTERY_CHARGE_TIMER_RESPONSE -> reply(rvs.decodeGetBatteryDranoVoResponse(payload), MessageEnvelope::BatteryDranoVoGetResponse)
            OidType.SET_BATTERY_CHARGE_TIMER_RESPONSE -> reply(rvs.decodeSetBatteryDranoVoResponse(payload), MessageEnvelope::BatteryDranoVoSetResponse)
            OidType.BATTERY_CHARGE_AMPERAGE_LIMIT_UPDATE ->
                update(rvs.decodeBatteryChargeAmperageLimitUpdate(payload), MessageEnvelope::BatteryChargeAmperageLimitUpdate)
            OidType.GET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE ->
                reply(rvs.decodeBatteryChargeAmperageLimitGetResponse(payload), MessageEnvelope::BatteryChargeAmperageLimitGetResponse)
            OidType.SET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE ->
                reply(rvs.decodeBatteryChargeAmperageLimitSetResponse(payload), MessageEnvelope::BatteryChargeAmperageLimitSetResponse)
            // Wrapped with reply, so the envelope carries the decode result even when decoding
            // failed.
            OidType.CAR_LEFT_UNLOCKED_UPDATE -> reply(rvs.decodeCarLeftUnlockedUpdate(payload), MessageEnvelope::CarLeftUnlockedUpdate)
            OidType.CAR_LOCATION_UPDATE -> update(rvs.decodeLocationUpdate(payload), MessageEnvelope::LocationUpdate)
            OidType.CAR_LOCATION_RESPONSE -> reply(rvs.decodeLocationResponse(payload), MessageEnvelope::LocationResponse)
            OidType.BCC_RC_HF_002_RESPONSE -> reply(rvs.decodeHonkAndFlashResponse(payload), MessageEnvelope::HonkAndFlashResponse)
            OidType.ENGINE_REMOTE_START_RESPONSE -> reply(rvs.decodeERSResponse(payload), MessageEnvelope::ErsResponse)
            OidType.ENGINE_REMOTE_START_STATUS_UPDATE -> update(rvs.decodeERSUpdate(payload), MessageEnvelope::ErsStatusUpdate)
            OidType.ENGINE_REMOTE_START_STATUS_RESPONSE -> reply(rvs.decodeERSStatusResponse(payload), MessageEnvelope::ErsStatusResponse)
            OidType.PRE_CLEANING_RESPONSE -> reply(rvs.decodePreCleaningResponse(payload), MessageEnvelope::PreCleaningResponse)
            // The pre-cleaning status and lock updates below also use reply and deliver failed
            // decodes in their envelopes.
            OidType.PRE_CLEANING_STATUS_UPDATE -> reply(rvs.decodePreCleaningUpdate(payload), MessageEnvelope::PreCleaningUpdate)
            OidType.PRE_CLEANING_LOCK_UPDATE -> reply(rvs.decodePreCleaningLockUpdate(payload), MessageEnvelope::PreCleaningLockUpdate)
            OidType.PRE_CLEANING_STATUS_RESPONSE -> reply(rvs.decodePreCleaningStatusResponse(payload), MessageEnvelope::PreCleaningStatusResponse)
            // From here on the car-access parser decodes; device pairing, removal and passive-key
            // messages go through it.
            OidType.CA_AUM_002_RESPONSE -> reply(carAccess.decodePairedDevicesResponse(payload), MessageEnvelope::PairedDevice)
            // Removal, end of ownership and self-removal all yield RemovedDevice, so these three
            // decoders must return the payload type that constructor takes.
            OidType.CA_AUM_011_RESPONSE -> reply(carAccess.decodeRemovedDevicesResponse(payload), MessageEnvelope::RemovedDevice)
            OidType.CA_AUM_021_RESPONSE -> reply(carAccess.decodeEndOwnershipResponse(payload), MessageEnvelope::RemovedDevice)
            OidType.CA_USM_002_RESPONSE -> reply(carAccess.decodeRemovedDeviceSelfResponse(payload), MessageEnvelope::RemovedDevice)
            OidType.CA_PASSV_002 -> reply(carAccess.decodePassiveKeyResponse(payload), MessageEnvelope::PassiveEntryMessage)
            OidType.CA_PASSV_010 -> reply(carAccess.parseKeyStatus(payload), MessageEnvelope::PassiveKeyStatusMessage)
            else -> DallefenResult.Failure(DallefenErrorImpl("Decoding protobuf: Oid Type ${oidType.value} not supported"))
        }
    }
}
