/*
 * Issues remote vehicle commands and suspends each caller until the matching reply arrives. Every
 * command goes through sendWithCallback, which composes a message, stores the caller's
 * continuation in callbacks keyed by that message, and sends it with retry. The continuation is
 * later taken back out and resumed, either by accept when a reply envelope comes in or by
 * onSendFailed. accept also forwards pushed closure status and left-unlocked updates to listener.
 */
package app.vehicle

import requests.ExteriorStatusParameters
import requests.LockUnlockParameters
import requests.UnlockParameters
import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import app.messaging.VocMessageView
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.ChannelRetryRepository
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import vehicle.RemoteVehicleSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteVehicleRepository(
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
),
	RemoteVehicleSource {

	init {
		registerCarNode()
	}

	
	private val callbacks: ValueCodec<Continuation<DallefenResult<RemoteServiceResponse, out ActiveEntryError>>> = callbackStorageFactory.create()
	
	/**
	 * The await functions differ only in the fixed parameters object they pass: exterior status or
	 * unlock.
	 */
	override suspend fun awaitStatus(): DallefenResult<RemoteServiceResponse, out ActiveEntryError> = suspendCancellableCoroutine { continuation ->
		sendWithCallback(ExteriorStatusParameters, continuation)
	}
	
	override suspend fun awaitResult(): DallefenResult<RemoteServiceResponse, out ActiveEntryError> = suspendCancellableCoroutine { continuation ->
		sendWithCallback(UnlockParameters, continuation)
	}
	
	override suspend fun send(parameters: LockUnlockParameters):
			DallefenResult<RemoteServiceResponse, out ActiveEntryError> =
		suspendCancellableCoroutine {
			sendWithCallback(parameters, it)
		}
	
	private fun sendWithCallback(
		parameters: LockUnlockParameters,
		continuation: Continuation<DallefenResult<RemoteServiceResponse, out ActiveEntryError>>) {
		// If composition fails, the caller resumes at once with ComposeMessageFailed and nothing
		// is sent.
		val result = remoteNorviNoComposer.lockOrUnlock(parameters)
		when (result) {
			is DallefenResult.Success -> {
				// The continuation is stored before sending, so a reply or send failure arriving
				// for this message can find it.
				callbacks.encode(result.value, continuation)
				this@RemoteVehicleRepository.sendUsingTimeout(result.value, retry = true)
			}
			is DallefenResult.Failure -> continuation.resume(DallefenResult.Failure(ActiveEntryError.ComposeMessageFailed()))
		}
	}
	
	
	/**
	 * Known vehicle codes map to fixed errors, and any other code keeps its number in the text.
	 * For example, code 404 with message m gives UnknownError("404 error: m"). Errors that are not
	 * vehicle errors keep only their message.
	 */
	private fun mapError(e: DallefenError): ActiveEntryError {
		return if (e is VehicleError) {
			when (e.code) {
				405 -> ActiveEntryError.NotAllowedError()
				499 -> ActiveEntryError.InsufficientProvisioningError()
				500 -> ActiveEntryError.InternalVehicleError()
				else -> ActiveEntryError.UnknownError(e.code.toString() + " error: " + e.message)
			}
		} else {
			ActiveEntryError.UnknownError(e.message)
		}
	}
	
	override fun onSendFailed(
		sendable: VocMessageView,
		dallefenVehicleError: DallefenVehicleError
	) {
		// If no continuation is stored for the message, nothing is resumed.
		callbacks.decode(sendable)?.resume(
			DallefenResult.Failure(
				ActiveEntryError.Shared(
					error = dallefenVehicleError
				)
			)
		)
	}
	
	
	override var listener: VehicleListener? = null
	
	override fun accept(data: MessageEnvelope): Boolean {
		// The base class sees every envelope first, whether or not this class handles it.
		super.accept(data)
		when (data) {
			is MessageEnvelope.LockUnlock -> {
				// If a reply has no matching stored continuation, it is still converted but then
				// dropped by the safe call below.
				val continuation = callbacks.decodeFrom(data)
				val codec = data.payload
				val result = when (codec) {
					is DallefenResult.Success ->
						DallefenResult.Success(codec.value)
					
					is DallefenResult.Failure ->
						DallefenResult.Failure(mapError(codec.error))
				}
				continuation?.resume(result)
			}
			
			is MessageEnvelope.PushedClosureStatus -> {
				// A failed pushed status is not forwarded, and the envelope is reported as
				// unhandled.
				val innerValue = when (val result = data.payload) {
					is DallefenResult.Success -> result.value
					else -> return false
				}
				listener?.onVehicleState(innerValue)
			}
			
			is MessageEnvelope.CarLeftUnlockedUpdate -> {
				// Unlike pushed status, failures here are mapped through mapError and forwarded to
				// the listener.
				val innerValue = when (val result = data.payload) {
					is DallefenResult.Success -> DallefenResult.Success(result.value)
					is DallefenResult.Failure -> DallefenResult.Failure(mapError(result.error))
				}
				listener?.onCommandResult(innerValue)
			}
			
			else -> return false
		}
		// Returns true only for the three handled envelope kinds; other kinds returned false
		// earlier.
		return true
	}

}
