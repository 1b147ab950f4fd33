/*
 * Wraps a byte array so that equality and hashing compare its contents rather than its identity.
 */
package app.messaging

class ByteArrayKey(private val data: ByteArray) {
	override fun equals(other: Any?): Boolean {
		return if (other !is ByteArrayKey) false else data.contentEquals(other.data)
	}
	override fun hashCode(): Int {
		return data.contentHashCode()
	}
}
