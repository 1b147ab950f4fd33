package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

/*
 * Stand-in for the Google Places SDK's FetchPlaceRequest (the SDK is not served by the registry): a
 * place id from a prediction and the fields to fill.
 */
class FetchPlaceRequest private constructor(internal val placeId: String, internal val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}
