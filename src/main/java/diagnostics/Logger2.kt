package diagnostics

import android.util.Log
import timber.log.Timber

/**
 * The app's log, written to logcat under one tag.
 */
object Logger2 {
    private const val TAG = "Explore"

    /**
     * With arguments, the message is a format string they fill.
     */
    fun log(message: String, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message else message.format(*args))
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logInfo(message: String) = info(message)

    fun i(message: String) = info(message)

    fun debug(message: String) = log(message)

    fun exception(throwable: Throwable) = error(throwable)

    fun logError(message: String) = error(message)

    fun logException(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }

    fun logException(throwable: Throwable) = error(throwable)

    // Trees receive what the app writes through Timber.
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    class DebugTree : Timber.DebugTree()
}

fun String.logInfo() = Logger2.info(this)
