package attributes

import pak.p319.sdk.pakattributes.Attribute

/**
 * Localization control (group 18), attribute 1: the 8-byte relay mitigation challenge, which the
 * phone echoes back.
 */
class RelayMitigationAttribute(bytes: ByteArray, index: Int) : Attribute {
    val value: ByteArray = bytes.copyOfRange(index, index + 8)

    override fun getSize(): Byte = 8

    companion object {
        fun encode(value: ByteArray): ByteArray = byteArrayOf(18, 1, 1) + value
    }
}
