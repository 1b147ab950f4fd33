/*
 * Exchanges get and set requests for the battery charge amperage limit with a car node, suspending
 * each caller until its reply arrives. request and requestAt compose a message, park the caller's
 * continuation in one of two storages keyed by that message, then send it through the inherited
 * timeout sender with retry. accept later finds the continuation for a get or set response, maps
 * vehicle error codes to limit errors and resumes it, while onSendFailed resumes it with a shared
 * failure instead. Update messages that answer no request go straight to the listener.
 */
package app.battery

import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import app.messaging.VocMessageView
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.error.BatteryChargeAmperageLimitError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.ChannelRetryRepository
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Repository for reading and setting the battery charge amperage limit of the vehicle. */
class CertificateRepository(
    /** Composes the remote vehicle services request messages. */
    remoteNorviNoComposer: RemoteServicesClient,
    /** Selects the channel used to send requests. */
    channelSelector: ChannelConnector,
    /** Creates the storages for pending callbacks. */
    callbackStorageFactory: ValueCodec.CodecFactory,
    /** Node of the car the requests are exchanged with. */
    carNode: CarNode,
    /** Handles channel timeouts. */
    channelTimeoutHandler: ChannelMessageSender
) : ChannelRetryRepository(carNode, channelSelector, channelTimeoutHandler, remoteNorviNoComposer),
    ChargeAmperageLimitRepository {
    /**
     * Kept as a property because the constructor parameter is otherwise only handed to the
     * superclass, and both request methods need it.
     */
    private val composer: RemoteServicesClient = remoteNorviNoComposer

    /** Callbacks for pending get requests, keyed by the request message. */
    private val sendCallbacks = callbackStorageFactory.create<Continuation<DallefenResult<CommandState, BatteryChargeAmperageLimitError>>>()

    /** Callbacks for pending set requests, keyed by the request message. */
    private val requestCallbacks = callbackStorageFactory.create<Continuation<DallefenResult<CommandState, BatteryChargeAmperageLimitError>>>()

    /** Listener notified of amperage limit updates. */
    override var listener: VehicleListener? = null

    /** Failure returned when the request message cannot be composed. */
    private val composeMessageFailure
        get() = DallefenResult.Failure(error = BatteryChargeAmperageLimitError.ComposeMessageFailed())

    /**
     * Property initialisers and init blocks run in declaration order, so both callback storages
     * and the listener already exist when registration happens.
     */
    init {
        registerCarNode()
    }

    /** Sends a composed request message through the retrying channel. */
    private fun dispatch(requestMessage: VocMessageView) {
        sendUsingTimeout(requestMessage, retry = true)
    }

    /** Requests the battery charge amperage limit from the vehicle. */
    override suspend fun request() = suspendCancellableCoroutine<DallefenResult<CommandState, BatteryChargeAmperageLimitError>> { continuation ->
        when (val result = composer.requestBatteryChargeAmperageLimit()) {
            is DallefenResult.Success -> {
                val requestMessage = result.value
                // Stored before dispatch so that a response or send failure arriving while the
                // message is still being sent can already find this continuation.
                sendCallbacks.encode(requestMessage, continuation)
                dispatch(requestMessage = requestMessage)
            }

            is DallefenResult.Failure -> continuation.resume(value = composeMessageFailure)
        }
    }

    /** Sets the battery charge amperage limit on the vehicle. */
    override suspend fun requestAt(percentage: Int) = suspendCancellableCoroutine<DallefenResult<CommandState, BatteryChargeAmperageLimitError>> { continuation ->
        when (val result = composer.setBatteryChargeAmperageLimit(percentage)) {
            is DallefenResult.Success -> {
                val requestMessage = result.value
                // Set requests park in a storage separate from get requests, so a set response can
                // resume only a set caller and never a pending get.
                requestCallbacks.encode(requestMessage, continuation)
                dispatch(requestMessage = requestMessage)
            }

            is DallefenResult.Failure -> continuation.resume(value = composeMessageFailure)
        }
    }

    /** Resolves the pending request of a message that could not be sent with a shared failure. */
    override fun onSendFailed(sendable: VocMessageView, dallefenVehicleError: DallefenVehicleError) {
        // The failed message could belong to either kind of request, so both storages are tried; a
        // message found in neither resumes nothing.
        listOf(sendCallbacks, requestCallbacks).forEach { storage ->
            storage.decode(sendable)?.resume(
                value = DallefenResult.Failure(
                    error = BatteryChargeAmperageLimitError.Shared(error = dallefenVehicleError)
                )
            )
        }
    }

    /**
     * Resolves pending requests with their responses and forwards updates to the
     * listener; returns `false` for messages this repository does not handle.
     */
    override fun accept(data: MessageEnvelope): Boolean {
        // The superclass always sees the message first, but its return value is ignored and only
        // the branches below decide the answer.
        super.accept(data)
        val result = when (data) {
            is MessageEnvelope.BatteryChargeAmperageLimitGetResponse -> {
                // A null callback means no get request is pending for this response; the result is
                // still built, nothing is resumed, and the message still counts as handled.
                val callback = sendCallbacks.decodeFrom(data)
                val payload = data.payload
                val result = when (payload) {
                    is DallefenResult.Success -> DallefenResult.Success(value = payload.value)

                    is DallefenResult.Failure -> {
                        // Vehicle codes 1 to 5 map to named errors, for example code 5 gives
                        // InvalidAmperageLimitSettings, while code 0 and any other code, say 7,
                        // give UnknownError with the text "7 error: " followed by the vehicle
                        // message; errors that are not VehicleError keep only their message.
                        val error = when (payload.error) {
                            is VehicleError -> when (payload.error.code) {
                                0 -> BatteryChargeAmperageLimitError.UnknownError(message = "${payload.error.code} error: ${payload.error.message}")
                                1 -> BatteryChargeAmperageLimitError.PersistencyError()
                                2 -> BatteryChargeAmperageLimitError.IncorrectLocationItemFormatError()
                                3 -> BatteryChargeAmperageLimitError.DataSharingOff()
                                4 -> BatteryChargeAmperageLimitError.ProvisioningError()
                                5 -> BatteryChargeAmperageLimitError.InvalidAmperageLimitSettings()
                                else -> BatteryChargeAmperageLimitError.UnknownError(message = "${payload.error.code} error: ${payload.error.message}")
                            }

                            else -> BatteryChargeAmperageLimitError.UnknownError(message = payload.error.message)
                        }
                        DallefenResult.Failure(error = error)
                    }
                }
                // Resumed only after the error mapping, so the suspended get caller receives the
                // translated error rather than the raw payload.
                callback?.resume(value = result)
                true
            }

            is MessageEnvelope.BatteryChargeAmperageLimitSetResponse -> {
                // Mirrors the get branch but reads from the set storage, so only a caller
                // suspended in requestAt is resumed here.
                val callback = requestCallbacks.decodeFrom(data)
                val payload = data.payload
                val result = when (payload) {
                    is DallefenResult.Success -> DallefenResult.Success(value = payload.value)

                    is DallefenResult.Failure -> {
                        // Uses the same code table as the get branch, so a change to one mapping
                        // should be made in both to keep get and set errors consistent.
                        val error = when (payload.error) {
                            is VehicleError -> when (payload.error.code) {
                                0 -> BatteryChargeAmperageLimitError.UnknownError(message = "${payload.error.code} error: ${payload.error.message}")
                                1 -> BatteryChargeAmperageLimitError.PersistencyError()
                                2 -> BatteryChargeAmperageLimitError.IncorrectLocationItemFormatError()
                                3 -> BatteryChargeAmperageLimitError.DataSharingOff()
                                4 -> BatteryChargeAmperageLimitError.ProvisioningError()
                                5 -> BatteryChargeAmperageLimitError.InvalidAmperageLimitSettings()
                                else -> BatteryChargeAmperageLimitError.UnknownError(message = "${payload.error.code} error: ${payload.error.message}")
                            }

                            else -> BatteryChargeAmperageLimitError.UnknownError(message = payload.error.message)
                        }
                        DallefenResult.Failure(error = error)
                    }
                }
                callback?.resume(value = result)
                true
            }

            is MessageEnvelope.BatteryChargeAmperageLimitUpdate -> {
                // Updates resume no continuation; with no listener set the update is dropped, yet
                // true is still returned.
                listener?.onDeviceReply(data.payload)
                true
            }

            else -> false
        }
        return result
    }

    companion object Defaults {
    }
}
