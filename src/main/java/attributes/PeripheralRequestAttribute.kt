package attributes

import java.nio.ByteBuffer
import java.nio.ByteOrder
import pak.p319.sdk.pakattributes.Attribute

/**
 * Localization control (group 18), attribute 2: the car asks for the phone's RSSI offset. The
 * answer carries it in tenths as a big-endian short.
 */
class PeripheralRequestAttribute(bytes: ByteArray, index: Int) : Attribute {
    val value: Byte = bytes[index]

    override fun getSize(): Byte = 1

    companion object {
        fun encode(threshold: Float): ByteArray {
            val offset = ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN)
                .putShort((threshold * 10).toInt().toShort()).array()
            return byteArrayOf(18, 1, 2) + offset
        }
    }
}
