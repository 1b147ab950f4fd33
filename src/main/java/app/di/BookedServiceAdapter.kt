package app.di

import org.koin.core.Koin

class BookedServiceAdapter(
    koin: Koin
) {

    /**
     * Keyed by string; putting an existing key replaces the earlier instance.
     */
    private val instances: MutableMap<String, Any> = yh.a_2.a.d()

}
