/*
 * Queues outgoing payloads and hands them one at a time to a BleTransportApi for fragmenting. The
 * next payload is sent only after an ACK status arrives or the ACK timer gives up. The timer
 * reports back to this object: its resend callback fragments the payload again, and its close
 * callback is treated like an ACK so the queue keeps moving. Assembled data goes to the
 * TransportCallback as onSent, and output data as onReceived.
 */
package com.galrebex.vocmosdk.service.ble.transport

import com.galrebex.dallefen.djinni.BleTransportApi
import com.galrebex.dallefen.djinni.BleTransportApiCallback
import com.galrebex.dallefen.djinni.BleTransportStatus
import com.galrebex.vocmosdk.utils.logging.Logger
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

internal class BleFragmentSender(
    private val bleTransportFactory: BleTransportFactory,
    private val ackTimer: TransportChannel
) : BleTransportApiCallback(), TransportDevice, TransportListener {
    private val tag = "BleFrag"
    private val queue = LinkedList<ByteArray>()
    private var pendingData: ByteArray? = null
    private var mtu: Int? = null
    private var transport: BleTransportApi? = null
    var listener: TransportCallback? = null
        private set
    /**
     * Lets only one payload be in flight at a time. It is set in sendNextFragment and cleared in
     * onAckReceived.
     */
    private val awaitingAck = AtomicBoolean(false)

    init {
        ackTimer.setListener(this)
    }

    override fun setCallback(listener: TransportCallback) {
        this.listener = listener
    }

    override fun sendData(data: ByteArray, mtu: Int) {
        Logger.info(tag, "OnReceivedData: ${data.size}")
        // Passes data straight to handleData, with no queueing or ACK wait. The mtu matters only
        // if no transport exists yet.
        getTransport(mtu).handleData(data)
    }

    override fun bleDataAssembled(data: ByteArray?) {
        Logger.instance.info(tag, "bleDataAssembled data size: ${data?.size}")
        if (null != data) {
            listener?.onSent(data)
        }
    }

    override fun bleDataOutput(data: ByteArray?) {
        Logger.info(tag, "bleDataOutput data size: ${data?.size}")
        if (null != data) {
            listener?.onReceived(data)
        }
    }

    override fun bleStatus(status: BleTransportStatus) {
        Logger.info(tag, "Received ble status: $status")
        if (status == BleTransportStatus.BLERX_OK_ACK_REPLY) {
            onAckReceived()
        }
    }

    /**
     * Resend data
     */
    override fun onDataReceived(dataToResend: ByteArray) {
        transport?.fragment(dataToResend)
    }

    override fun receiveData(data: ByteArray, mtu: Int) {
        // Only the first MTU is kept, and later values are ignored.
        if (null == this.mtu) {
            this.mtu = mtu
        }
        queue.add(data)
        sendNextFragment()
    }

    override fun onClosed() {
        Logger.error(tag, "Could not send frame")
        // Treating the timer's give-up as an ACK drops the failed payload and moves on to the next
        // one, instead of stalling.
        onAckReceived()
    }

    private fun onAckReceived() {
        ackTimer.stop()
        pendingData = null
        awaitingAck.set(false)
        sendNextFragment()
    }

    /**
     * Runs for one caller at a time, so the check, pop and flag set stay together. It is entered
     * from receiveData, ACK statuses and the timer's coroutine.
     */
    @Synchronized
    private fun sendNextFragment() {
        if (awaitingAck.get()) {
            Logger.info(tag, "Waiting for ack reply..")
            return
        }
        if (queue.isEmpty()) {
            Logger.info(tag, "Nothing more to write...")
            return
        }
        val next = queue.pop()
        pendingData = next
        next?.let {
            awaitingAck.set(true)
            // The first receiveData sets mtu before anything is queued, so the assertion holds
            // whenever the queue is non-empty.
            val transport = getTransport(mtu!!)
            Logger.verbose(tag, "Fragmenting to fraglib: ${it.size}")
            transport.fragment(it)
            // Starting the timer arms one resend after its timeout and an onClosed after a second
            // timeout, unless stop is called first.
            ackTimer.write(it)
        }
    }

    private fun getTransport(mtu: Int): BleTransportApi {
        // The first call creates the transport and fixes its MTU for every later fragment.
        val api = transport ?: bleTransportFactory.createApi(mtu).also {
            it.setCallback(this)
            transport = it
        }
        return api
    }

}
