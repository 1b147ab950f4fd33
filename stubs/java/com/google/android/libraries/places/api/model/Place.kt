package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

/*
 * Stand-in for the Google Places SDK's Place (the SDK is not served by the registry): a shipped
 * address, holding only the fields the request asked for (the others are null).
 */
class Place internal constructor(val name: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
