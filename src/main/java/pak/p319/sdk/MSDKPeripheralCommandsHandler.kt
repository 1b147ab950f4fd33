/*
 * Declares the packet entry point for peripheral handlers and a companion check that orders
 * three-byte nonce counters.
 */
package pak.p319.sdk

import java.nio.ByteBuffer
import java.nio.ByteOrder

interface MSDKPeripheralCommandsHandler {
    enum class ValidateNonceResult {
        OK,
        OVERFLOW,
        INVALID_SEQUENCE
    }

    companion object NonceValidator {
        /**
         * Widens both three-byte values to unsigned longs through zero-padded big-endian buffers,
         * so FF FF FF gives 16777215. Overflow is checked before order, and the new value must be
         * strictly greater than the previous one, so equal values fail. Both arrays need at least
         * three bytes.
         */
        fun validate(lsb3: ByteArray, prevLSB3: ByteArray): ValidateNonceResult {
            val buf = ByteBuffer.wrap(byteArrayOf(
                    0, 0, 0, 0, 0, lsb3[0], lsb3[1], lsb3[2],
                    0, 0, 0, 0, 0, prevLSB3[0], prevLSB3[1], prevLSB3[2]
            ))

            buf.order(ByteOrder.BIG_ENDIAN)

            val nonce = buf.getLong()
            val prevNonce = buf.getLong()

            // 3 byte (LSB) nonces cannot exceed this
            if (nonce > 16777200L) {
                return ValidateNonceResult.OVERFLOW
            }

            return if (nonce > prevNonce) {
                ValidateNonceResult.OK
            } else ValidateNonceResult.INVALID_SEQUENCE
        }
    }

    fun onPacket(value: ByteArray)
}
