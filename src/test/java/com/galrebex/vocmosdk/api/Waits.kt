package com.galrebex.vocmosdk.api

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

private const val TIMEOUT_MILLIS = 20_000L

/** Waits for what the SDK's callbacks hand over on its own threads, running the main looper meanwhile. */
internal fun <T> LinkedBlockingQueue<T>.next(): T {
    val deadline = System.currentTimeMillis() + TIMEOUT_MILLIS
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        poll(20, TimeUnit.MILLISECONDS)?.let { return it }
    }
    throw AssertionError("Nothing arrived")
}

/** Waits until [condition] holds, running the main looper meanwhile. */
internal fun awaitTrue(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + TIMEOUT_MILLIS
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("Condition not met")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
