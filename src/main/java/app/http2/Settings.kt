/*
 * Stores up to COUNT integer settings keyed by id. A bit mask records which ids were explicitly
 * set, so the getters can tell a stored zero from an absent value. Callers fill it with set or
 * merge, then read through typed getters that return a fallback when the id's bit is clear.
 */
package app.http2

class Settings {

	/** Bit mask of the ids that have been set. */
	private var setFlags = 0
	private val values = IntArray(Settings.COUNT)

	operator fun get(index: Int): Int {
		return values[index]
	}

	val maxConcurrentStreams: Int
		get() {
			// An unset value yields Integer.MAX_VALUE rather than the 0 left in the array.
			return if (setFlags and (1 shl Settings.MAX_CONCURRENT_STREAMS) == 0) Integer.MAX_VALUE else values[Settings.MAX_CONCURRENT_STREAMS]
		}

	fun getMaxFrameSize(defaultValue: Int): Int {
		return if (setFlags and (1 shl Settings.MAX_FRAME_SIZE) == 0) {
			defaultValue
		} else values[Settings.MAX_FRAME_SIZE]
	}

	val headerTableSize: Int
		get() = if (setFlags and (1 shl Settings.HEADER_TABLE_SIZE) == 0) -1 else values[Settings.HEADER_TABLE_SIZE]

	val initialWindowSize: Int
		get() = if (setFlags and (1 shl Settings.INITIAL_WINDOW_SIZE) == 0) Settings.DEFAULT_INITIAL_WINDOW_SIZE else values[Settings.INITIAL_WINDOW_SIZE]

	fun isSet(id: Int): Boolean {
		return setFlags and (1 shl id) != 0
	}

	operator fun set(id: Int, value: Int): Settings {
		// Ids outside 0 until COUNT are ignored without error, yet the instance is still returned
		// for chaining. For example, set(4, 100) turns on bit 1 shl 4 = 16, and size() then
		// reports 1.
		if (id >= 0 && id < values.size) {
			setFlags = setFlags or (1 shl id)
			values[id] = value
		}
		return this
	}

	fun size(): Int = Integer.bitCount(setFlags)

	fun merge(other: Settings) {
		for (i in 0 until Settings.COUNT) {
			// Only ids set in other are copied, overwriting ours; ids unset there keep their
			// current values here.
			if (!other.isSet(i)) continue
			set(i, other[i])
		}
	}

	companion object {
		val COUNT = 10

		/** TYPE_HEADER_TABLE_SIZE  */
		val HEADER_TABLE_SIZE = 1

		/** TYPE_MAX_CONCURRENT_STREAMS  */
		val MAX_CONCURRENT_STREAMS = 4

		/** TYPE_INITIAL_WINDOW_SIZE  */
		val INITIAL_WINDOW_SIZE = 7

		/** TYPE_MAX_FRAME_SIZE  */
		val MAX_FRAME_SIZE = 5

		/**
		 * Window size in bytes.
		 */
		val DEFAULT_INITIAL_WINDOW_SIZE = 65535
	}

}
