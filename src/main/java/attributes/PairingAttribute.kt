package attributes

import pak.p319.sdk.pakattributes.Attribute

/**
 * Bonding control (group 16), attribute 1: the pairing state byte.
 */
class PairingAttribute(bytes: ByteArray, index: Int) : Attribute {
    private val value: Byte = bytes[index]

    fun value(): Byte = value

    override fun getSize(): Byte = 1

    companion object {
        /**
         * A one-attribute response in the form Attribute.groupResponses merges.
         */
        fun encode(value: Byte): ByteArray = byteArrayOf(16, 1, 1, value)
    }
}
