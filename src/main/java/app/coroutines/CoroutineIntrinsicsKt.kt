/*
 * Each probe does nothing; probeCoroutineCreated returns its continuation unchanged.
 */
package app.coroutines

import kotlin.coroutines.Continuation

public fun probeCoroutineSuspended(frame: Continuation<*>) {}

public fun probeCoroutineResumed(frame: Continuation<*>) {}

public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion
