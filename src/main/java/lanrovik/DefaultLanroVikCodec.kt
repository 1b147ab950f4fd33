/*
 * Converts LanroVik frames to and from bytes laid out as a one-byte identifier, a two-byte
 * big-endian payload length, a one-byte type and then the payload. decode checks total size,
 * identifier, type, the type's matching identifier and the declared length in that order,
 * returning a Failure at the first mismatch. encode bounds the payload size and hands off to
 * serialize, which writes the four header bytes and then the payload. isComplete tells whether a
 * buffer already holds exactly one whole BASE frame.
 */
package lanrovik

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.extensions.toUnsignedInt
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikIdentifier
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import java.io.ByteArrayOutputStream

class DefaultLanroVikCodec : LanroVikCoder {

  override fun decode(data: ByteArray): DallefenResult<LanroVik, DallefenError> {
    // The size checks come first so that the reads of bytes 0 to 3 below cannot go out of bounds.
    if (data.size > MAX_PAYLOAD_SIZE) {
      return DallefenResult.Failure(DallefenErrorImpl("Invalid frame size", null))
    }
    if (data.size < HEADER_SIZE) {
      return DallefenResult.Failure(DallefenErrorImpl("Invalid header size", null))
    }
    val frameIdentifierRaw = data[0].toUnsignedInt()
    val frameIdentifier = LanroVikIdentifier.fromRaw(frameIdentifierRaw)
    if (frameIdentifier == null) {
      return DallefenResult.Failure(
          DallefenErrorImpl("Invalid frame identifier:" + frameIdentifierRaw + " ", null))
    }
    val type = data[HEADER_SIZE - 1].toUnsignedInt()
    val frameType = LanroVikType.fromRaw(type)
    if (frameType == null) {
      return DallefenResult.Failure(DallefenErrorImpl("Invalid frame type:$type", null))
    }
    // The type acts as a second check on the identifier: for example, a CC_MESSAGE type under a
    // BASE identifier is rejected.
    if (frameType.toFrameIdentifier() != frameIdentifier) {
      return DallefenResult.Failure(
          DallefenErrorImpl("Invalid type $frameType for identifier $frameIdentifier", null))
    }
    val length = readPayloadLength(data)
    val payload = data.sliceArray(HEADER_SIZE until data.size)
    // A header announcing 0x01 0x2C (300) needs exactly 304 bytes in total; both trailing and
    // missing bytes fail.
    if (length != payload.size) {
      return DallefenResult.Failure(
          DallefenErrorImpl("Invalid payload length, got ${payload.size}, expected $length", null))
    }
    return DallefenResult.Success(LanroVik(frameType, payload))
  }

  override fun encode(lanroVik: LanroVik): DallefenResult<ByteArray, DallefenError> {
    // The limit is 65531, so the payload plus the four-byte header never exceeds the 65535 bytes
    // that decode accepts.
    if (lanroVik.payload.size > MAX_SERIALIZABLE_PAYLOAD_SIZE) {
      return DallefenResult.Failure(DallefenErrorImpl("Invalid payload size", null))
    }
    return serialize(lanroVik, lanroVik.type.toFrameIdentifier())
  }

  override fun isComplete(data: ByteArray): Boolean {
    if (data.size < HEADER_SIZE) return false
    val frameIdentifierRaw = data[0].toUnsignedInt()
    val identifier = LanroVikIdentifier.fromRaw(frameIdentifierRaw)
    val length = readPayloadLength(data)
    // Complete only for a BASE frame that holds exactly the announced payload length
    return identifier == LanroVikIdentifier.BASE && length + HEADER_SIZE == data.size
  }

  fun serialize(lanroVik: LanroVik, identifier: LanroVikIdentifier): DallefenResult<ByteArray, DallefenError> {
    val buffer = ByteArrayOutputStream()
    buffer.write(identifier.raw)
    buffer.write(encodeLength(lanroVik.payload.size))
    buffer.write(lanroVik.type.raw)
    buffer.write(lanroVik.payload)
    return DallefenResult.Success(buffer.toByteArray())
  }

  // Big-endian payload length stored in bytes 1 and 2 of the header
  fun readPayloadLength(data: ByteArray): Int {
    return (data[1].toUnsignedInt() shl 8) or (data[2].toUnsignedInt())
  }

  fun encodeLength(length: Int): ByteArray {
    // Writes the high byte and then the low byte, so 300 becomes 0x01, 0x2C; encode keeps the
    // length within 16 bits.
    return byteArrayOf((length shr 8).toByte(), (length and 0xFF).toByte())
  }

  companion object {
    private const val MAX_PAYLOAD_SIZE = (1 shl 16) - 1
    private const val HEADER_SIZE =
        1 + // Identifier field
            2 + // Length field
            1 // Type field
    const val MAX_SERIALIZABLE_PAYLOAD_SIZE = MAX_PAYLOAD_SIZE - HEADER_SIZE
  }
}
