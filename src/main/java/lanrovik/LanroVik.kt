/*
 * Holds a frame type with its payload bytes, overriding equality and hashing so frames with the
 * same type and byte-for-byte equal payloads compare equal.
 */
package lanrovik

import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType

data class LanroVik(val type: LanroVikType, val payload: ByteArray) {

  // The payload is compared by content, not by reference
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as LanroVik
    if (!payload.contentEquals(other.payload)) return false
    return type == other.type
  }

  override fun hashCode(): Int {
    return payload.contentHashCode() * 31 + type.hashCode()
  }
}
