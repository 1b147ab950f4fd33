/*
 * Forwards each call to Logger2; log, debug and logMessage share debug level, while error and
 * logError share error level.
 */
package diagnostics

/**
 * Short form of [Logger2] for plain messages.
 */
object Logger {
    /**
     * Passes no format arguments, so Logger2 writes the message unformatted.
     */
    fun log(message: String) = Logger2.log(message)

    fun debug(message: String) = Logger2.log(message)

    fun info(message: String) = Logger2.info(message)

    fun error(message: String) = Logger2.error(message)

    fun logWarning(message: String) = Logger2.warn(message)

    fun logError(message: String) = Logger2.error(message)

    fun logMessage(message: String) = Logger2.log(message)

    fun exception(throwable: Throwable, message: String) = Logger2.logException(throwable, message)
}
