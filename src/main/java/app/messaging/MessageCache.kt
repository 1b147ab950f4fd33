package app.messaging

/**
 * Keeps a value per message identifier until it is read out again.
 */
class MessageCache<T> : ValueCodec<T> {
	private val entries: HashMap<ByteArrayKey, T> = HashMap()

	private fun decodedKey(decodedData: MessageEnvelope): ByteArrayKey {
		return ByteArrayKey(decodedData.identifier)
	}

	/**
	 * The key comes from getPayload(), which must hold the same bytes as the envelope identifier
	 * for decodeFrom to find it.
	 */
	private fun sendableKey(sendable: VocMessageView): ByteArrayKey {
		return ByteArrayKey(sendable.getPayload())
	}

	override fun decode(sendable: VocMessageView): T? {
		// The entry is removed on read, so a second read of the same key returns null.
		return entries.remove(sendableKey(sendable)) // removed once read
	}

	override fun encode(sendable: VocMessageView, o: T) {
		entries[sendableKey(sendable)] = o
	}

	override fun decodeFrom(decodedData: MessageEnvelope): T? {
		return entries.remove(decodedKey(decodedData)) // removed once read
	}
}
