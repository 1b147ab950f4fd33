package com.salesforce.android.service.common.utilities.control

import android.os.Handler
import android.os.Looper

/*
 * Stand-in for the live-agent chat SDK's Async (the SDK is not served by the registry): the outcome
 * of one background operation, handed to each handler on the main thread, whether the handler was
 * added before or after the operation finished.
 */
class Async<T> internal constructor() {
    fun interface ResultHandler<R> {
        fun handleResult(operation: Async<*>, result: R)
    }

    fun interface ErrorHandler {
        fun handleError(operation: Async<*>, throwable: Throwable)
    }

    private val main = Handler(Looper.getMainLooper())
    private val waiting = mutableListOf<(Result<T>) -> Unit>()
    private var outcome: Result<T>? = null

    fun onResult(handler: ResultHandler<T>): Async<T> =
        whenDone { outcome -> outcome.onSuccess { handler.handleResult(this, it) } }

    fun onError(handler: ErrorHandler): Async<T> =
        whenDone { outcome -> outcome.onFailure { handler.handleError(this, it) } }

    internal fun complete(result: Result<T>) {
        val handlers = synchronized(this) {
            if (outcome != null) return
            outcome = result
            waiting.toList().also { waiting.clear() }
        }
        handlers.forEach { handler -> main.post { handler(result) } }
    }

    private fun whenDone(handler: (Result<T>) -> Unit): Async<T> {
        val done = synchronized(this) { outcome ?: null.also { waiting += handler } }
        if (done != null) main.post { handler(done) }
        return this
    }
}
