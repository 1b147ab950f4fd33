package com.galrebex.vocmosdk.utils.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent that resolves from the SDK's own Koin application rather than the global one.
 */
interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = DallefenKoinContext.koinApplication.koin
}
