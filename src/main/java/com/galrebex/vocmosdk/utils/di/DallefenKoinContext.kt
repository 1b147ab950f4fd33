/*
 * Holds a Koin application that is separate from the global Koin instance, together with its
 * runtime module registry. Call start before reading either property, or lateinit access throws.
 */
package com.galrebex.vocmosdk.utils.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

internal object DallefenKoinContext {
    lateinit var koinApplication: KoinApplication
    lateinit var runtimeModules: KoinModuleRegistry

    fun start(context: Context?) {
        koinApplication = koinApplication {
            androidLogger()
            // With a null context, no Android Context is registered in the application.
            context?.let { context ->
                androidContext(context)
            }
        }
        runtimeModules = KoinModuleRegistry(koinApplication)
    }
}
