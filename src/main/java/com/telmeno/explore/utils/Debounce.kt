package com.telmeno.explore.utils

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes a click on to [onClick] only when the last one it passed on was
 * at least [intervalMs] ago, so a double tap acts once.
 */
class Debounce(
    private val intervalMs: Long = 1000L,
    private val onClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMs) return
        lastClickAt = now
        onClick.invoke(view)
    }
}
