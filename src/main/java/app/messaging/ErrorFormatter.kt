package app.messaging

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx

import java.io.PrintWriter
import java.io.StringWriter

object ErrorFormatter {
	/**
	 * Walks the cause chain into one builder, writing each error and, for DallefenEx, its stack
	 * trace.
	 */
	private fun appendErrorChain(
		stringBuilder: StringBuilder, dallefenError: DallefenError
	): String {
		stringBuilder.append("$dallefenError\n")

		val cause = dallefenError.cause

		// append the exception's stack trace
		if (dallefenError is DallefenEx) {
			stringBuilder.append(stackTraceOf(dallefenError.ex))
		}

		if (cause != null) {
			// Recursion ends at the first error without a cause.
			return appendErrorChain(stringBuilder, cause)
		}

		return stringBuilder.toString()
	}

	fun format(
		error: DallefenError
	): String {
		return appendErrorChain(StringBuilder(), error)
	}

	/**
	 * Captures the printed stack trace as a string.
	 */
	fun stackTraceOf(exception: Exception): String {
		val stringWriter = StringWriter()
		exception.printStackTrace(PrintWriter(stringWriter))
		return stringWriter.toString()
	}
}
