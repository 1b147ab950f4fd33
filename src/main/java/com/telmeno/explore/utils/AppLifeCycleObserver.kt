package com.telmeno.explore.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Reports the whole app going to the foreground or the background (the process lifecycle's start
 * and stop). It registers itself on the main thread when built.
 */
class AppLifeCycleObserver(
    private val onAppBecameForeground: () -> Unit,
    private val onAppBecameBackground: () -> Unit,
) : LifecycleEventObserver {
    init {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onAppBecameForeground()
            Lifecycle.Event.ON_STOP -> onAppBecameBackground()
            else -> {}
        }
    }
}
