package attributes

/**
 * Localization control (group 18), attribute 3: the relay mitigation state, 1 when actions are
 * allowed.
 */
object BooleanAttributeCodec {
    fun encode(value: Byte): ByteArray = byteArrayOf(18, 1, 3, value)
}
