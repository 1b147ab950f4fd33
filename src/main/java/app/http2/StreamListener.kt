/*
 * Defines callbacks for per-stream events: header blocks, resets and data frames, each tagged with
 * its stream id. DEFAULT returns true from every Boolean callback and ignores headers and resets.
 */
package app.http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface StreamListener {
	fun onHeaders(streamId: Int, headers: List<Header>): Boolean
	fun onHeadersEnded(streamId: Int, headers: List<Header>, inFinished: Boolean): Boolean
	fun onReset(streamId: Int, errorCode: ErrorCode)
	fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

	companion object {
		@JvmField
		val DEFAULT: StreamListener = object : StreamListener {
			override fun onHeaders(streamId: Int, headers: List<Header>): Boolean = true
			override fun onHeadersEnded(streamId: Int, headers: List<Header>, inFinished: Boolean): Boolean = true
			override fun onReset(streamId: Int, errorCode: ErrorCode) {}
			override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
				// The data bytes must still be consumed from the shared source, so length bytes
				// are skipped rather than left unread.
				source.skip(length.toLong())
				return true
			}
		}
	}
}
