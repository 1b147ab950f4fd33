package pak.sdk.utils.logger

/**
 * The part of the SDK a log line comes from. Stored by name in the log files.
 */
enum class LogFilter {
    none,
    peripheral,
    central,
    advertising
}
