/*
 * Hashes the namespace's 16 bytes, big-endian, followed by the name. It keeps the first 16 of
 * SHA-1's 20 digest bytes and stamps the version and variant bits on them.
 */
package uuid

import java.security.MessageDigest
import java.util.UUID

/**
 * Name-based UUIDs (RFC 4122 version 5): the SHA-1 of the namespace and the name.
 */
object NameBasedUuid {
    fun create(namespace: UUID, name: ByteArray): UUID {
        val digest = MessageDigest.getInstance("SHA-1").run {
            update(ByteArray(16).also { bytes ->
                for (i in 0 until 8) {
                    // For i = 0 the shift of 56 takes the top byte; for i = 7 the shift of 0 takes
                    // the lowest.
                    bytes[i] = (namespace.mostSignificantBits ushr (56 - 8 * i)).toByte()
                    bytes[8 + i] = (namespace.leastSignificantBits ushr (56 - 8 * i)).toByte()
                }
            })
            digest(name)
        }
        // The version nibble becomes 5, e.g. 0xA7 becomes 0x57.
        digest[6] = (digest[6].toInt() and 0x0f or 0x50).toByte()
        // The top two bits become 10.
        digest[8] = (digest[8].toInt() and 0x3f or 0x80).toByte()
        var msb = 0L
        var lsb = 0L
        for (i in 0 until 8) msb = msb shl 8 or (digest[i].toLong() and 0xff)
        for (i in 8 until 16) lsb = lsb shl 8 or (digest[i].toLong() and 0xff)
        return UUID(msb, lsb)
    }
}
