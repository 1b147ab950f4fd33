package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

/*
 * Stand-in for the Google Places SDK's FetchPlaceResponse (the SDK is not served by the registry):
 * the place fetched by id.
 */
class FetchPlaceResponse internal constructor(val place: Place)
