/*
 * Renders bytes as uppercase hex, two digits each, so -1 gives FF.
 */
package pak.sdk.utils.logger

fun ByteArray.toHexString(): String {
    return this.joinToString(separator = "") { byte ->
        "%02X".format(byte)
    }
}
