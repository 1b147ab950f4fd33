/*
 * Koin factories build a new PassiveEntryUtils on each request and bind the connection mitigation
 * to a ConnectionHistoryFilter.
 */
package com.galrebex.vocmosdk.business.passiveentry

import passivekey.PhoneAsKeyConnectionMitigation
import org.koin.dsl.module

internal val phoneAsKeyModule = module {
    factory {
        PassiveEntryUtils(
            baseConfiguration = get(),
            certificateStorage = get(),
        )
    }

    factory<PhoneAsKeyConnectionMitigation> {
        ConnectionHistoryFilter(get())
    }
}
