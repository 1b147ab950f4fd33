/*
 * Gives a decoder where every per-element read of a structure ignores the descriptor and index and
 * reads the next single value, so subclasses supply only the primitive reads, the null handling
 * and decodeSerializableValue. Values therefore come back strictly in stream order, and callers
 * must request elements in the order they were written.
 */
package decoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.descriptors.SerialDescriptor

public abstract class AbstractDecoder() : Decoder, CompositeDecoder {
  public abstract override fun decodeString(): String

  public abstract override fun decodeByte(): Byte

  public abstract override fun decodeShort(): Short

  public abstract override fun decodeInt(): Int

  public abstract override fun decodeLong(): Long

  public abstract override fun decodeChar(): Char

  public abstract override fun decodeFloat(): Float

  public abstract override fun decodeDouble(): Double

  public abstract override fun decodeBoolean(): Boolean

  public abstract override fun decodeNull(): Nothing?

  public abstract override fun decodeNotNullMark(): Boolean

  public abstract override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

  /**
   * The default ignores previousValue and decodes a fresh value; a subclass overrides it to merge
   * into an existing one.
   */
  public open fun <T> decodeSerializableValue(
    deserializer: DeserializationStrategy<T>,
    previousValue: T?
  ): T = decodeSerializableValue(deserializer)

  /**
   * Descriptor and index are unused here and in the other typed element reads, so which field is
   * read depends only on call order.
   */
  public final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

  public final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

  public final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

  public final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

  public final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

  public final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

  public final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
      decodeDouble()

  public final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

  public final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
    return decodeString()
  }

  public final override fun <T> decodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T?
  ): T = decodeSerializableValue(deserializer, previousValue)

  /**
   * A nullable deserializer handles null itself, so no marker is read; otherwise one not-null mark
   * is consumed first, and a false mark returns decodeNull instead of calling the deserializer.
   */
  public final override fun <T> decodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T?
  ): T? {
    return if (deserializer.descriptor.isNullable ||
        decodeNotNullMark()) {
      decodeSerializableValue(deserializer, previousValue)
    } else {
      decodeNull()
    }
  }
}
