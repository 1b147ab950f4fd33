/*
 * Requests a vehicle's battery charge status and routes the replies. requestBatteryStatus composes
 * a message and stores the suspended caller's continuation against it in callbackStorage. It then
 * sends the message with retry. accept later resumes that continuation with the response, mapping
 * any failure to a BatteryChargeStatusError, while onSendFailed resumes it with a shared send
 * error. Unsolicited update envelopes go to the listener instead.
 */
package app.batterystatus

import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.VehicleListener
import app.messaging.VocMessageView
import app.messaging.ValueCodec
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeStatusError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.ChannelRetryRepository
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BatteryChargeStatusRepository(
    private val remoteNorviNoComposer: RemoteServicesClient,
    channelSelector: ChannelConnector,
    callbackStorageFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
    channelTimeoutHandler: ChannelMessageSender,
) : ChannelRetryRepository(carNode, channelSelector, channelTimeoutHandler, remoteNorviNoComposer),
    BatteryChargeStatusListener {

    /**
     * Receives the pushed status updates that accept forwards; while this is null, those updates
     * are still reported as handled but are dropped.
     */
    override var listener: VehicleListener? = null

    /**
     * Holds the continuations of suspended callers, stored by requestBatteryStatus against the
     * outgoing message and retrieved by accept or onSendFailed.
     */
    private val callbackStorage = callbackStorageFactory.create<Continuation<DallefenResult<BatteryChargeStatusMessage, BatteryChargeStatusError>>>()

    init {
        registerCarNode()
    }

    companion object

    /**
     * Vehicle errors with codes 0 to 3 get specific errors, while any other code, say 7, becomes
     * UnknownError with text ending "Response Status Code: 7."; non-vehicle errors keep only their
     * message.
     */
    private fun mapError(e: DallefenError): BatteryChargeStatusError {
        return if (e is VehicleError) {
            when (e.code) {
                0 -> BatteryChargeStatusError.InternalVehicleError()
                1 -> BatteryChargeStatusError.AllDataNotAvailable()
                2 -> BatteryChargeStatusError.ProvisioningError()
                3 -> BatteryChargeStatusError.DataSharingOff()
                else -> BatteryChargeStatusError.UnknownError(
                    "Error: ${e.message}. Response Status Code: ${e.code}."
                )
            }
        } else {
            BatteryChargeStatusError.UnknownError(e.message)
        }
    }

    override fun accept(data: MessageEnvelope): Boolean {
        // Every envelope reaches the base class first, whatever its type; the return value says
        // only whether this repository handled it.
        super.accept(data)
        return when (data) {
            is MessageEnvelope.BatteryChargeStatusResponse -> {
                val c = callbackStorage.decodeFrom(data)
                val payload = when (val message = data.payload) {
                    is DallefenResult.Success -> DallefenResult.Success(message.value)
                    is DallefenResult.Failure -> DallefenResult.Failure(mapError(message.error))
                }
                // Without a stored continuation the response still counts as handled, and its
                // result is discarded.
                if (c != null) {
                    c.resume(payload)
                }
                true
            }
            is MessageEnvelope.BatteryChargeStatusUpdate -> {
                listener?.onBatteryChargeStatus(data.payload)
                true
            }
            else -> false
        }
    }

    /**
     * Resumes the waiting caller, if one is stored for this message, with the vehicle error
     * wrapped as Shared.
     */
    override fun onSendFailed(sendable: VocMessageView, dallefenVehicleError: DallefenVehicleError) {
        callbackStorage.decode(sendable)?.resume(
            DallefenResult.Failure(BatteryChargeStatusError.Shared(error = dallefenVehicleError))
        )
    }

    // BatteryChargeStatusListener
    override suspend fun requestBatteryStatus(): DallefenResult<BatteryChargeStatusMessage, BatteryChargeStatusError> {
        return suspendCancellableCoroutine { continuation ->
            when (val message = remoteNorviNoComposer.requestBatteryChargeStatus()) {
                is DallefenResult.Success -> {
                    val sendable = message.value
                    // The continuation is stored before sending so that a reply or send failure
                    // processed afterwards can find it.
                    callbackStorage.encode(sendable, continuation)
                    sendUsingTimeout(sendable, retry = true)
                }
                is DallefenResult.Failure -> {
                    // Composing failed, so nothing is sent and the caller resumes at once.
                    val error = BatteryChargeStatusError.ComposeMessageFailed()
                    continuation.resume(DallefenResult.Failure(error))
                }
            }
        }
    }
}
