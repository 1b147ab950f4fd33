/*
 * Declares the element-level reads for a structured value: each typed method takes the structure's
 * descriptor and an element index, decodeElementIndex reports which element comes next, and
 * endStructure closes the structure once its elements are read. AbstractDecoder in this package
 * implements every typed read by forwarding to a single-value read.
 */
package decoding

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

public interface CompositeDecoder {
  public val serializersModule: SerializersModule

  public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

  public fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

  public fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

  public fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

  public fun <T> decodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T?
  ):
      T?

  public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

  public fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

  public fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

  public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

  public fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

  /**
   * previousValue defaults to null, so callers without an existing value can omit it.
   */
  public fun <T> decodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T? = null
  ): T

  public fun endStructure(descriptor: SerialDescriptor)

  // -1 means the collection size is not known in advance
  public fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

  /**
   * Defaults to false; an implementation must override it to report sequential decoding.
   */
  public fun decodeSequentially(): Boolean = false

  public fun decodeElementIndex(descriptor: SerialDescriptor): Int
}
