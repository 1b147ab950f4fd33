/*
 * Models each kind of message from a node as one closed type hierarchy. Every subclass pairs one
 * payload type with the same six transport fields, so a receiver can narrow a MessageEnvelope with
 * an exhaustive when and read both the typed payload and its metadata. Code that builds an
 * envelope picks the subclass, and that choice alone carries the meaning, because several
 * subclasses share a payload type. Sealed subclasses must stay in this package and module. Adding
 * one breaks compilation of every exhaustive when expression over MessageEnvelope until it gains a
 * branch. Each subclass is a data class, so equality, hashing, copy and toString come from all
 * seven constructor fields.
 */
package app.messaging

import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.dallefen.djinni.CaCat031Response
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarLeftUnlockedStatus
import com.galrebex.vocmosdk.api.entities.SolvezaInfoResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.ErsStatus
import com.galrebex.vocmosdk.api.entities.LocationEntity
import com.galrebex.vocmosdk.api.entities.PreCleaningStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.business.passiveentry.PassiveKeyStatus
import com.galrebex.vocmosdk.common.Node
import removal.RemovalNotification

/** A message received from a node, with its payload and transport metadata. */
sealed class MessageEnvelope {
    /**
     * Each subclass overrides this in its constructor, so the sender is part of generated
     * equality. Two otherwise identical messages from different nodes compare unequal.
     */
    abstract val senderNode: Node
    /**
     * Like every abstract field here, this is a constructor property in each subclass, so copy can
     * replace it and equals compares it.
     */
    abstract val sessionId: Sessionid
    abstract val transactionId: Transactionid
    /**
     * Overridden as a constructor property in every subclass, so it takes part in generated
     * equals, hashCode, copy and the component functions.
     */
    abstract val messageID: Int
    /**
     * This is a getter with no backing field that returns messageID on every read. It is declared
     * in the base class body rather than a data class constructor, so it adds no component
     * function and does not appear in toString. Equality is unaffected because it always matches
     * messageID.
     */
    val messageId: Int get() = messageID
    /**
     * Data class equality compares arrays by reference and hashes them by identity. Two envelopes
     * built from separate arrays holding the same bytes are therefore unequal and hash
     * differently, so compare these bytes with contentEquals. copy is shallow and leaves the copy
     * sharing this same mutable array.
     */
    abstract val identifier: ByteArray
    abstract val timestamp: Int

