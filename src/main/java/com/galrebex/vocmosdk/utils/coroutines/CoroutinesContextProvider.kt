package com.galrebex.vocmosdk.utils.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class CoroutinesContextProvider {

    private val scope = SupervisorJob()

    private val mainContext = lazy { Dispatchers.Main + scope }
    private val ioContext = lazy { Dispatchers.IO + scope }
    private val defaultContext = lazy { Dispatchers.Default + scope }

    open fun getIoContext(): CoroutineContext = ioContext.value
    open fun getDefaultContext(): CoroutineContext = defaultContext.value
}
