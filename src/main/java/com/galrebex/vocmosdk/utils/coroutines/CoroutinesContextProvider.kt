/*
 * Supplies coroutine contexts that pair a dispatcher with one shared SupervisorJob, so one failing
 * child does not cancel its siblings. Each context is built lazily the first time it is read.
 */
package com.galrebex.vocmosdk.utils.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class CoroutinesContextProvider {

    /**
     * Every context below shares this job, so cancelling it cancels coroutines on all of these
     * dispatchers.
     */
    private val scope = SupervisorJob()

    private val mainContext = lazy { Dispatchers.Main + scope }
    private val io = lazy { Dispatchers.IO + scope }
    private val default = lazy { Dispatchers.Default + scope }

    open val ioContext: CoroutineContext get() = io.value
    open val defaultContext: CoroutineContext get() = default.value
}
