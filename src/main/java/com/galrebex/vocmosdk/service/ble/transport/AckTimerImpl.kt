package com.galrebex.vocmosdk.service.ble.transport

import com.galrebex.vocmosdk.utils.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Waits for an ACK after a write. When the timeout elapses the data is resent once;
 * if the second timeout elapses too, the listener is told that sending failed.
 */
class AckTimerImpl(private val coroutineScope: CoroutineScope) : TransportChannel {
    private val tag = "AckTimer"
    var listener: TransportListener? = null
        private set
    private var timeoutJob: Job? = null

    override fun write(data: ByteArray) {
        // One resend happens after the first timeout. If stop() is not called, onClosed follows
        // 6000 ms after write.
        timeoutJob = coroutineScope.launch {
            delay(timeout)

            if (!isActive) {
                return@launch
            }

            Logger.info(tag, "Timeout elapsed, resending packet...")
            listener?.onDataReceived(data)
            delay(timeout)

            if (!isActive) {
                return@launch
            }

            listener?.onClosed()
        }
    }

    override fun setListener(listener: TransportListener) {
        this.listener = listener
    }

    /**
     * Cancelling before the first delay ends stops both the resend and the failure report.
     */
    override fun stop() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    companion object {
        private const val timeout = 3000L
    }
}
