package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

/*
 * Stand-in for the Google Places SDK's entry point (the SDK is not served by the registry): the
 * client it makes answers address searches from the address list shipped with the stand-in
 * (stubs/resources/places/addresses.json). As with the SDK, initialize must come first.
 */
object Places {
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        initialized = true
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(initialized) { "Places must be initialized before a client is created" }
        return PlacesClient.fromShippedAddresses()
    }
}
