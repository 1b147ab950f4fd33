/*
 * Each parking climate call composes a message, parks its suspended coroutine under that message
 * and sends it. The call resumes when accept gets the matching response or when onSendFailed
 * reports that message. On and off requests keep one continuation store, and timer reads and
 * writes keep another, since their replies carry different result types. Status and timer list
 * pushes belong to no request and go to the listener, if one is set.
 */
package solveza

import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import app.messaging.VocMessageView
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.convertError
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.error.ClimateError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.ChannelRetryRepository
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Parking climate requests wait for their replies, keyed by the sent message; the car's climate
 * and timer updates go to the listener.
 */
internal class SolvezaRepository(
    private val remoteNorviNoComposer: RemoteServicesClient,
    channelSelector: ChannelConnector,
    callbackStorageFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
    channelTimeoutHandler: ChannelMessageSender,
) : ChannelRetryRepository(carNode, channelSelector, channelTimeoutHandler, remoteNorviNoComposer), SolvezaApi {

    override var listener: VehicleListener? = null
    /**
     * Continuations for turnOn and turnOff, looked up again by the message each one sent; both
     * replies arrive as ParkingSolvezaResponse.
     */
    private val requestCallbacks =
        callbackStorageFactory.create<Continuation<DallefenResult<SolvezaRequestResponseMessage, ClimateError>>>()
    /**
     * Continuations for getTimers and setTimers; both replies resolve to a timer list, so they
     * share one store.
     */
    private val timerCallbacks =
        callbackStorageFactory.create<Continuation<DallefenResult<SolvezaTimerListMessage, ClimateError>>>()

    /**
     * Kotlin runs initializers in declaration order, so the listener and both stores already exist
     * when registration runs.
     */
    init {
        registerCarNode()
    }

    /**
     * A VehicleError keeps its code in the text, e.g. code 7 with message "busy" becomes "7 error:
     * busy"; any other error keeps only its message.
     */
    private fun toClimateError(error: DallefenError): ClimateError = when (error) {
        is VehicleError -> ClimateError.UnknownError("${error.code} error: ${error.message}")
        else -> ClimateError.UnknownError(error.message)
    }

    private suspend fun <T> request(
        composed: DallefenResult<VocMessageView, DallefenError>,
        callbacks: ValueCodec<Continuation<DallefenResult<T, ClimateError>>>,
    ): DallefenResult<T, ClimateError> = suspendCancellableCoroutine { continuation ->
        when (composed) {
            is DallefenResult.Success -> {
                // The continuation is stored before sending, so a reply or a send failure that
                // arrives while the send is under way can still find it.
                callbacks.encode(composed.value, continuation)
                sendUsingTimeout(composed.value, retry = true)
            }
            is DallefenResult.Failure -> continuation.resume(DallefenResult.Failure(ClimateError.ComposeMessageFailed()))
        }
    }

    override suspend fun turnOn() = request(remoteNorviNoComposer.turnOnParkingSolveza(), requestCallbacks)

    override suspend fun turnOff() = request(remoteNorviNoComposer.turnOffParkingSolveza(), requestCallbacks)

    override suspend fun getTimers() = request(remoteNorviNoComposer.requestParkClimaTimerList(), timerCallbacks)

    /**
     * The timer list's index is also passed on its own, as its raw value, next to the list.
     */
    override suspend fun setTimers(timers: SolvezaTimerListMessage) =
        request(remoteNorviNoComposer.setParkClimaTimerList(timers, timers.index.rawValue), timerCallbacks)

    /**
     * The failed message was stored in only one of the two stores; the other lookup yields null,
     * and its resume is skipped.
     */
    override fun onSendFailed(sendable: VocMessageView, error: DallefenVehicleError) {
        requestCallbacks.decode(sendable)?.resume(DallefenResult.Failure(ClimateError.Shared(error = error)))
        timerCallbacks.decode(sendable)?.resume(DallefenResult.Failure(ClimateError.Shared(error = error)))
    }

    override fun accept(data: MessageEnvelope): Boolean {
        // The base class sees every envelope first; its answer is ignored, and only the cases
        // below decide the return value.
        super.accept(data)
        when (data) {
            is MessageEnvelope.ParkingSolvezaResponse ->
                requestCallbacks.decodeFrom(data)?.resume(data.payload.convertError(::toClimateError))
            is MessageEnvelope.ParkingSolvezaGetTimerListResponse ->
                timerCallbacks.decodeFrom(data)?.resume(data.payload.convertError(::toClimateError))
            is MessageEnvelope.ParkingSolvezaSetTimerListResponse ->
                timerCallbacks.decodeFrom(data)?.resume(data.payload.convertError(::toClimateError))
            is MessageEnvelope.ParkingSolvezaStatusUpdate -> listener?.onSolvezaUpdate(data.payload)
            is MessageEnvelope.ParkingSolvezaTimerListUpdate -> listener?.onSolvezaTimerList(data.payload)
            else -> return false
        }
        // Every matched case counts as handled, including an update that is dropped because no
        // listener is set.
        return true
    }
}
