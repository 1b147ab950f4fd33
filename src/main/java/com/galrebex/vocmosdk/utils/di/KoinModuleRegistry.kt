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

    fun addModule(module: Pair<String, KoinModule>) {
        modules[module.first] = module.second
        koinApplication.modules(modules.values.toList())
        koinApplication.koin.loadModules(modules.values.toList())
    }

    fun reloadModules() {
        koinApplication.modules(modules.values.toList())
    }
}
