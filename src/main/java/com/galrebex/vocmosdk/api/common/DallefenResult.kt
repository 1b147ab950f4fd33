package com.galrebex.vocmosdk.api.common

/**
 * A generic class that holds a value of type T or an error of type E.
 *
 * Use `DallefenResult` to handle operations that may succeed or result in an error, providing a type-safe way to manage both outcomes.
 *
 * @param T The type of the success value.
 * @param E The type of the error value, which must extend DallefenError.
 * @see DallefenError
 */
public sealed class DallefenResult<out T, out E : DallefenError> {

    /**
     * Represents a successful result containing a value of type [T].
     *
     * @param value The value associated with the result.
     */
    public data class Success<out T>(val value: T) : DallefenResult<T, Nothing>()

    /**
     * Represents a failure result containing an error of type [E].
     *
     * @param error The error associated with the failure.
     */
    public data class Failure<out E : DallefenError>(val error: E) : DallefenResult<Nothing, E>()

    companion object {
        /**
         * Synchronized on the companion, so blocks from all callers run one at a time.
         */
        @Synchronized
        operator fun <T> invoke(block: () -> T): DallefenResult<T, DallefenError> {
            return try {
                Success(block.invoke())
            } catch (ex: Exception) {
                Failure(DallefenEx(message = ex.localizedMessage ?: ex.toString(), ex = ex))
            }
        }
    }
}

/**
 * Converts the error type of this [DallefenResult] to a new error type.
 *
 * If the result is an error, the error is transformed using the provided mapping function.
 * If the result is a success, it is returned unchanged.
 *
 * @param T The type of the success value.
 * @param E The original error type.
 * @param E2 The new error type.
 * @param block A function to convert the original error to a new error type.
 * @return A new [DallefenResult] with the transformed error type, or the original success value.
 */
public inline fun <T, E : DallefenError, E2 : DallefenError> DallefenResult<T, E>.convertError(
    block: (E) -> E2,
): DallefenResult<T, E2> = when (this) {
    is DallefenResult.Success -> DallefenResult.Success(value)
    is DallefenResult.Failure -> DallefenResult.Failure(block(error))
}

/**
 * Returns the error of this [DallefenResult] if it is an error, or `null` if it is a success.
 *
 * This is a non-throwing way to retrieve the error without causing any exceptions.
 *
 * @param T The type of the success value.
 * @return The error if present; otherwise, `null`.
 */
public fun <T> DallefenResult<T, DallefenError>.getErrorOrNull(): DallefenError? =
    (this as? DallefenResult.Failure)?.error

/**
 * Converts this [DallefenResult] into a failure result if it is currently an error.
 *
 * The original error is wrapped in a new [DallefenResult.Failure] instance.
 * If the result is a success, it is returned unchanged.
 * Useful when you need to propagate errors without modification.
 *
 * @param T The type of the success value.
 * @return A [DallefenResult] with the error wrapped in [DallefenResult.Failure] if it is a failure,
 * or the original success value.
 */
public fun <T> DallefenResult<T, DallefenError>.getOrFailure(): DallefenResult<T, DallefenError> {
    // The error is rewrapped in a new Failure that compares equal to the original, because Failure
    // is a data class. A Success is returned as the same instance.
    val failureError = (this as? DallefenResult.Failure)?.error
    return if (failureError != null) {
        DallefenResult.Failure(failureError)
    } else {
        this
    }
}

/**
 * Returns the success value of this [DallefenResult] if it is a success, or `null` if it is a failure.
 *
 * This is a non-throwing way to retrieve the value without causing any exceptions.
 *
 * @param T The type of the success value.
 * @return The success value if present; otherwise, `null`.
 */
public fun <T> DallefenResult<T, DallefenError>.getOrNull(): T? = (this as? DallefenResult.Success)?.value

/**
 * Returns the success value of this [DallefenResult] or throws an exception if it is a failure.
 *
 * @param T The type of the success value.
 * @return The success value if present.
 * @throws Throwable if the result is a failure.
 */
@Throws(Throwable::class)
public fun <T> DallefenResult<T, DallefenError>.getOrThrow(): T = when (this) {
    is DallefenResult.Success -> this.value
    is DallefenResult.Failure -> throw Throwable("Could not get value from success block")
}

