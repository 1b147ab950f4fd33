package app.platform

/** How a platform attaches a suppressed exception to its cause; `ThrowableSuppressor` is the JVM's. */
abstract class ThrowableSupport {
    abstract fun addSuppressed(cause: Throwable, exception: Throwable)
}
