package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.VocMessageView
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelError
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.channel.TimeoutOptions
import com.galrebex.vocmosdk.business.message.MessageTransformer
import com.galrebex.vocmosdk.utils.extensions.getTag
import com.galrebex.vocmosdk.utils.logging.Logger

/**
 * Base class for repositories that send messages to the vehicle with timeout handling.
 *
 * Messages are sent using the [sendUsingTimeout] method which selects the connection
 * (BLE/MQTT) and applies the matching timeout. If a first-sequence message sent over BLE
 * times out and [retry] is enabled, it is encoded again and resent over the requested
 * connection type, or MQTT if none was requested.
 *
 * Subclasses implement [onSendFailed] to handle messages that could not be delivered.
 *
 * @param carNode The car node passed to the base channel
 * @param channelSelectorGateway Selects the connection used for each message
 * @param channelTimeoutHandler Sends messages with timeout handling
 * @param messageComposer Encodes a message again before it is resent
 */
abstract class ChannelRetryRepository(
    carNode: CarNode,
    channelSelectorGateway: ChannelConnector,
    private val channelTimeoutHandler: ChannelMessageSender,
    private val messageComposer: MessageTransformer,
) : AbstractCarNodeChannel(carNode, channelSelectorGateway) {

    /**
     * The tag is computed once per instance and shared by every log line.
     */
    private val logTag = this.getTag()

    /**
     * Gets timeout value for the specified connection type.
     */
    private fun getTimeout(connectionType: ConnectionType, timeoutOptions: TimeoutOptions): Long =
        when (connectionType) {
            // The when is exhaustive, so adding a ConnectionType will not compile until it is
            // given a timeout here.
            ConnectionType.BLE -> timeoutOptions.bleTimeout
            ConnectionType.MQTT -> timeoutOptions.mqttTimeout
        }

    /**
     * Handles timeout when sending a message over a channel.
     *
     * Retries first-sequence BLE messages if [retry] is enabled.
     * Otherwise reports failure to [onSendFailed].
     */
    private fun handleTimeout(
        sendable: VocMessageView,
        connectionType: ConnectionType,
        requestedType: ConnectionType?,
        timeoutOptions: TimeoutOptions,
        retry: Boolean
    ) = Logger.facade.verbose(logTag, "Timeout occurred").also {
        // Only the first message of a sequence that timed out over BLE with retry on is resent.
        // Later sequence parts, MQTT timeouts and calls without retry fail at once.
        if (sendable.sequence == 0 && connectionType == ConnectionType.BLE && retry) {
            // The message is encoded again rather than resent as is. If encoding fails, the
            // encoding error becomes the cause of the reported NoConnection.
            when (val messageComposerResult = messageComposer.encode(sendable)) {
                is DallefenResult.Success<*> ->
                    (messageComposerResult.value as VocMessageView)
                        .also { encodedSendable ->
                            Logger.facade.verbose(logTag, "Resend message")
                            // The resend keeps the same timeoutOptions and retry flag, so another
                            // timeout goes through handleTimeout again with the new connection
                            // type.
                            sendUsingTimeout(
                                encodedSendable,
                                // if previously had requested a specific connection type we respect that
                                requestedType ?: ConnectionType.MQTT,
                                timeoutOptions,
                                retry
                            )
                        }
                is DallefenResult.Failure<*> ->
                    messageComposerResult.error.also { encodingError ->
                        onSendFailed(
                            sendable,
                            DallefenVehicleError.NoConnection(cause = encodingError)
                        )
                    }
            }
        } else {
            // A plain timeout has no underlying error, so NoConnection carries no cause.
            onSendFailed(sendable, DallefenVehicleError.NoConnection())
        }
    }

    /**
     * Sends a message with timeout handling and optional retry.
     *
     * @param sendable The message to send
     * @param requestedType Optional specific connection type to use (null for automatic selection)
     * @param timeoutOptions Timeout values for BLE and MQTT channels
     * @param retry Whether to retry on timeout
     */
    fun sendUsingTimeout(
        sendable: VocMessageView,
        requestedType: ConnectionType? = null,
        timeoutOptions: TimeoutOptions = TimeoutOptions(),
        retry: Boolean = false
    ) {
        // If no connection can be selected, nothing is sent and the selector error is kept as the
        // cause.
        when (val connectionSelectorResult: DallefenResult<ConnectionType, ChannelError> =
            this.channelSelectorGateway.connect(sendable, requestedType)) {
            is DallefenResult.Success ->
                connectionSelectorResult.value
                    .also { connectionType ->
                        this.channelTimeoutHandler.sendWithTimeout(
                            sendable,
                            getTimeout(connectionType, timeoutOptions)
                        ) {
                            // This runs only when the timeout elapses. It uses the connectionType
                            // actually chosen, not the requested one, so the BLE retry check
                            // reflects the real channel.
                            handleTimeout(
                                sendable = sendable,
                                connectionType = connectionType,
                                requestedType = requestedType,
                                timeoutOptions = timeoutOptions,
                                retry = retry
                            )
                        }
                    }
            is DallefenResult.Failure ->
                onSendFailed(sendable, DallefenVehicleError.NoConnection(cause = connectionSelectorResult.error))
        }
    }

    /**
     * Callback when a message could not be delivered.
     *
     * @param sendable The message that failed
     * @param error Detailed error information
     */
    abstract fun onSendFailed(sendable: VocMessageView, error: DallefenVehicleError)

    /**
     * Accepts incoming messages from the vehicle.
     *
     * Default implementation only passes the message to the timeout handler.
     *
     * @param data The message envelope from the vehicle
     * @return always false
     */
    override fun accept(data: MessageEnvelope): Boolean {
        // This always returns false whatever the envelope. Subclasses that override accept need to
        // call this to keep the timeout handler receiving messages.
        channelTimeoutHandler.sendMessage(data)
        return false
    }
}