/**
 * Transforms the success value of this [DallefenResult] using the provided function if it is a success.
 *
 * If the result is an error, the original error is propagated.
 *
 * @param T The type of the success value.
 * @param E The original error type.
 * @param U The type of the transformed success value.
 * @param block A function to transform the success value.
 * @return A new [DallefenResult] with the transformed success value, or the original error.
 */
public inline fun <T, E : DallefenError, U> DallefenResult<T, E>.map(
    block: (T) -> DallefenResult<U, E>,
): DallefenResult<U, E> = when (this) {
    is DallefenResult.Success -> block(value)
    is DallefenResult.Failure -> this
}

/**
 * Transforms the success value of this [DallefenResult] using the provided function,
 * catching any exceptions thrown during the transformation.
 *
 * If an exception is thrown during the transformation, it is wrapped as a [DallefenEx] error.
 * If the result is an error, the original error is propagated.
 *
 * @param T The type of the success value.
 * @param U The type of the transformed success value.
 * @param block A function to transform the success value.
 * @return A new [DallefenResult] with the transformed success value, a [DallefenEx] error, or the original error.
 */
public inline fun <T, U> DallefenResult<T, DallefenError>.mapCatching(
    block: (T) -> DallefenResult<U, DallefenError>,
): DallefenResult<U, DallefenError> = try {
    // The try covers the whole when, so an exception thrown by block becomes a Failure. The
    // Failure branch cannot throw. Only Exception subclasses are caught; an Error still
    // propagates.
    when (this) {
        is DallefenResult.Success -> block(value)
        is DallefenResult.Failure -> this
    }
} catch (e: Exception) {
    // A null exception message is replaced with "Unknown error". The exception itself is kept as
    // ex.
    DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
}

/**
 * Maps the success value of this [DallefenResult] to a new type, or propagates the error if it is a failure.
 *
 * @param T The type of the success value.
 * @param U The type of the mapped success value.
 * @param block A function to transform the success value.
 * @return A new [DallefenResult] with the mapped value or the original error.
 */
public inline fun <T, U> DallefenResult<T, DallefenError>.mapTo(
    block: (T) -> U,
): DallefenResult<U, DallefenError> = when (this) {
    is DallefenResult.Success -> DallefenResult.Success(block(value))
    is DallefenResult.Failure -> this
}

/**
 * Transforms the success value of this [DallefenResult] using the provided function if it is a success.
 *
 * If the result is an error, the original error is propagated.
 * Catches any exceptions thrown during the transformation and wraps them in a `DallefenEx` instance.
 *
 * @param T The type of the success value.
 * @param U The type of the transformed success value.
 * @param block A function to transform the success value.
 * @return A new `DallefenResult` with the transformed success value, or an error if an exception is thrown.
 */
public inline fun <T, U> DallefenResult<T, DallefenError>.mapToCatching(
    block: (T) -> U,
): DallefenResult<U, DallefenError> = try {
    // This works the same way as mapCatching, except that block returns a plain value and the
    // value is wrapped in Success here.
    when (this) {
        is DallefenResult.Success -> DallefenResult.Success(block(value))
        is DallefenResult.Failure -> this
    }
} catch (e: Exception) {
    // An exception with no message gets "Unknown error", and the thrown exception is kept as
    // ex.
    DallefenResult.Failure(
        DallefenEx(
            message = e.message ?: "Unknown error",
            ex = e,
        ),
    )
}

/**
 * Transforms the success value of this [DallefenResult] to [Unit], discarding the original value.
 *
 * If the result is an error, the original error is propagated.
 *
 * @param T The type of the success value.
 * @return A new [DallefenResult] with [Unit] as the success value, or the original error.
 */
public fun <T> DallefenResult<T, DallefenError>.mapToUnit(): DallefenResult<Unit, DallefenError> = when (this) {
    is DallefenResult.Success -> DallefenResult.Success(Unit)
    is DallefenResult.Failure -> this
}

/**
 * Executes the provided block if this [DallefenResult] is an error, passing the error value to the block.
 *
 * If the result is a success, the block is not executed.
 *
 * @param T The type of the success value.
 * @param E The type of the error value, which must extend [DallefenError].
 * @param block A function to execute with the error value.
 * @return The original [DallefenResult], allowing chaining of operations.
 */
