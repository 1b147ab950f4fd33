/*
 * Reads and writes battery settings on a vehicle over a messaging channel, and turns each request
 * and response exchange into one suspending call. composeAndSend and sendSettings compose a
 * message, store the caller's continuation in one of two codec stores, and send the message with
 * retry. accept later resumes that continuation from the matching get or set response.
 * onSendFailed resumes it with a shared error when sending fails. Update envelopes that the
 * vehicle sends on its own skip the stores and go to the listener, and toTimerError turns vehicle
 * error codes into battery errors.
 */
package app.dranovo

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.error.BatteryDranoVoError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.ChannelRetryRepository
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import app.messaging.VocMessageView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SessionRepository(
    private val remoteNorviNoComposer: RemoteServicesClient,
    channelSelector: ChannelConnector,
    callbackStorageFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
    channelTimeoutHandler: ChannelMessageSender
) : ChannelRetryRepository(
    carNode,
    channelSelector,
    channelTimeoutHandler,
    remoteNorviNoComposer
), BatteryDranoVoApi {

    /**
     * Receives the payload of each BatteryDranoVoUpdate; while it is null, those updates are
     * dropped but still count as handled.
     */
    override var listener: VehicleListener? = null
    /**
     * Two separate stores are needed because a get call resumes with the settings, while a set
     * call resumes with Unit.
     */
    private val commandCallbacks: ValueCodec<Continuation<DallefenResult<BatteryDranoVo2, BatteryDranoVoError>>> =
        callbackStorageFactory.create()
    private val statusCallbacks: ValueCodec<Continuation<DallefenResult<Unit, BatteryDranoVoError>>> =
        callbackStorageFactory.create()

    init {
        registerCarNode()
    }

    /**
     * Codes 0 to 5 map to specific errors. Any other code keeps both message and code: code 7 with
     * message "x" gives UnknownError("Error x. Response Status Code: 7."). An error that is not a
     * VehicleError keeps only its message.
     */
    private fun toTimerError(error: DallefenError) = when (error) {
        is VehicleError ->
            when (error.code) {
                0 -> BatteryDranoVoError.InternalVehicleError()
                1 -> BatteryDranoVoError.PersistencyError()
                2 -> BatteryDranoVoError.IncorrectLocationItemFormatError()
                3 -> BatteryDranoVoError.DataSharingOff()
                4 -> BatteryDranoVoError.ProvisioningError()
                5 -> BatteryDranoVoError.InvalidTimerSettingsError()
                else -> BatteryDranoVoError.UnknownError("Error ${error.message}. " +
                        "Response Status Code: ${error.code}.")
            }
        else ->
            BatteryDranoVoError.UnknownError(error.message)
    }

    override fun onSendFailed(
        sendable: VocMessageView,
        dallefenVehicleError: DallefenVehicleError
    ) {
        // Both stores are checked because the failed message may be either a get or a set request.
        // A store that holds nothing for it returns null and is skipped.
        commandCallbacks.decode(sendable)?.let {
            it.resume(DallefenResult.Failure(
                BatteryDranoVoError.Shared(error = dallefenVehicleError)))
        }

        statusCallbacks.decode(sendable)?.let {
            it.resume(DallefenResult.Failure(
                BatteryDranoVoError.Shared(error = dallefenVehicleError)))
        }
    }

    override suspend fun composeAndSend(): DallefenResult<BatteryDranoVo2, BatteryDranoVoError> =
        suspendCancellableCoroutine { continuation ->
            val message = remoteNorviNoComposer.requestBatteryDranoVo()
            if (message is DallefenResult.Success) {
                // The continuation is stored before sending, so that a response or a send failure
                // that arrives during or right after the send can already find it.
                commandCallbacks.encode(message.value, continuation)
                sendUsingTimeout(message.value, retry = true)
            }
            // A failed compose resumes at once with ComposeMessageFailed, so nothing is stored or
            // sent and the compose error itself is dropped.
            if (message is DallefenResult.Failure) {
                continuation.resume(DallefenResult.Failure(BatteryDranoVoError.ComposeMessageFailed()))
            }
        }

    override suspend fun sendSettings(settings: BatteryDranoVo2): DallefenResult<Unit, BatteryDranoVoError> =
        suspendCancellableCoroutine { continuation ->
            val message = remoteNorviNoComposer.setBatteryDranoVo(settings)
            if (message is DallefenResult.Success) {
                // Stored before sendUsingTimeout for the same reason as in composeAndSend.
                statusCallbacks.encode(message.value, continuation)
                sendUsingTimeout(message.value, retry = true)
            }
            if (message is DallefenResult.Failure) {
                continuation.resume(DallefenResult.Failure(BatteryDranoVoError.ComposeMessageFailed()))
            }
        }

    /**
     * Handles incoming events from requests or events initiated by the vehicle.
     */
    override fun accept(data: MessageEnvelope): Boolean {
        // The base class sees every envelope first, and its return value is ignored. The result
        // here depends only on the cases below.
        super.accept(data)

        var messageHandled = true

        when (data) {
            is MessageEnvelope.BatteryDranoVoGetResponse -> {
                // If no stored continuation matches this response, nothing is resumed, but the
                // envelope is still reported as handled.
                commandCallbacks.decodeFrom(data)?.run {
                    resume(
                        when (val payload = data.payload) {
                            is DallefenResult.Success ->
                                DallefenResult.Success(payload.value)
                            is DallefenResult.Failure -> {
                                // Failures go through toTimerError, so the caller gets a battery
                                // error instead of the raw channel error.
                                DallefenResult.Failure(toTimerError(payload.error))
                            }
                        })
                }
            }
            is MessageEnvelope.BatteryDranoVoSetResponse -> {
                statusCallbacks.decodeFrom(data)?.run {
                    resume(
                        when (val payload = data.payload) {
                            is DallefenResult.Success ->
                                DallefenResult.Success(payload.value)
                            is DallefenResult.Failure -> {
                                DallefenResult.Failure(toTimerError(payload.error))
                            }
                        })
                }
            }
            is MessageEnvelope.BatteryDranoVoUpdate -> {
                listener?.onRemoteEvent(data.payload)
            }
            else -> {
                // Only the get response, the set response and the update return true. Every other
                // envelope type returns false.
                messageHandled = false
            }
        }

        return messageHandled
    }
}
