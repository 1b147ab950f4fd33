package com.galrebex.vocmosdk.utils.di

import org.koin.core.KoinApplication
import org.koin.core.module.Module as KoinModule

/**
 * Helper class for adding modules at runtime on Android Koin Application.
 */
internal class KoinModuleRegistry(
    private val koinApplication: KoinApplication,
) {

    private val modules: LinkedHashMap<String, KoinModule> =
        LinkedHashMap<String, KoinModule>()

    infix fun add(module: Pair<String, KoinModule>) {
        modules[module.first] = module.second
        koinApplication.modules(modules.values.toList())
        koinApplication.koin.loadModules(modules.values.toList())
    }

    /**
     * Unloads the runtime modules and forgets them.
     */
    fun clear() {
        koinApplication.koin.unloadModules(modules.values.toList())
        modules.clear()
    }

    fun reloadModules() {
        koinApplication.modules(modules.values.toList())
    }
}
