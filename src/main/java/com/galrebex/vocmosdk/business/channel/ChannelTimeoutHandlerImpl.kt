package com.galrebex.vocmosdk.business.channel

import com.galrebex.vocmosdk.utils.coroutines.CoroutinesContextProvider
import com.galrebex.vocmosdk.utils.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VocMessageView

/**
 * Keeps one timeout job per sent message.
 *
 * A timeout is cancelled when a matching message is received.
 */

class ChannelTimeoutHandlerImpl(
    private val coroutinesContextProvider: CoroutinesContextProvider,
    callbackStorageFactory: ValueCodec.CodecFactory
) : ChannelMessageSender, CoroutineScope {

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutinesContextProvider.ioContext + job

    private val timeoutStorage: ValueCodec<Job>

    init {
        // Timeout jobs are stored and looked up through the codec instead of a plain map.
        timeoutStorage = callbackStorageFactory.create()
    }

    /***
     * Starts a timeout for the given sendable. When it elapses timerElapsed is called.
     *
     * A timeout already running for the same sendable is cancelled first.
     */
    override fun sendWithTimeout(
        sendable: VocMessageView,
        timeoutSeconds: Long,
        timerElapsed: (Unit) -> Unit
    ) {
        // Cancelling before storing keeps at most one live timeout per sendable key.
        val timeoutJob = timeoutStorage.decode(sendable)
        timeoutJob?.cancel()
        timeoutStorage.encode(
            sendable,
            launch {
                try {
                    // The delay is in milliseconds, so 30 seconds becomes 30000 ms.
                    delay(timeoutSeconds * 1000)
                    // After cancellation or scope shutdown, timerElapsed is not called.
                    if (isActive) {
                        Logger.info(
                            "ChannelRetry",
                            "Timeout exceeded ((" + timeoutSeconds + " seconds))"
                        )
                        timerElapsed(Unit)
                    }
                } catch (ignored: CancellationException) {
                }
            }
        )
    }

    override fun sendMessage(decodedData: MessageEnvelope) {
        // Only an envelope that maps to a stored job cancels anything. Otherwise this does
        // nothing.
        timeoutStorage.decodeFrom(decodedData)?.cancel()
    }

    companion object
}
