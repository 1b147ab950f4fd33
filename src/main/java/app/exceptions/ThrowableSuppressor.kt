/*
 * Attaches one throwable to another as suppressed; Throwable.addSuppressed throws
 * IllegalArgumentException if both are the same object.
 */
package app.exceptions

import app.platform.ThrowableSupport

open class ThrowableSuppressor : ThrowableSupport() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception);
    }
}
