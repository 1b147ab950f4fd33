package com.telmeno.explore.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

open class CoroutineContextProvider {
    private val mainDispatcher by lazy { Dispatchers.Main }
    private val ioDispatcher by lazy { Dispatchers.IO }
    /**
     * Created lazily on first read. Subclasses can override it to supply another context.
     */
    open val ioContext: CoroutineContext get() = ioDispatcher

    /** Where view models set their live data, which Android allows only on the main thread. */
    open val mainContext: CoroutineContext get() = mainDispatcher

}
