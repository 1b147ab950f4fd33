// Stand-in for the native library dallefen-lib's BLE transport (not available here): cuts a frame
// into fragments that fit the MTU and puts incoming fragments back together. Wire form of this
// stand-in: each fragment is one flag byte (0x01 = last fragment of a frame) and its payload; a
// lone 0x80 byte acknowledges a whole frame.
package com.galrebex.dallefen.djinni

import java.io.ByteArrayOutputStream

enum class BleTransportStatus { BLERX_OK_ACK_REPLY, BLERX_OK_FRAME_ASSEMBLED, BLERX_ERROR }

abstract class BleTransportApiCallback {
    abstract fun bleDataAssembled(data: ByteArray?)
    abstract fun bleDataOutput(data: ByteArray?)
    abstract fun bleStatus(status: BleTransportStatus)
}

class BleTransportApi private constructor(private val mtu: Int) {
    private var callback: BleTransportApiCallback? = null
    private val incoming = ByteArrayOutputStream()

    fun setCallback(callback: BleTransportApiCallback) {
        this.callback = callback
    }

    /** Hands each fragment of [data] to bleDataOutput. */
    fun fragment(data: ByteArray) {
        val size = maxOf(1, mtu - 1)
        var offset = 0
        do {
            val end = minOf(data.size, offset + size)
            val last: Byte = if (end == data.size) 1 else 0
            callback?.bleDataOutput(byteArrayOf(last) + data.copyOfRange(offset, end))
            offset = end
        } while (offset < data.size)
    }

    /** Takes one received fragment; a completed frame goes to bleDataAssembled and is acknowledged. */
    fun handleData(data: ByteArray) {
        if (data.isEmpty()) return
        if (data.size == 1 && data[0] == ACK) {
            callback?.bleStatus(BleTransportStatus.BLERX_OK_ACK_REPLY)
            return
        }
        incoming.write(data, 1, data.size - 1)
        if (data[0].toInt() and 1 == 1) {
            val frame = incoming.toByteArray()
            incoming.reset()
            callback?.bleStatus(BleTransportStatus.BLERX_OK_FRAME_ASSEMBLED)
            callback?.bleDataAssembled(frame)
            callback?.bleDataOutput(byteArrayOf(ACK))
        }
    }

    companion object {
        const val ACK: Byte = 0x80.toByte()

        @JvmStatic
        fun create(mtu: Int): BleTransportApi = BleTransportApi(mtu)
    }
}
