/*
 * Parses six hex byte pairs into six raw bytes, compares by byte content, and prints them back as
 * uppercase colon-separated hex.
 */
package pak.p319.sdk

import java.io.Serializable
import java.util.Arrays
import java.util.regex.Pattern

class UID(string: String) : Serializable {

    private val bytes: ByteArray

    init {
        // Bad input throws IllegalArgumentException: "AA:BB:CC" fails because exactly six pairs
        // are needed. Each separator is checked on its own, so ":" and "-" may be mixed.
        require(isValidFormat(string))
        bytes = DataEncoding.hexToBytes(string.replace(":", "").replace("-", ""))
    }

    private fun isValidFormat(s: String): Boolean {
        return Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$").matcher(s).find()
    }

    fun getBytes(): ByteArray {
        return bytes
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is UID) false else Arrays.equals(bytes, other.bytes)
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        for (b in bytes) {
            stringBuilder.append(String.format("%02X:", b))
        }
        // Drops the colon after the last byte.
        stringBuilder.setLength(stringBuilder.length - 1)
        return stringBuilder.toString()
    }
}
