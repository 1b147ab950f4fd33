/*
 * Holds a string-keyed map of instances, created empty through Koin's platform tools.
 */
package app.di

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

class BookedServiceAdapter(
    koin: Koin
) {

    private val instances: MutableMap<String, Any> = KoinPlatformTools.safeHashMap()

}
