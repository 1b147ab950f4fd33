package app.encoding

import android.util.Base64

/**
 * Base64 for the SDK's stored values; a flag left out is NO_WRAP, which keeps the text on one line.
 */
interface Base64Converter {
    fun unwrapString(input: String, flags: Int = Base64.NO_WRAP): String
    fun wrapString(input: String, flags: Int = Base64.NO_WRAP): String
    fun base64Decode(input: ByteArray, flags: Int = Base64.NO_WRAP): ByteArray
    fun base64Encode(input: ByteArray, flags: Int = Base64.NO_WRAP): ByteArray
    fun wrapBytes(input: String, unused: Int = Base64.NO_WRAP): ByteArray
}