public inline fun <T, E : DallefenError> DallefenResult<T, E>.onError(
    block: (E) -> Unit,
): DallefenResult<T, E> = apply {
    (this as? DallefenResult.Failure)?.let { block(it.error) }
}

/**
 * Executes the provided block if this [DallefenResult] is a success, passing the success value to the block.
 *
 * If the result is an error, the block is not executed.
 *
 * @param T The type of the success value.
 * @param E The type of the error value, which must extend [DallefenError].
 * @param block A function to execute with the success value.
 * @return The original [DallefenResult], allowing chaining of operations.
 */
public inline fun <T, E : DallefenError> DallefenResult<T, E>.onSuccess(
    block: (T) -> Unit,
): DallefenResult<T, E> = apply {
    (this as? DallefenResult.Success)?.let { block(it.value) }
}

/**
 * Suspending retry helper with exponential backoff.
 * - [times]: total number of attempts (1 = no retry).
 * - [shouldRetry]: decides if a given error should trigger another attempt.
 * - [initialDelay], [factor], [maxDelay]: backoff configuration.
 */
public suspend inline fun <T, E : DallefenError> retry(
    times: Int = Int.MAX_VALUE,
    initialDelay: Long = 100,
    maxDelay: Long = 30_000,
    factor: Double = 2.0,
    block: suspend () -> DallefenResult<T, E>,
    shouldRetry: (E) -> Boolean,
): DallefenResult<T, E> {
    // The delay grows after each retryable failure. With the defaults, the waits are 100, 200,
    // 400, 800 ms and so on. They reach the 30_000 cap after 100 × 2^9 = 51_200 is coerced down,
    // so every wait from the tenth onward is 30_000 ms.
    var currentDelay = initialDelay
    // Only times - 1 attempts run in the loop, because the final attempt runs below with no check.
    // If times is 1, 0 or negative, the loop runs zero times and block is called exactly once. The
    // default Int.MAX_VALUE keeps retrying until a success or a non-retryable error.
    repeat(times - 1) {
        when (val r = block()) {
            is DallefenResult.Success -> return r
            is DallefenResult.Failure -> {
                // A non-retryable error is returned at once, with no delay.
                if (!shouldRetry(r.error)) return r
            }
        }
        // The wait happens only between attempts, never before the first attempt or after the last
        // one. This call suspends and is cancellable.
        kotlinx.coroutines.delay(currentDelay)
        // toLong truncates the product, for example 150 × 1.5 = 225.0 becomes 225. A factor below
        // 1 shrinks the delay instead of growing it.
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    // The final result is returned whatever it is, so shouldRetry is never consulted for it.
    return block() // last attempt
}

/**
 * Runs the given block with the current object as its [receiver][this],
 * converting unexpected exceptions into a [DallefenResult.Failure] holding a [DallefenEx].
 *
 * This is useful for wrapping operations that may throw, ensuring they are
 * contained and surfaced as DallefenResult errors instead of unhandled exceptions.
 *
 * @param block A lambda with the current object as its receiver,
 * returning a [DallefenResult].
 * @return The result of [block], or a [DallefenResult.Failure] if an exception is thrown.
 */
internal inline fun <T, R> T.runCatchingException(
    block: (T.() -> DallefenResult<R, DallefenError>),
): DallefenResult<R, DallefenError> =
    try { block() } catch (e: Exception) {
        // Only Exception subclasses are converted. A null message becomes "Unknown error", and the
        // original exception is kept as ex.
        DallefenResult.Failure(
            DallefenEx(message = e.message ?: "Unknown error", ex = e),
        )
    }

/**
 * Returns a new [DallefenResult] with the error transformed using the provided function if this is a failure,
 * or propagates the success value unchanged.
 *
 * @param T The type of the success value.
 * @param E The original error type, which must extend [DallefenError].
 * @param block A function to transform the error.
 * @return A [DallefenResult] with transformed error, or the original success value.
 */
internal inline fun <T, E : DallefenError> DallefenResult<T, E>.getOrFailure(
    block: (DallefenError) -> E,
): DallefenResult<T, DallefenError> {
    // Unlike the public getOrFailure, this overload passes the error through block before
    // rewrapping it.
    val failureError = (this as? DallefenResult.Failure)?.error
    return if (failureError != null) {
        DallefenResult.Failure(block(failureError))
    } else {
        // A Success is returned as the same instance, with only its static error type widened to
        // DallefenError.
        this
    }
}
