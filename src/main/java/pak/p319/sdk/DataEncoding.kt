/*
 * Converts hex strings to byte arrays and byte arrays to UUIDs, and treats the tail of a byte
 * array as a counter; the object holds no state.
 */
package pak.p319.sdk

import java.nio.ByteBuffer
import java.util.UUID

object DataEncoding {

    fun hexToBytes(hexData: String?): ByteArray {
        val len = hexData!!.length
        val bytes = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            // Each pair of hex digits becomes one byte, high digit first: "1aF0" gives 0x1A, 0xF0;
            // an odd length throws when the missing second digit is read.
            bytes[i / 2] = ((Character.digit(hexData[i], 16) shl 4)
                    + Character.digit(hexData[i + 1], 16)).toByte()
            i += 2
        }
        return bytes
    }

    // Increments the last numBytes bytes as a big-endian counter; throws when all of them overflow
    @Throws(LSBOverflowException::class)
    fun incrementBytes(data: ByteArray, numBytes: Int) {
        val lowerLimit: Int = data.size - 1 - numBytes + 1
        // With data 00 FF FF and numBytes 2, both low bytes wrap to 00 and the exception is thrown
        // with them left at zero; with numBytes 3 the first byte would become 01 instead.
        for (i in data.size - 1 downTo lowerLimit) {
            data[i]++
            if (data[i] != 0.toByte()) {
                return
            }
        }
        throw LSBOverflowException()
    }

    fun bytesToUuid(bytes: ByteArray): UUID {
        val bb: ByteBuffer = ByteBuffer.wrap(bytes)
        // ByteBuffer reads big-endian, so bytes 0–7 form the high half and 8–15 the low half;
        // fewer than 16 bytes throws BufferUnderflowException.
        val high = bb.long
        val low = bb.long
        return UUID(high, low)
    }

    class LSBOverflowException : java.lang.Exception()

}
