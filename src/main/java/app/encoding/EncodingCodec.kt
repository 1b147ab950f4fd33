/*
 * Converts between strings or byte arrays and Base64 using android.util.Base64, with text read and
 * written as UTF-8. The string methods chain three steps through the byte methods: UTF-8 bytes,
 * then Base64 encoding or decoding, then back to a UTF-8 string.
 */
package app.encoding

import android.util.Base64
import java.nio.charset.Charset

class EncodingCodec : Base64Converter {
    // The flags argument is ignored; the interface's default flag is used.
    override fun unwrapString(input: String, flags: Int): String {
        val encoded: ByteArray = input.toByteArray(Charset.forName(UTF8));
        // For example, wrapString("hi") encodes the bytes 0x68 0x69 to "aGk=", and unwrapString
        // reverses this step.
        val decoded: ByteArray = base64Decode(encoded);
        return String(decoded, Charset.forName(UTF8));
    }

    // The flags argument is ignored; the interface's default flag is used.
    override fun wrapString(input: String, flags: Int): String {
        val bytes: ByteArray = input.toByteArray(Charset.forName(UTF8));
        val encoded: ByteArray = base64Encode(bytes);
        return String(encoded, Charset.forName(UTF8));
    }

    override fun base64Decode(input: ByteArray, flags: Int): ByteArray {
        // Android's Base64.decode throws IllegalArgumentException on malformed input such as bad
        // padding.
        val decoded: ByteArray = Base64.decode(input, flags);
        return decoded;
    }

    override fun base64Encode(input: ByteArray, flags: Int): ByteArray {
        val encoded: ByteArray = Base64.encode(input, flags);
        return encoded;
    }

    /**
     * Same steps as wrapString, except that the Base64 bytes are returned without turning them
     * into a string.
     */
    override fun wrapBytes(input: String, unused: Int): ByteArray {
        val bytes: ByteArray = input.toByteArray(Charset.forName(UTF8));
        val encoded: ByteArray = base64Encode(bytes);
        return encoded;
    }

    companion object {
        /**
         * "UTF8" is a Java alias for the UTF-8 charset.
         */
        private const val UTF8 = "UTF8";
    }
}