    /**
     * The location request result arrives wrapped, while LocationUpdate below carries the same
     * LocationEntity bare. A consumer that tracks location must handle both subclasses and unwrap
     * only this one.
     */
    data class LocationResponse(
        val payload: DallefenResult<LocationEntity, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * A consumer reads the payload directly here, with no error branch to handle.
     */
    data class LocationUpdate(
        val payload: LocationEntity,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Response subclasses wrap the payload in DallefenResult, so a failed request arrives as a
     * DallefenError rather than as data. Most Update subclasses, such as the next one, carry the
     * payload bare and have no failure case to handle.
     */
    data class BatteryChargeStatusResponse(
        val payload: DallefenResult<BatteryChargeStatusMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Holds the same BatteryChargeStatusMessage type as the response above, so shared handling can
     * take the message once the response has been unwrapped to its success value.
     */
    data class BatteryChargeStatusUpdate(
        val payload: BatteryChargeStatusMessage,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The get response returns BatteryDranoVo2 data, while the set response below reports only
     * success or error. BatteryDranoVoUpdate later carries the same BatteryDranoVo2 bare.
     */
    data class BatteryDranoVoGetResponse(
        val payload: DallefenResult<BatteryDranoVo2, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * A Unit success carries no data. The result only reports whether the set succeeded or which
     * DallefenError occurred.
     */
    data class BatteryDranoVoSetResponse(
        val payload: DallefenResult<Unit, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Holds the same type as the get response's success value, so one routine taking a
     * BatteryDranoVo2 can serve both once the response is unwrapped.
     */
    data class BatteryDranoVoUpdate(
        val payload: BatteryDranoVo2,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The get response, set response and update for the amperage limit all carry CommandState.
     * Unlike BatteryDranoVoSetResponse, the set response returns a value rather than Unit, so only
     * the subclass shows whether a CommandState came from a get, a set or a push.
     */
    data class BatteryChargeAmperageLimitGetResponse(
        val payload: DallefenResult<CommandState, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ): MessageEnvelope()

    /**
     * A set response whose fields all equal those of a get response still compares unequal to it,
     * because data class equality also requires the other object to be the same class.
     */
    data class BatteryChargeAmperageLimitSetResponse(
        val payload: DallefenResult<CommandState, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ): MessageEnvelope()

    /**
     * Holds the CommandState bare, so this path has no error value, unlike both amperage responses
     * above.
     */
    data class BatteryChargeAmperageLimitUpdate(
        val payload: CommandState,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ): MessageEnvelope()

    /**
     * The response is wrapped in DallefenResult, while CarAccessStateStatusUpdate carries the same
     * message type bare.
     */
    data class CarAccessStateResponse(
        val payload: DallefenResult<CarAccessStateMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * A consumer can pass this payload straight to the routine that handles the response's success
     * value.
     */
    data class CarAccessStateStatusUpdate(
        val payload: CarAccessStateMessage,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The success value is Unit, so a consumer learns only whether the request worked or which
     * DallefenError came back.
     */
    data class HonkAndFlashResponse(
        val payload: DallefenResult<Unit, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The request response carries SolvezaRequestResponseMessage, while the status update below
     * carries a different SolvezaUpdateMessage. Unlike the location and ERS pairs, these two
     * cannot share one payload handler.
     */
    data class ParkingSolvezaResponse(
        val payload: DallefenResult<SolvezaRequestResponseMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Holds its payload bare, so a consumer reads it with no success check.
     */
    data class ParkingSolvezaStatusUpdate(
        val payload: SolvezaUpdateMessage,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The get response, set response and update all carry SolvezaTimerListMessage. Dispatch
     * must match on the subclass, not on the payload type.
     */
    data class ParkingSolvezaGetTimerListResponse(
        val payload: DallefenResult<SolvezaTimerListMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Holds the same result type as the get response above, so a handler that must tell a get
     * reply from a set reply has to check the subclass.
     */
    data class ParkingSolvezaSetTimerListResponse(
        val payload: DallefenResult<SolvezaTimerListMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * This is the bare member of the timer list trio: a consumer reads it directly, while both
     * responses need unwrapping first.
     */
    data class ParkingSolvezaTimerListUpdate(
        val payload: SolvezaTimerListMessage,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * SolvezaInfoResponseMessage appears only in this subclass, so a match on its payload type is
     * unambiguous.
     */
    data class ParkingSolvezaGetInfoResponse(
        val payload: DallefenResult<SolvezaInfoResponseMessage, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The payload is not wrapped in DallefenResult, so this subclass has no error case.
     */
    data class CaCat031(
        val payload: CaCat031Response,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Unlike the bare Update subclasses, this pushed message is wrapped in DallefenResult and may
     * carry a DallefenError instead of a notification.
     */
    data class PushedRemovalNotification(
        val payload: DallefenResult<RemovalNotification, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * LockUnlock and PushedClosureStatus below both carry a DallefenResult of
     * RemoteServiceResponse. Telling a lock or unlock reply from a pushed closure status therefore
     * needs the subclass.
     */
    data class LockUnlock(
        val payload: DallefenResult<RemoteServiceResponse, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Although named as pushed, the payload is wrapped in DallefenResult, so the error branch
     * needs handling here as it does for responses.
     */
    data class PushedClosureStatus(
        val payload: DallefenResult<RemoteServiceResponse, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * On success the payload is a List of Device, and the type allows that list to be empty. An
     * empty success is a distinct outcome from the error branch and should not be handled as a
     * failure.
     */
    data class PairedDevice(
        val payload: DallefenResult<List<Device>, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The success value is Unit, so this reports only whether the removal succeeded or which
     * DallefenError occurred.
     */
    data class RemovedDevice(
        val payload: DallefenResult<Unit, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The PassiveEntryInfo payload is wrapped, so a consumer must handle a DallefenError before
     * reading passive entry data.
     */
    data class PassiveEntryMessage(
        val payload: DallefenResult<PassiveEntryInfo, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Carries PassiveKeyStatus inside DallefenResult, so the status can only be read from the
     * success branch.
     */
    data class PassiveKeyStatusMessage(
        val payload: DallefenResult<PassiveKeyStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The success value is Unit, so the pre-cleaning state itself arrives only through the status
     * response and the updates that follow.
     */
    data class PreCleaningResponse(
        val payload: DallefenResult<Unit, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    data class PreCleaningStatusResponse(
        val payload: DallefenResult<PreCleaningStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ): MessageEnvelope()

    /**
     * Despite the Update name, this and PreCleaningLockUpdate wrap the payload in DallefenResult like
     * a response, so consumers must handle the error branch. Their payload type also matches
     * PreCleaningStatusResponse, and only the subclass separates the three.
     */
    data class PreCleaningUpdate(
        val payload: DallefenResult<PreCleaningStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    data class PreCleaningLockUpdate(
        val payload: DallefenResult<PreCleaningStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ): MessageEnvelope()

    /**
     * The success value is Unit, so any ERS state arrives separately through ErsStatusResponse or
     * ErsStatusUpdate.
     */
    data class ErsResponse(
        val payload: DallefenResult<Unit, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * The response is wrapped in DallefenResult, while ErsStatusUpdate below carries the same
     * ErsStatus type bare.
     */
    data class ErsStatusResponse(
        val payload: DallefenResult<ErsStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * A consumer can feed this bare ErsStatus to the same code that handles the status response's
     * success value.
     */
    data class ErsStatusUpdate(
        val payload: ErsStatus,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()

    /**
     * Like the pre-cleaning updates, this update wraps its payload in DallefenResult, so the error
     * branch must be handled.
     */
    data class CarLeftUnlockedUpdate(
        val payload: DallefenResult<CarLeftUnlockedStatus, DallefenError>,
        override val senderNode: Node,
        override val sessionId: Sessionid,
        override val transactionId: Transactionid,
        override val messageID: Int,
        override val identifier: ByteArray,
        override val timestamp: Int
    ) : MessageEnvelope()
}
